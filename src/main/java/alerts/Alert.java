/*
 * Alert is a serializable record that links an event id and event type to a time offset, plus a
 * numeric token set when the public constructor runs. AlertDaoImpl stores the id, token, offset,
 * event id and type, and rebuilds objects through the no-argument constructor and the setters.
 * Equality and hashing cover exactly those five stored values.
 */
package alerts;

import java.io.Serializable;

public class Alert implements Serializable {
    private long id = 0;
    private Integer systemAlertToken = 0;
    private long alertTimeOffset;
    private String eventId = "";
    private int eventTypeId = 0;
    private final long createdAt = System.currentTimeMillis();

    /**
     * Used when loading rows: the fields keep their defaults (id 0, token 0, empty event id) until
     * the loader's setters overwrite them.
     */
    Alert() {
    }

    /**
     * The id stays 0 here, which tells AlertDaoImpl.insert to let the database assign a fresh row
     * id.
     */
    public Alert(long alertTimeOffset, String eventId, int eventTypeId) {
        this.alertTimeOffset = alertTimeOffset;
        this.eventId = eventId;
        this.eventTypeId = eventTypeId;
        // Token taken from the milliseconds elapsed since 2017-1-1
        long elapsedMillis = System.currentTimeMillis() - new date.CalendarDate("2017-1-1").getMillis();
        // The remainder by Integer.MAX_VALUE keeps a non-negative difference within 0 to
        // Integer.MAX_VALUE - 1, so the cast to int cannot overflow; a negative difference would
        // give a negative token, since Java's remainder keeps the dividend's sign.
        systemAlertToken = (int) (elapsedMillis % Integer.MAX_VALUE);
    }

    public long getAlertTimeOffset() {
        return alertTimeOffset;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventTypeId() {
        return eventTypeId;
    }

    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Alert)) {
            return false;
        }
        Alert alert = (Alert) o;
        // createdAt is the load time, not a stored field, so it takes no part in equality.
        return getId() == alert.getId() && getAlertTimeOffset() == alert.getAlertTimeOffset()
                && getEventTypeId() == alert.getEventTypeId()
                && (getSystemAlertToken() != null ? getSystemAlertToken().equals(alert.getSystemAlertToken())
                : alert.getSystemAlertToken() == null) && getEventId().equals(alert.getEventId());
    }

    public Integer getSystemAlertToken() {
        return systemAlertToken;
    }

    public void setAlertTimeOffset(long alertTimeOffset) {
        this.alertTimeOffset = alertTimeOffset;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, as is done for the
        // offset below; each later step multiplies by 31 before adding the next field.
        int result = (int) (getId() ^ (getId() >>> 32));
        result = 31 * result + (getSystemAlertToken() != null ? getSystemAlertToken().hashCode() : 0);
        result = 31 * result + (int) (getAlertTimeOffset() ^ (getAlertTimeOffset() >>> 32));
        result = 31 * result + getEventId().hashCode();
        result = 31 * result + getEventTypeId();
        return result;
    }

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSystemAlertToken(Integer systemAlertToken) {
        this.systemAlertToken = systemAlertToken;
    }

    @Override
    public String toString() {
        // Only the id is shown, so all unsaved alerts (id 0) print alike.
        return "Alert(" + id + ')';
    }
}
