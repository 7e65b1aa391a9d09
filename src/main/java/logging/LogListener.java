package logging;

/** Receives one value at a time: a log line, or an alert to show. */
public interface LogListener<T> {
    /**
     * Called once per value, with the kind fixed by T.
     */
    void accept(T value);
}
