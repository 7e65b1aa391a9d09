package app.calendar.view;

public final class DimenIds {
    /**
     * Compile-time constants, so callers inline these values.
     */
    public static final int cellPaddingId = 2131165796;
    public static final int cellSizeId = 2131165797;
}
