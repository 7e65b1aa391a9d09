/*
 * Carries a label, three flags and an Android Context across a Parcel in the safe-parcel format,
 * with ContextParcelCreator reading it back. The Context does not travel as itself: writeToParcel
 * wraps it with ObjectWrapper into an IBinder, and the constructor unwraps the binder it receives
 * back into a Context.
 */
package common;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ContextParcel extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ContextParcel> CREATOR = new ContextParcelCreator();
    private final String label;

    private final boolean primary;

    private final boolean secondary;

    private final Context context;

    private final boolean enabled;

    /**
     * Package-private, so instances come from ContextParcelCreator, which passes the decoded field
     * values straight in.
     */
    ContextParcel(String label, boolean primary, boolean secondary, IBinder iBinder, boolean enabled) {
        this.label = label;
        this.primary = primary;
        this.secondary = secondary;
        // The binder is turned back into the object it wraps through the IObjectWrapper interface,
        // undoing the wrap done in writeToParcel.
        this.context = ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(iBinder));
        this.enabled = enabled;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, label, false);
        SafeParcelWriter.writeBoolean(parcel, 2, primary);
        SafeParcelWriter.writeBoolean(parcel, 3, secondary);
        // Field ids 1 to 5 here must stay in step with the cases in ContextParcelCreator, or
        // values land in the wrong fields on read.
        SafeParcelWriter.writeIBinder(parcel, 4, (IBinder) ObjectWrapper.wrap(context), false);
        SafeParcelWriter.writeBoolean(parcel, 5, enabled);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
