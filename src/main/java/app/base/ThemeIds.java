/*
 * Holds one fixed integer constant, themeId, as a shared public value.
 */
package app.base;

public final class ThemeIds {
    public static final int themeId = 2132017152;
}
