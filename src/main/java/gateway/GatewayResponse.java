/*
 * Gson target for the gateway's main JSON: the download window's start and end dates, parsed by a
 * custom deserializer, the event type groups, the list that pairs type ids with group ids, the
 * event types and the per-type download entries. The getters hand back the parsed lists as they
 * are, except that getEventTypes first writes each type's group id from the pairs.
 */
package gateway;

import app.clock.EventType;
import app.clock.EventTypeGroup;

import calendar.etnet.com.data.Util.JsonDeserializer.StringToDateDeserializer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import download.DownloadEntry;

import java.util.Date;
import java.util.List;

/**
 * The gateway's main JSON after ResponseParser has turned its "groups" into a list and collected
 * each group's types into "group_mapping".
 */
public class GatewayResponse {
    @Expose
    @SerializedName("startDate")
    @JsonAdapter(StringToDateDeserializer.class)
    private Date startDate;
    @Expose
    @SerializedName("endDate")
    @JsonAdapter(StringToDateDeserializer.class)
    private Date endDate;
    /**
     * The JSON key groups is held in a field named holidays and returned by getHolidays.
     */
    @Expose
    @SerializedName("groups")
    private List<EventTypeGroup> holidays;
    @Expose
    @SerializedName("group_mapping")
    private List<GroupMapping> groupMapping;
    @Expose
    @SerializedName("eventTypes")
    private List<EventType> eventTypes;
    @Expose
    @SerializedName("entries")
    private List<DownloadEntry> entries;

    /**
     * One pairing of a type id with its group id; it is read only by getEventTypes.
     */
    private static class GroupMapping {
        @Expose
        @SerializedName("type_id")
        private int typeId;
        @Expose
        @SerializedName("group_id")
        private int groupId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public List<EventTypeGroup> getHolidays() {
        return holidays;
    }

    /**
     * The types, each moved into the group whose "type" list names it.
     */
    public List<EventType> getEventTypes() {
        // Every call compares each type with each pairing and sets the group id on the stored
        // objects in place; when several pairings name one type, the last one wins, and a type
        // with a null id keeps its group. Both lists must be present in the JSON, since a missing
        // one leaves its field null and the loop then throws.
        for (EventType eventType : eventTypes) {
            for (GroupMapping mapping : groupMapping) {
                if (eventType.getTypeId() != null && eventType.getTypeId() == mapping.typeId) {
                    eventType.setGroupId(mapping.groupId);
                }
            }
        }
        return eventTypes;
    }

    public List<DownloadEntry> getEntries() {
        return entries;
    }
}
