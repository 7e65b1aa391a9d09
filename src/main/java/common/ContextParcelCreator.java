/*
 * Rebuilds a ContextParcel from a safe-parcel. It reads the object header to learn where the
 * object ends, then loops over tagged fields and dispatches on each field id until that end
 * position. A field absent from the parcel keeps its default (null or false), and an unknown id is
 * skipped, so a parcel with extra fields still decodes.
 */
package common;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ContextParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder iBinder = null;
        boolean enabled = false;
        String label = null;
        boolean primary = false;
        boolean secondary = false;
        // Field order in the parcel does not matter, because each header carries its own id and
        // length.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 5:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    secondary = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    primary = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 1:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
            }
        }
        // Throws if reading did not land exactly on the end position recorded in the header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ContextParcel(label, primary, secondary, iBinder, enabled);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets the framework size arrays of parcelables; every element starts as null.
        return new ContextParcel[size];
    }

}
