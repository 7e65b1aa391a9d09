package common;

import android.os.Parcel;
import android.os.Parcelable;

import javax.annotation.Nullable;

public final class PolicyStatus extends safeparcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<PolicyStatus> CREATOR = new PolicyStatusCreator();
    private final boolean granted;

    @Nullable
    private final String message;

    private final int status;

    private final int level;

    PolicyStatus(boolean granted, String message, int status, int level) {
        this.granted = granted;
        this.message = message;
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
        int headerPosition = safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        safeparcel.SafeParcelWriter.writeBoolean(parcel, 1, this.granted);
        safeparcel.SafeParcelWriter.writeString(parcel, 2, this.message, false);
        safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.status);
        safeparcel.SafeParcelWriter.writeInt(parcel, 4, this.level);
        safeparcel.SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    public final int getLevel() {
        return LevelValues.normalize(this.level);
    }
}
