/*
 * Holds up to ten HTTP/2 setting values by id, with a bit mask recording which ids have been set.
 * Getters return the stored value only when its bit is set, otherwise a default. merge copies just
 * the set entries of another instance, and clear resets both the mask and the values.
 */
package http2;

import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Settings {
    public static final Companion COMPANION = new Companion(null);


    /**
     * Bit i is on when values[i] was assigned through set since the last clear.
     */
    private int presence;

    private final int[] values = new int[10];

    public final void clear() {
        // With the mask at zero, every getter falls back to its default.
        this.presence = 0;
        // reset every value to 0
        Arrays.fill(this.values, 0);
    }

    public final int get(int index) {
        return this.values[index];
    }

    public final int getHeaderTableSize() {
        // Id 1 returns -1 when it has not been set.
        return (this.presence & 2) != 0 ? this.values[1] : -1;
    }

    public final int getMaxConcurrentStreams(int defaultValue) {
        return (this.presence & 16) != 0 ? this.values[4] : defaultValue;
    }

    public final int getMaxFrameSize(int defaultValue) {
        return (this.presence & 32) != 0 ? this.values[5] : defaultValue;
    }

    public final int getInitialWindowSize() {
        // Id 7 defaults to 65535 when it has not been set.
        return (this.presence & 128) != 0 ? this.values[7] : 65535;
    }

    public final boolean isSet(int id) {
        return ((1 << id) & this.presence) != 0;
    }

    public final void merge(Settings other) {
        Intrinsics.checkNotNullParameter(other, "other");
        for (int i = 0; i < 10; i++) {
            // Only ids set in other are copied, so ids unset there keep their current value here.
            if (other.isSet(i)) {
                set(i, other.get(i));
            }
        }
    }

    /**
     * Indices outside 0..9 are ignored without error. Example: set(4, 1000) sets bit 16, and
     * getMaxConcurrentStreams then returns 1000.
     */
    public final Settings set(int index, int value) {
        if (index >= 0) {
            int[] values = this.values;
            if (index < values.length) {
                this.presence = (1 << index) | this.presence;
                values[index] = value;
            }
        }
        return this;
    }

    public final int size() {
        // Counts the ids that are set, not the array length; an empty instance returns 0.
        return Integer.bitCount(this.presence);
    }


    public static final class Companion {
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
