package app.base;

public final class AttrRes {
    /**
     * Compile-time constant, so callers inline it.
     */
    public static final int dividerColorId = 2130969509;
}
