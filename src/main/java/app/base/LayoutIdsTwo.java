/*
 * Holds one fixed integer constant, menuLayoutId, as a shared public value.
 */
package app.base;

public final class LayoutIdsTwo {
    public static final int menuLayoutId = 2131558400;
}
