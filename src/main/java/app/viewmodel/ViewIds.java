package app.viewmodel;

public final class ViewIds {
    /**
     * Compile-time constant, so callers inline it; changing it means recompiling those callers.
     */
    public static final int viewModelId = 2131296881;
}
