package app.ids;

public final class LayoutIds {
    /**
     * Compile-time constant, so callers inline it; changing it means recompiling those callers.
     */
    public static final int layoutId = 2130968869;
}
