package common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContextParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = safeparcel.SafeParcelReader.validateObjectHeader(parcel);
        IBinder iBinder = null;
        boolean enabled = false;
        String label = null;
        boolean primary = false;
        boolean secondary = false;
        while (parcel.dataPosition() < end) {
            int header = safeparcel.SafeParcelReader.readHeader(parcel);
            switch (safeparcel.SafeParcelReader.getFieldId(header)) {
                default:
                    safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 5:
                    enabled = safeparcel.SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    iBinder = safeparcel.SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    secondary = safeparcel.SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    primary = safeparcel.SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 1:
                    label = safeparcel.SafeParcelReader.createString(parcel, header);
                    break;
            }
        }
        safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextParcel(label, primary, secondary, iBinder, enabled);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContextParcel[size];
    }

}
