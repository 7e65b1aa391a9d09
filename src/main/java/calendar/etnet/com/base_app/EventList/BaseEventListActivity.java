/*
 * Shows calendar events grouped by day in a drawer screen whose subclasses supply the data,
 * toolbar and empty-state text. A subclass loads a date-ordered map and passes it to
 * showGroupedEvents. The LiveData observer then refreshes the adapter, switches between the empty
 * text and the list, and scrolls to the nearest current or upcoming day. The adapter reads that
 * same LiveData on every count and bind, so the map's insertion order is the row order.
 * Data-change callbacks either just redraw rows or ask the subclass to reload.
 */
package calendar.etnet.com.base_app.EventList;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ui.DrawerNavActivity;
import app.clock.BaseEvent;
import app.clock.EventType;
import alerts.PersonalEvent;

import listener.DataChangeListener;

import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.util.Pair;
import date.CalendarDate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;

abstract class BaseEventListActivity extends DrawerNavActivity {
    private TextView emptyView;
    private RecyclerView recyclerView;
    /**
     * Midnight of the day the activity object was built; it is not updated later, and only the
     * scroll-to-today search reads it.
     */
    private CalendarDate today = new CalendarDate().startOfDay();
    /**
     * Holds one entry per displayed row: the key is the row's day and the list holds that day's
     * events, each paired with its event type. The observer below treats a null value and an empty
     * map differently.
     */
    private MutableLiveData<LinkedHashMap<CalendarDate, List<Pair<EventType,BaseEvent>>>> groupedEvents = new MutableLiveData<>();
    BaseEventListActivity() {
        groupedEvents.observe(this, new Observer<LinkedHashMap<CalendarDate, List<Pair<EventType,BaseEvent>>>>(){
            @Override
            public void onChanged(LinkedHashMap<CalendarDate, List<Pair<EventType,BaseEvent>>> eventsByDay) {
                adapter.notifyDataSetChanged();
                // With no map yet, the list stays visible but getItemCount reports zero rows, so
                // the empty text appears only for a loaded map that has no days.
                if (eventsByDay == null) {
                    // These views are null until createContentView has run, so a value published
                    // earlier only refreshes the adapter.
                    if (emptyView != null)
                        emptyView.setVisibility(View.GONE);
                    if (recyclerView != null)
                        recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (eventsByDay.size() == 0) {
                        if (emptyView != null)
                            emptyView.setVisibility(View.VISIBLE);
                        if (recyclerView != null)
                            recyclerView.setVisibility(View.GONE);
                    } else {
                        if (emptyView != null)
                            emptyView.setVisibility(View.GONE);
                        if (recyclerView != null)
                            recyclerView.setVisibility(View.VISIBLE);

                            // scroll to today, or to the first date after it, or to the last date when every date is past
                            List<CalendarDate> days = new ArrayList<>(eventsByDay.keySet());
                            // Index of the first date equal to today or after it; if there is
                            // none, the loop leaves it at the last index.
                            int todayIndex = 0;
                            // Example with days 1, 5 and 9 of a month and today the 6th: the index
                            // moves to 0, then 1, and day 9 is not before today, so the loop stops
                            // at 2. With today the 10th it also ends at 2, the last row.
                            for (int i = 0; i < days.size(); i++) {
                                if (!today.isAfter(days.get(i))) {
                                    todayIndex = i;
                                    break;
                                }
                                todayIndex = i;
                            }
                            // With a linear layout manager an offset of 0 puts the chosen day at
                            // the top of the list; otherwise the row is only scrolled into view.
                            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager)
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(todayIndex, 0);
                            else
                                recyclerView.scrollToPosition(todayIndex);
                        }

                }
            }
        });
    }

    public abstract void reloadEvents();
    /**
     * Passed to every row's bind as isTimeLabelNeeded; subclasses override it to change that flag
     * for all rows at once.
     */
    protected boolean showTimeLabels() {
        return true;
    }
    /**
     * Decides per event type whether a row uses the type-labelled bind methods; the default marks
     * no type, so rows use the plain binds.
     */
    protected boolean isEventHighlighted(EventType eventType) {
        return false;
    }
    /**
     * setValue must run on the main thread, so background loaders call this from their completion
     * callback.
     */
    protected void showGroupedEvents(LinkedHashMap<CalendarDate, List<Pair<EventType,BaseEvent>>> result) {
        groupedEvents.setValue(result);
    }
    protected abstract Toolbar createToolbar();
    protected abstract int getEmptyTextResId();
    public abstract void onContentRefresh();
    @Override
    public void onFilterIdsChanged(Set<Integer> categoryIds) {
        }
    @Override
    public void onNotificationToggled(boolean enabled) {

    }
    @Override
    public void onLocaleChanged(Locale newLocale) {
        recreate();
    }

    @Override
    protected final View createContentView(ViewGroup baseLayout, FloatingActionButton fab, DrawerLayout drawerLayout, CollapsingToolbarLayout appBarLayout) {
        // The floating button is kept only on the personal list, where it opens the detail screen
        // on a new, empty personal event. If its icon cannot be loaded, the button is hidden
        // instead of showing without one.
        if (fab != null) {
            if(this instanceof PersonalEventListActivity) {
                    Drawable d = ContextCompat.getDrawable(this, DrawableRes.ic_create_event);
                    if(d != null) {
                        androidx.core.graphics.drawable.DrawableCompat.setTint(d, Color.WHITE);
                        fab.setImageDrawable(d);
                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                trackEvent("Frame", "Button_Create_Event");
                                EventDetailActivity.launch(BaseEventListActivity.this, new PersonalEvent());
                            }
                        });
                    }else{
                        fab.setVisibility(View.GONE);
                    }

            }else{
                fab.setVisibility(View.GONE);
            }
        }
        // The toolbar is added to the app bar before it becomes the support action bar, and the
        // drawer toggle below is tied to that same toolbar.
        Toolbar tb = createToolbar();
        appBarLayout.addView(tb);
        setSupportActionBar(tb);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, tb, StringRes.navigation_drawer_open, StringRes.navigation_drawer_close);
        toggle.getDrawerArrowDrawable().setColor(Color.WHITE);
        drawerLayout.addDrawerListener(toggle);
        // Calling syncState after adding the listener makes the navigation icon match the drawer's
        // current open or closed state.
        toggle.syncState();

        View v = LayoutInflater.from(this).inflate(LayoutRes.event_list_content, baseLayout, false);
        recyclerView = (v.findViewById(IdRes.event_list));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        emptyView = v.findViewById(IdRes.empty_text);
        // getEmptyTextResId supplies the empty-state text, not the toolbar title.
        emptyView.setText(getEmptyTextResId());
        return v;
    }
    /**
     * Shows one row per day. The adapter keeps no copy of the data and reads groupedEvents on each
     * call, so every change must be followed by a notify call.
     */
    protected RecyclerView.Adapter<EventGroupViewHolder> adapter = new RecyclerView.Adapter<EventGroupViewHolder>() {
        @Override
        public int getItemCount() {
            if(groupedEvents.getValue()==null)
                return 0;
            return groupedEvents.getValue().size();
        }
        @Override
        public void onBindViewHolder(EventGroupViewHolder holder, int position) {
            LinkedHashMap<CalendarDate, List<Pair<EventType,BaseEvent>>> items = groupedEvents.getValue();
            if (items != null) {
                // Entries are copied to a list so that a row position can index the map in
                // insertion order; a position past the end binds nothing.
                List<Map.Entry<CalendarDate, List<Pair<EventType,BaseEvent>>>> list = new ArrayList<>(items.entrySet());
                if (list.size() > position) {
                    Map.Entry<CalendarDate, List<Pair<EventType,BaseEvent>>> entry = list.get(position);
                    boolean showHeader;
                    // A month header appears on the first row and wherever the year or month
                    // differs from the previous row. For example, rows dated March 30, March 31
                    // and April 2 show headers on the first and third only.
                    if(position<=0){
                        showHeader = true;
                    }else{
                        CalendarDate lastDate = list.get(position-1).getKey();
                        CalendarDate currDate = list.get(position).getKey();
                        showHeader = !(lastDate.getYear() == currDate.getYear() && lastDate.getMonth() == currDate.getMonth());

                    }
                    // Tapping any event in the row opens its detail screen, with this activity as
                    // the starting context.
                    holder.bind(getLocaleDelegate().getLanguage(), entry.getKey(), entry.getValue(), showHeader, showTimeLabels(), new OnEventClickListener() {
                        @Override
                        public void onItemClick(View view, BaseEvent event) {
                            EventDetailActivity.launch(BaseEventListActivity.this, event);
                        }
                    });

                }
            }
        }
        @Override
        public EventGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder hands its highlight question to isEventHighlighted of this activity.
            return new EventGroupViewHolder(parent) {
                @Override
                boolean isHighlighted(EventType eventType) {
                    return isEventHighlighted(eventType);
                }
            };
        }
    };

    @Override
    protected final DataChangeListener getEventUpdateListener() {
        return dataChangeListener;
    }

    /**
     * Alert event changes only redraw existing rows. Personal event changes also call reloadEvents
     * to rebuild the grouped map, and bookmark changes call onContentRefresh.
     */
    private DataChangeListener dataChangeListener = new DataChangeListener() {
        @Override
        public void onAlertEventAdded() {
            adapter.notifyDataSetChanged();
        }
        @Override
        public void onPersonalEventAdded() {
            adapter.notifyDataSetChanged();
            reloadEvents();
        }
        @Override
        public void onPersonalEventUpdated() {
            adapter.notifyDataSetChanged();
            reloadEvents();
        }
        @Override
        public void onAlertEventUpdated() {
            adapter.notifyDataSetChanged();
        }
        @Override
        public void onBookmarkAdded() {
            adapter.notifyDataSetChanged();
            onContentRefresh();
        }
        @Override
        public void onPersonalEventDropped() {
            adapter.notifyDataSetChanged();
            reloadEvents();
        }
        @Override
        public void onBookmarkDropped() {
            adapter.notifyDataSetChanged();
            onContentRefresh();
        }
        @Override
        public void onAlertEventDropped() {
            adapter.notifyDataSetChanged();
        }
    };
}
