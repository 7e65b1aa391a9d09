/*
 * Holds the fields shared by calendar events, filled from JSON through Gson or through setters,
 * and derives display ranges from them. Date-only events report an adjusted start at the start of
 * their day and an adjusted end at the last millisecond of their end day. Timed events pass their
 * stored times straight through. getDuration follows the same split and falls back to one day or
 * to zero when no end is set.
 */
package app.clock;

import calendar.etnet.com.data.Util.JsonDeserializer.EmptyStringToBooleanDeserializer;
import calendar.etnet.com.data.Util.JsonDeserializer.EmptyStringToMinusOneDeserializer;
import calendar.etnet.com.data.Util.JsonDeserializer.StringToDateDeserializer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import date.CalendarDate;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseEvent implements Serializable {

	/**
	 * SimpleDateFormat is not thread-safe, so toString uses this shared instance only while holding
	 * its lock.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd-HHmmss", Locale.CHINA);

	@Expose
	@SerializedName("eventId")
	private String eventId = "";
	@Expose
	@SerializedName("type")
	@JsonAdapter(EmptyStringToMinusOneDeserializer.class)
	private Integer eventType = 19;
	@Expose
	@SerializedName("startTime")
	@JsonAdapter(StringToDateDeserializer.class)
	private Date startTime;
	@Expose
	@SerializedName("endTime")
	@JsonAdapter(StringToDateDeserializer.class)
	private Date endTime;
	@Expose
	@SerializedName("isDateOnly")
	@JsonAdapter(EmptyStringToBooleanDeserializer.class)
	private boolean dateOnly;

	/**
	 * The no-argument form sets the start to the current moment, so an instance that Gson builds,
	 * or one filled later by setters, has a start until one is assigned.
	 */
	protected BaseEvent() {
		this.startTime = CalendarDate.now().toDate();
	}

	public BaseEvent(String eventId, Integer eventType, Date startTime, Date endTime, Boolean dateOnly) {
		this.startTime = CalendarDate.now().toDate();
		this.eventId = eventId;
		this.eventType = eventType;
		this.startTime = startTime;
		this.endTime = endTime;
		this.dateOnly = dateOnly;
	}

	public Boolean getDateOnly() {
		return dateOnly;
	}

	/**
	 * Returns the gap between end and start in milliseconds as an absolute value, so an end before
	 * the start still gives a positive span. With no end, a date-only event counts as one whole
	 * day, 24 × 60 × 60 × 1000 = 86,400,000, and a timed event counts as 0.
	 */
	public long getDuration() {
		if (dateOnly) {
			return (endTime == null) ? 24 * 60 * 60 * 1000 : Math.abs(endTime.getTime() - startTime.getTime());
		} else {
			return (endTime == null) ? 0 : Math.abs(endTime.getTime() - startTime.getTime());
		}
	}

	public Date getAdjustedEndTime() {
		if (endTime != null) {
			if (dateOnly) {
				// A date-only end is treated as inclusive. Midnight of the end day plus one day
				// minus one millisecond puts it at the last moment of that day.
				return new CalendarDate(endTime).startOfDay().plusDays(1).minusMillis(1).toDate();
			} else {
				return endTime;
			}
		} else {
			return null;
		}
	}

	public String getEventId() {
		return this.eventId;
	}

	public Integer getEventType() {
		return this.eventType;
	}

	/**
	 * Date-only events report midnight of their start day, which pairs with getAdjustedEndTime so
	 * that the two bracket whole days.
	 */
	public Date getAdjustedStartTime() {
		if (dateOnly) {
			return new CalendarDate(startTime).startOfDay().toDate();
		} else {
			return this.startTime;
		}
	}

	public Date getStartTime() {
		return startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setDateOnly(Boolean dateOnly) {
		this.dateOnly = dateOnly;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public void setEventType(Integer eventType) {
		this.eventType = eventType;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	@Override
	public String toString() {
		synchronized (dateFormat) {
			return "Event(" + eventType + "-" + eventId + ":" + dateFormat.format(startTime) + ")";
		}
	}
}
