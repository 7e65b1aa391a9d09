/*
 * Lists bookmarked items grouped by calendar day. loadBookmarks runs after creation, on
 * reloadEvents and on onContentRefresh. On a background task it collects bookmarked gateway events
 * and bookmarked records in the current range, groups them under the start of their day in
 * ascending date order, and sorts each day's list. On completion it hands the result to
 * showGroupedEvents. The toolbar offers search but no type menu, and several base hooks are left
 * empty.
 */
package calendar.etnet.com.base_app.EventList;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import event.GatewayEvent;
import app.clock.BaseEvent;
import app.clock.EventDetail;
import app.clock.EventType;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import app.base.AnimRes;
import res.StringRes;
import app.contentevent.EventRecord;
import task.BackgroundTask;
import task.TaskExecutor;
import date.CalendarDate;
import androidx.core.util.Pair;

import calendar.etnet.com.base_app.Search.SearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BookmarkEventListActivity extends BaseEventListActivity {
    @Override
    public void reloadEvents() {
        loadBookmarks();
    }

    @Override
    protected Toolbar createToolbar() {
        // Toolbar whose title tap does nothing; the search tap opens SearchActivity with the
        // search enter animation while this screen fades out.
        EventListToolbar toolbar = new EventListToolbar(this){

            @Override
            public void onTitleClick(EventListToolbar toolbar) {
                // no drop down menu
            }

            @Override
            public void onSearchClick() {
                trackEvent("Frame", "Button_Search");
                Intent i = new Intent(BookmarkEventListActivity.this, SearchActivity.class);
                BookmarkEventListActivity.this.startActivity(i);
                BookmarkEventListActivity.this.overridePendingTransition(AnimRes.search_enter, android.R.anim.fade_out);
            }
        };
        // The second argument is false here, while EtnetEventListActivity passes true only when
        // more than one group is loaded.
        toolbar.setHeader(getResources().getString(StringRes.bookmark_title),false);
        return toolbar;
    }

    @Override
    protected int getEmptyTextResId() {
        return StringRes.bookmark_screen;
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first load waits until creation completes; later loads come from reloadEvents and
        // onContentRefresh.
        loadBookmarks();
    }

    private void loadBookmarks() {
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>>>() {
            @Override
            protected LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>> doInBackground() {
                // Maps each type id to its EventType so every item can carry a type; an id with no
                // entry yields a null type.
                Map<Integer, EventType> eventTypes = new LinkedHashMap<>();
                List<EventType> eventTypeList = CalendarDatabaseProvider.ContentDataAccess.getEventTypes(BookmarkEventListActivity.this);
                for(EventType type : eventTypeList) {
                    eventTypes.put(type.getTypeId(), type);
                }
                // Ordered by CalendarDate, so days come out in ascending order both when iterated
                // below and when copied into the LinkedHashMap.
                TreeMap<CalendarDate, List<Pair<EventType, BaseEvent>>> dataToDisplay = new TreeMap<>(new Comparator<CalendarDate>() {
                    @Override
                    public int compare(CalendarDate o1, CalendarDate o2) {
                        return o1.compareTo(o2);
                    }
                });
                List<GatewayEvent> bookmarks = CalendarDatabaseProvider.GatewayEventDataAccess.getEventEntities(BookmarkEventListActivity.this);
                List<Pair<EventType, BaseEvent>> result = null;
                if (bookmarks != null) {
                    for (GatewayEvent bookmark : bookmarks) {
                        // Entities that no longer have a bookmark are skipped.
                        if (!BookmarkRepository.hasBookmark(BookmarkEventListActivity.this, bookmark)) continue;
                        // The key is the start of the event's day, so all items on one date share
                        // one list; that list is created on the first use of the date.
                        CalendarDate calendar = new CalendarDate(bookmark.getAdjustedStartTime()).startOfDay();
                        if (dataToDisplay.containsKey(calendar)) {
                            result = dataToDisplay.get(calendar);
                        } else {
                            result = new ArrayList<>();
                            dataToDisplay.put(calendar, result);
                        }
                        EventType type = eventTypes.get(bookmark.getEventType());
                        result.add(new Pair<>(type, bookmark));
                    }
                }
                List<? extends EventRecord> records = null;
                // The language code picks the record set: 1 for sc, 2 for tc, 0 for any other
                // language.
                String langCode = getLocaleDelegate().getLanguage();
                if ("sc".equalsIgnoreCase(langCode)) {
                    records = CalendarDatabaseProvider.EventDataAccess.getBookmarkedEventsInCurrentRange(BookmarkEventListActivity.this, 1);
                } else if ("tc".equalsIgnoreCase(langCode)) {
                    records = CalendarDatabaseProvider.EventDataAccess.getBookmarkedEventsInCurrentRange(BookmarkEventListActivity.this, 2);
                } else {
                    records = CalendarDatabaseProvider.EventDataAccess.getBookmarkedEventsInCurrentRange(BookmarkEventListActivity.this, 0);
                }
                if (records != null) {
                    for (EventRecord record : records) {
                        CalendarDate calendar = new CalendarDate(record.getAdjustedStartTime()).startOfDay();
                        if (dataToDisplay.containsKey(calendar)) {
                            result = dataToDisplay.get(calendar);
                        } else {
                            result = new ArrayList<>();
                            dataToDisplay.put(calendar, result);
                        }
                        EventType type = eventTypes.get(record.getEventType());
                        // Records go into the same day lists as the gateway events above, so one
                        // day can hold both kinds.
                        result.add(new Pair<>(type, record));
                    }
                }
                // sort the data
                for(Map.Entry<CalendarDate, List<Pair<EventType, BaseEvent>>> entry : dataToDisplay.entrySet()) {
                    List<Pair<EventType, BaseEvent>> pairs = entry.getValue();
                    // Within a day the order is: null type first, then ascending type position,
                    // then null events first, then numeric formatted code, then start time.
                    Collections.sort(pairs, new Comparator<Pair<EventType, BaseEvent>>() {
                        @Override
                        public int compare(Pair<EventType, BaseEvent> p1, Pair<EventType, BaseEvent> p2) {
                            // Pairs with a null type sort first; two such pairs compare equal.
                            if (p1.first == null) {
                                return p2.first == null ? 0 : -1;
                            } else if (p2.first == null) {
                                return 1;
                            }
                            // Lower type position comes first; positions 2 and 5 give -3, so the
                            // position-2 item leads.
                            if (p1.first.getPosition() != p2.first.getPosition()) {
                                return p1.first.getPosition() - p2.first.getPosition();
                            } else {
                                BaseEvent e1 = p1.second;
                                BaseEvent e2 = p2.second;
                                if (e1 == null && e2 == null) {
                                    return 0;
                                } else if (e1 == null) {
                                    return -1;
                                } else if (e2 == null) {
                                    return 1;
                                }
                                // Formatted codes compare as numbers, not text: "12" against "3"
                                // gives 9, so "3" comes first. If either code does not parse, the
                                // exception is swallowed and the start times decide.
                                if (e1 instanceof EventDetail && e2 instanceof EventDetail) {
                                    try {
                                        int orderNo1 = Integer.parseInt(((EventDetail)e1).getFormattedCode());
                                        int orderNo2 = Integer.parseInt(((EventDetail)e2).getFormattedCode());
                                        return orderNo1 - orderNo2;
                                    } catch(Exception ignore) {}
                                }
                                // Earlier start time comes first.
                                return (int) (e1.getAdjustedStartTime().getTime() - e2.getAdjustedStartTime().getTime());
                            }
                        }
                    });
                }
                // The LinkedHashMap keeps the TreeMap's ascending date order for
                // showGroupedEvents.
                return new LinkedHashMap<>(dataToDisplay);
            }

            @Override
            protected void onPostExecute(LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>> result) {
                // Runs on completion with the grouped map built above.
                BookmarkEventListActivity.this.showGroupedEvents(result);
            }
        });
    }

    /**
     * This screen has no type filter.
     */
    protected boolean hasTypeFilter() {
        return false;
    }

    public void onMenuRequested() {
    }

    @Override
    protected void onDataDownloaded() {
    }

    @Override
    protected boolean isEventHighlighted(EventType type) {
        // Type ids 11 to 16 and 19 are not highlighted; every other id is.
        switch(type.getTypeId()) {
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 19:
                return false;
            default:
                return true;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    public void onContentRefresh() {
        // A content refresh reloads the whole list.
        loadBookmarks();
    }
}
