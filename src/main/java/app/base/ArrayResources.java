package app.base;

public final class ArrayResources {
    /**
     * Compile-time constant, so callers inline it.
     */
    public static final int iconId = 2130903041;
}
