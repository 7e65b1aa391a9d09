/*
 * Parcelable result holding a granted flag, an optional message and two integer codes, status and
 * level. The constructor stores each code after passing it through StatusValues or LevelValues
 * normalize and subtracting one. getStatus and getLevel pass the stored value through normalize
 * again before returning it.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import javax.annotation.Nullable;

public final class PolicyStatus extends AbstractSafeParcelable {

    public static final Parcelable.Creator<PolicyStatus> CREATOR = new PolicyStatusCreator();
    private final boolean granted;

    @Nullable
    private final String message;

    private final int status;

    private final int level;

    PolicyStatus(boolean granted, String message, int status, int level) {
        this.granted = granted;
        this.message = message;
        // This stored value is what writeToParcel sends as field 3, not the value getStatus
        // returns.
        this.status = StatusValues.normalize(status) - 1;
        this.level = LevelValues.normalize(level) - 1;
    }

    public final int getStatus() {
        return StatusValues.normalize(this.status);
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    public final boolean isGranted() {
        return this.granted;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.granted);
        // With false as the last argument, a null message writes no field at all rather than a
        // null marker.
        SafeParcelWriter.writeString(parcel, 2, this.message, false);
        SafeParcelWriter.writeInt(parcel, 3, this.status);
        SafeParcelWriter.writeInt(parcel, 4, this.level);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public final int getLevel() {
        return LevelValues.normalize(this.level);
    }
}
