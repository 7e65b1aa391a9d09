package app.base;

public final class AnimRes {
    /**
     * Compile-time constants, so callers inline these values.
     */
    public static final int primaryColorAttr = 2130771996;
    public static final int accentColorAttr = 2130771997;
}
