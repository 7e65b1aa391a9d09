package common;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ContextParcel extends safeparcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<ContextParcel> CREATOR = new ContextParcelCreator();
    private final String label;

    private final boolean primary;

    private final boolean secondary;

    private final Context context;

    private final boolean enabled;

    ContextParcel(String label, boolean primary, boolean secondary, IBinder iBinder, boolean enabled) {
        this.label = label;
        this.primary = primary;
        this.secondary = secondary;
        this.context = (Context) dynamic.ObjectWrapper.unwrap(dynamic.IObjectWrapper.Stub.asInterface(iBinder));
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeString(parcel, 1, label, false);
        safeparcel.SafeParcelWriter.writeBoolean(parcel, 2, primary);
        safeparcel.SafeParcelWriter.writeBoolean(parcel, 3, secondary);
        safeparcel.SafeParcelWriter.writeIBinder(parcel, 4, (IBinder) dynamic.ObjectWrapper.wrap(context), false);
        safeparcel.SafeParcelWriter.writeBoolean(parcel, 5, enabled);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
