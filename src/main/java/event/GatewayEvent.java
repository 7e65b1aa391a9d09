/*
 * Adds a place name and optional coordinates to the inherited event fields. Gson fills them from
 * the JSON keys location, latitude and longitude, and the DAO writes them as its first three
 * columns. The coordinates are boxed so that a missing value stays null instead of becoming 0.0.
 */
package event;

import app.clock.EventDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Entity for the GatewayEvent table: an event of the gateway download, with its place.
 */
public class GatewayEvent extends EventDetail {
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("latitude")
    private Double latitude;
    @Expose
    @SerializedName("longitude")
    private Double longitude;

    public GatewayEvent() {
        super();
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
