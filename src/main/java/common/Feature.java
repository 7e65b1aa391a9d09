/*
 * Value type naming a feature and its version, parcelled in the safe-parcel format with
 * FeatureCreator as its reader. One constructor takes both a legacy int version code and a long
 * version; the other sets the code to -1. getVersion picks between the two, and equals, hashCode,
 * toString and writeToParcel all go through it. Two features are therefore equal when their names
 * match, or are both null, and their effective versions match.
 */
package common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class Feature extends AbstractSafeParcelable {

    public static final Parcelable.Creator<Feature> CREATOR = new FeatureCreator();
    private final String name;
    /**
     * Set to -1 by the two-argument constructor.
     */
    @Deprecated
    private final int versionCode;
    private final long version;

    public Feature(String name, int versionCode, long version) {
        this.name = name;
        this.versionCode = versionCode;
        this.version = version;
    }

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
        this.versionCode = -1;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Feature) {
            Feature feature = (Feature) other;
            if ((getName() != null && getName().equals(feature.getName()) || getName() == null && feature.getName() == null)
                    && getVersion() == feature.getVersion()) {
                return true;
            }
        }
        return false;
    }

    // Falls back to the deprecated version code when no version was set
    public long getVersion() {
        // Example: new Feature("x", 7, -1L) reports 7, while new Feature("x", 3L) reports 3 and
        // ignores its -1 code.
        return (this.version == -1L) ? this.versionCode : this.version;
    }

    @Override
    public final int hashCode() {
        // Hashes the same name and effective version that equals compares, keeping equal objects
        // at equal hashes.
        return Objects.hashCode(getName(), getVersion());
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper toStringHelper = Objects.toStringHelper(this);
        toStringHelper.add("name", getName());
        toStringHelper.add("version", getVersion());
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, getName(), false);
        SafeParcelWriter.writeInt(parcel, 2, this.versionCode);
        // Writes the effective version, not the raw field, so a version of -1 goes out as the
        // version code.
        SafeParcelWriter.writeLong(parcel, 3, getVersion());
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
