package menu;

/**
 * A row of the option menu that a subclass of OptionMenuActivity may customise in bindItem.
 */
public interface OptionMenuAdapter {
    /** Shows the icon with this drawable id; 0 or less hides it. */
    void setIcon(int icon);
}
