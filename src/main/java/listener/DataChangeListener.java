package listener;

/** The callbacks through which a drawer activity hears that saved events have changed. */
public interface DataChangeListener {
    /**
     * The callbacks carry no arguments, so a listener learns only which kind of change happened.
     */
    void onAlertEventAdded();

    void onAlertEventUpdated();

    void onAlertEventDropped();

    void onPersonalEventAdded();

    void onPersonalEventUpdated();

    void onPersonalEventDropped();

    void onBookmarkAdded();

    void onBookmarkDropped();
}
