package alerts;

import app.clock.BaseEvent;

import java.util.Date;

/**
 * Entity for the PersonalEvent table: an event the user made. Its id starts with "P", which is how
 * a lookup by code tells it from the downloaded events; the type stays BaseEvent's default.
 */
public class PersonalEvent extends BaseEvent {
    private String title;
    private String desc;
    private String location;
    private Double latitude;
    private Double longitude;

    public PersonalEvent() {
        super();
        // The id is "P" plus the current milliseconds, so two events made in the same millisecond
        // get equal ids.
        setEventId("P" + System.currentTimeMillis());
    }

    public PersonalEvent(Date startTime, Date endTime, Boolean dateOnly, String title, String desc, String location, float latitude, float longitude) {
        // The no-arg constructor runs first, so the id is set before any other field.
        this();
        setStartTime(startTime);
        setEndTime(endTime);
        setDateOnly(dateOnly);
        this.title = title;
        this.desc = desc;
        this.location = location;
        // The float is widened to double, so 22.3f is stored as 22.299999237060547, not 22.3.
        this.latitude = (double) latitude;
        this.longitude = (double) longitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return desc;
    }

    /**
     * getRemark, setRemark and getDescription all share the one desc field.
     */
    public void setRemark(String remark) {
        this.desc = remark;
    }

    public String getDescription() {
        return desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
