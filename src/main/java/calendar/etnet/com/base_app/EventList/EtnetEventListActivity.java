/*
 * Shows the events of one selected event type, grouped by calendar day, with a toolbar menu for
 * choosing the type. loadGroups builds a list of label-to-type maps on a background thread, one
 * map per event group, and posts it into groups. selectedIndex holds a position counted across all
 * entries of all those maps. A change to either LiveData runs updateView, which sets the toolbar
 * title and starts loadSelectedTypeEvents for the selected type. A type picked in
 * OptionMenuActivity comes back through onActivityResult, which turns it into a new index.
 */
package calendar.etnet.com.base_app.EventList;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.clock.BaseEvent;
import app.clock.EventType;
import app.contentevent.EventRecord;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import groups.EventGroup;
import event.GatewayEvent;
import app.base.AnimRes;
import res.StringRes;
import task.BackgroundTask;
import task.TaskExecutor;
import date.CalendarDate;
import androidx.core.util.Pair;

import calendar.etnet.com.base_app.OptionMenu.OptionMenuActivity;
import calendar.etnet.com.base_app.Search.SearchActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EtnetEventListActivity extends BaseEventListActivity {
    /**
     * Kept so updateView can refresh the title; it is null until createToolbar runs.
     */
    private EventListToolbar toolbar;
    /**
     * Position counted across the entries of every map in groups, in list and insertion order; an
     * unset value counts as 0.
     */
    private MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    /**
     * One map per event group, ordered by group id; each map links a display label to its type in
     * insertion order.
     */
    private MutableLiveData<LinkedList<LinkedHashMap<String, EventType>>> groups;

    public EtnetEventListActivity() {
        // Both observers call updateView, so a new group list or a new selection each redraws the
        // title and reloads the events.
        selectedIndex.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer value) {
                updateView();
            }
        });
        groups = new MutableLiveData<>();
        groups.observe(this, new Observer<LinkedList<LinkedHashMap<String, EventType>>>() {
            @Override
            public void onChanged(LinkedList<LinkedHashMap<String, EventType>> value) {
                updateView();
            }
        });
    }

    private void updateView() {
        Integer index = selectedIndex.getValue();
        // With groups [{A, B}, {C}], index 2 selects C; an index past the last entry gives null.
        Pair<String, EventType> pair = getEventPair(index == null ? 0 : index);
        if (pair != null && pair.second != null && !TextUtils.isEmpty(pair.second.getDisplayEn())) {
            // The screen name uses the English label with spaces turned to underscores: "Market
            // News" gives "Event_View_Market_News".
            trackScreen("Event_View_" + pair.second.getDisplayEn().replace(" ", "_"));
        }
        String title = pair == null ? "" : pair.first;
        LinkedList<LinkedHashMap<String, EventType>> values = groups.getValue();
        if (toolbar != null) {
            // The second argument is true only when more than one group is loaded.
            toolbar.setHeader(title, values != null && values.size() > 1);
        }
        loadSelectedTypeEvents();
    }

    /**
     * Walks the maps in order, counting entries, and returns the label and type at the given flat
     * position. Returns null when groups is unset or has too few entries.
     */
    private Pair<String, EventType> getEventPair(int index) {
        Pair<String, EventType> result = null;
        LinkedList<LinkedHashMap<String, EventType>> values = groups.getValue();
        int count = 0;
        if (values != null) {
            for (LinkedHashMap<String, EventType> map : values) {
                for (Map.Entry<String, EventType> entry : map.entrySet()) {
                    if (index == count) {
                        result = new Pair<>(entry.getKey(), entry.getValue());
                        break;
                    } else {
                        count++;
                    }
                }
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * Runs on the background executor and ends with postValue, which delivers the list to the
     * observer on the main thread.
     */
    private void loadGroups() {
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String langCode = getLocaleDelegate().getLanguage();
                List<EventGroup> groupList = CalendarDatabaseProvider.EventGroupDataAccess.getEventGroups(EtnetEventListActivity.this);
                // Groups are ordered by ascending category group id.
                Collections.sort(groupList, new Comparator<EventGroup>() {
                    @Override
                    public int compare(EventGroup o1, EventGroup o2) {
                        return o1.getCategory().getGroupId() - o2.getCategory().getGroupId();
                    }
                });

                LinkedList<LinkedHashMap<String, EventType>> result = new LinkedList<>();
                for(EventGroup group : groupList) {
                    LinkedHashMap<String, EventType> map = new LinkedHashMap<>();
                    for(EventType type : group.getEventTypes()) {
                        // Types with a negative position are left out of the menu and of the
                        // indexing.
                        if (type.getPosition() >= 0) {
                            String key;
                            // Type id 19 takes its label from a string resource. Other types use
                            // the display name for the current language, with English for any
                            // language other than sc or tc.
                            if (type.getTypeId() == 19) {
                                key = getResources().getString(StringRes.event_type_19_name);
                            } else if ("sc".equalsIgnoreCase(langCode)) {
                                key = type.getDisplaySc();
                            } else if ("tc".equalsIgnoreCase(langCode)) {
                                key = type.getDisplayTc();
                            } else {
                                key = type.getDisplayEn();
                            }
                            // Two types with the same label in one group share a key, so the later
                            // type replaces the earlier one but keeps the earlier one's place.
                            map.put(key, type);
                        }
                    }
                    result.add(map);
                }
                groups.postValue(result);
            }
        });
    }

    @Override
    protected Toolbar createToolbar() {
        toolbar = new EventListToolbar(this){

            @Override
            public void onTitleClick(EventListToolbar toolbar) {
                trackEvent("View", "Click_Pulldown");
                Integer index = selectedIndex.getValue();
                LinkedList<LinkedHashMap<String, EventType>> option = groups.getValue();
                // Each group map is copied into a new LinkedHashMap before it goes to the menu,
                // together with the current index (0 when unset). Nothing opens while groups is
                // unset.
                LinkedList<LinkedHashMap<String, EventType>> labels = new LinkedList<>();
                if (option != null) {
                    for (LinkedHashMap<String, EventType> map : option) {
                        LinkedHashMap<String, EventType> result = new LinkedHashMap<>(map);
                        labels.add(result);
                    }
                    OptionMenuActivity.start(EtnetEventListActivity.this, labels, index == null ? 0 : index);
                }
            }

            @Override
            public void onSearchClick() {
                trackEvent("Frame", "Button_Search");
                Intent i = new Intent(EtnetEventListActivity.this, SearchActivity.class);
                EtnetEventListActivity.this.startActivity(i);
                EtnetEventListActivity.this.overridePendingTransition(AnimRes.search_enter, android.R.anim.fade_out);
            }
        };
        return toolbar;
    }

    @Override
    protected int getEmptyTextResId() {
        return StringRes.event_list_screen;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Each new intent reloads the groups, and the posted list then triggers updateView.
        loadGroups();
    }

    @Override
    protected void onDataDownloaded() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turns the menu's result back into a flat index: the position of the first entry whose
        // type id matches the chosen type.
        final Serializable result = OptionMenuActivity.getResult(requestCode, resultCode, data);
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LinkedList<LinkedHashMap<String, EventType>> values = groups.getValue();
                int elementCount = 0;
                EventType eventType;
                if (values != null && result instanceof EventType) {
                    eventType = (EventType) result;
                    int typeId = eventType.getTypeId();
                    String label = null;
                    for (LinkedHashMap<String, EventType> map : values) {
                        for (Map.Entry<String, EventType> entry : map.entrySet()) {
                            if (entry.getValue() instanceof EventType) {
                                // On a match the inner loop breaks before counting, so
                                // elementCount equals the flat index. In [{A, B}, {C}], choosing C
                                // counts A and B and posts 2, the same position getEventPair
                                // reads.
                                if (typeId == entry.getValue().getTypeId()) {
                                    label = entry.getKey();
                                    break;
                                }
                            }
                            elementCount++;
                        }
                        if (label != null) {
                            // Uses postValue because this runs on a background thread; if no entry
                            // matches, the selection stays unchanged.
                            selectedIndex.postValue(elementCount);
                            break;
                        }
                    }
                }
            }
        });
    }

    protected void loadSelectedTypeEvents() {
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>>>() {
            @Override
            protected LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>> doInBackground() {
                // The selection is read when the task runs, not when it was queued; with no
                // selected type the result is an empty map.
                Integer index = selectedIndex.getValue();
                Pair<String, EventType> pair = getEventPair(index == null ? 0 : index);
                EventType eventType = pair == null ? null : pair.second;
                TreeMap<CalendarDate, List<Pair<EventType, BaseEvent>>> dataToDisplay = new TreeMap<>(new Comparator<CalendarDate>() {
                    @Override
                    public int compare(CalendarDate o1, CalendarDate o2) {
                        return o1.compareTo(o2);
                    }
                });
                if (eventType != null) {
                    // Gateway events are fetched for the selected type id only.
                    Integer[] ids = new Integer[]{eventType.getTypeId()};
                    List<GatewayEvent> bookmarks = CalendarDatabaseProvider.GatewayEventDataAccess.getEventEntitiesByIds(EtnetEventListActivity.this, ids);
                    List<Pair<EventType, BaseEvent>> result = null;
                    for (GatewayEvent bookmark : bookmarks) {
                        // Keys are cut to the start of the day, as for the records below, so a
                        // bookmark and a record on the same date fall into one group.
                        CalendarDate calendar = new CalendarDate(bookmark.getAdjustedStartTime()).startOfDay();
                        if (dataToDisplay.containsKey(calendar)) {
                            result = dataToDisplay.get(calendar);
                        } else {
                            result = new ArrayList<>();
                            dataToDisplay.put(calendar, result);
                        }
                        // Every item on this screen is paired with the selected type.
                        result.add(new Pair<>(eventType, bookmark));
                    }
                    List<? extends EventRecord> records;
                    // The language code selects the record set: 1 for sc, 2 for tc, 0 otherwise,
                    // as in the bookmark list.
                    String langCode = getLocaleDelegate().getLanguage();
                    if ("sc".equalsIgnoreCase(langCode)) {
                        records = CalendarDatabaseProvider.EventDataAccess.getEventsByTypeInCurrentRange(EtnetEventListActivity.this, 1, eventType.getTypeId());
                    } else if ("tc".equalsIgnoreCase(langCode)) {
                        records = CalendarDatabaseProvider.EventDataAccess.getEventsByTypeInCurrentRange(EtnetEventListActivity.this, 2, eventType.getTypeId());
                    } else {
                        records = CalendarDatabaseProvider.EventDataAccess.getEventsByTypeInCurrentRange(EtnetEventListActivity.this, 0, eventType.getTypeId());
                    }
                    for (EventRecord record : records) {
                        CalendarDate calendar = new CalendarDate(record.getAdjustedStartTime()).startOfDay();
                        if (dataToDisplay.containsKey(calendar)) {
                            result = dataToDisplay.get(calendar);
                        } else {
                            result = new ArrayList<>();
                            dataToDisplay.put(calendar, result);
                        }
                        result.add(new Pair<>(eventType, record));
                    }
                    for (Map.Entry<CalendarDate, List<Pair<EventType, BaseEvent>>> entry : dataToDisplay.entrySet()) {
                        List<Pair<EventType, BaseEvent>> entries = entry.getValue();
                        // Within a day, null events come first and the rest follow by start time.
                        Collections.sort(entries, new Comparator<Pair<EventType, BaseEvent>>() {
                            @Override
                            public int compare(Pair<EventType, BaseEvent> o1, Pair<EventType, BaseEvent> o2) {
                                BaseEvent e1 = o1.second;
                                BaseEvent e2 = o2.second;
                                if (e1 == null && e2 == null) {
                                    return 0;
                                }
                                if (e1 == null) {
                                    return -1;
                                }
                                if (e2 == null) {
                                    return 1;
                                }
                                return new CalendarDate(e1.getAdjustedStartTime()).compareTo(new CalendarDate(o2.second.getAdjustedStartTime().getTime()));
                            }
                        });
                    }
                }
                // The LinkedHashMap keeps the TreeMap's ascending date order.
                return new LinkedHashMap<>(dataToDisplay);
            }

            @Override
            protected void onPostExecute(LinkedHashMap<CalendarDate, List<Pair<EventType, BaseEvent>>> result) {
                EtnetEventListActivity.this.showGroupedEvents(result);
            }
        });
    }

    @Override
    public void onContentRefresh() {
        // A refresh rebuilds the groups, and the posted list then reloads the events through
        // updateView.
        loadGroups();
    }

    @Override
    public void reloadEvents() {

    }

    public void onMenuRequested() {

    }
}
