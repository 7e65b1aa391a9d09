package content;

import com.google.gson.annotations.Expose;

import date.CalendarDate;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The content events of one time span, as read from JSON ({@code startTime}, {@code endTime} in
 * epoch millis with 0 for none, {@code typeIDs} as a comma list, {@code isBookmarked} 0 or 1), or one day's bucket that such
 * spans are merged into.
 */
public class EventDay {
    @Expose
    private long startTime;
    @Expose
    private long endTime;
    @Expose
    private String typeIDs;
    @Expose
    private int isBookmarked;

    /**
     * These fields are transient, so Gson neither reads nor writes them; both are built lazily on
     * first use.
     */
    private transient Set<String> typeIds;
    private transient List<EventDay> events;

    /** An empty bucket for the day from {@code dayStart} to {@code dayEnd}. */
    public EventDay(long dayStart, long dayEnd) {
        // A new bucket has typeIDs null and isBookmarked 0, so it starts with no types and no
        // bookmark.
        this.startTime = dayStart;
        this.endTime = dayEnd;
    }

    public CalendarDate getStartTime() {
        return new CalendarDate(startTime);
    }

    /** Null when the span has no end. */
    public CalendarDate getEndTime() {
        // An end of 0 means no end, so an end at exactly epoch zero cannot be told apart from
        // none.
        return endTime == 0 ? null : new CalendarDate(endTime);
    }

    public CalendarDate getDate() {
        return getStartTime();
    }

    /** The event type ids, as strings. */
    public Set<String> getTypeIds() {
        if (typeIds == null) {
            typeIds = new LinkedHashSet<>();
            if (typeIDs != null) {
                // Blank pieces are dropped and repeats are kept once in first-seen order: " 3,
                // ,3,7" gives [3, 7].
                for (String id : typeIDs.split(",")) {
                    if (!id.trim().isEmpty()) {
                        typeIds.add(id.trim());
                    }
                }
            }
        }
        return typeIds;
    }

    /** The spans merged into this bucket. */
    public List<EventDay> getEvents() {
        if (events == null) {
            events = new ArrayList<>();
        }
        return events;
    }

    /** Whether a bookmarked event is among this span's, or among any span merged in. */
    public boolean isBookmarked() {
        return isBookmarked != 0;
    }

    /** Adds a span that touches this day: its type ids, its bookmark flag and the span itself. */
    public void merge(EventDay other) {
        // This bucket's type set grows, while the other span's set is only read.
        getTypeIds().addAll(other.getTypeIds());
        // The flag only moves from 0 to 1, and a merge never clears it.
        if (other.isBookmarked()) {
            isBookmarked = 1;
        }
        // The span is stored by reference, so merging it twice lists it twice even though its
        // types stay deduplicated.
        getEvents().add(other);
    }
}
