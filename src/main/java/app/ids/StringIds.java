package app.ids;

public final class StringIds {
    /**
     * Compile-time constant, so callers inline it; changing it means recompiling those callers.
     */
    public static final int appNameId = 2131887150;
}
