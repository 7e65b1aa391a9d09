package dateapi;

/** A value that stands for an instant; the alert presets read their time through it. */
public interface TimedValue {
    /**
     * Epoch milliseconds of the instant, the same as CalendarDate.getMillis.
     */
    long getTimeInMillis();
}
