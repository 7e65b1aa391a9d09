/*
 * Shows a screen that lists event types as rows, followed by one footer row. createContentView
 * hides the floating button, locks the drawer closed, puts a header with a back button and title
 * into the toolbar, and builds a RecyclerView around the adapter. It then starts a background task
 * that reads the event types, filters and sorts them, and posts them to infoList. The observer
 * registered in the constructor calls notifyDataSetChanged on each new value, so the adapter reads
 * infoList again every time. A filter or locale change recreates the activity, which runs the load
 * again.
 */
package calendar.etnet.com.base_app.InformationPage;

import app.base.ui.DrawerNavActivity;
import app.clock.EventType;
import app.data.calendar.CalendarRepository;

import listener.DataChangeListener;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import task.TaskExecutor;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public class InformationActivity extends DrawerNavActivity {

    /**
     * Only event types whose type id is 1, 2 or 3 can become rows; the background load checks each
     * type against this list.
     */
    private static final List<Integer> allowedIds;
    static {
        allowedIds = new ArrayList<>();
        allowedIds.add(1);
        allowedIds.add(2);
        allowedIds.add(3);
    }

    /**
     * Holds the filtered, sorted list. It is written from a background thread with postValue and
     * read by the adapter on the main thread, and it stays null until the first load finishes.
     */
    private final MutableLiveData<List<EventType>> infoList = new MutableLiveData<>();
    private final RecyclerView.Adapter adapter;

    public InformationActivity() {
        // The observer is tied to this activity's lifecycle, so changes are delivered only while
        // the activity is active.
        infoList.observe(this, new Observer<List<EventType>>() {
            @Override
            public void onChanged(List<EventType> eventTypes) {
                adapter.notifyDataSetChanged();
            }
        });
        adapter = new RecyclerView.Adapter() {
            // The last row is always the footer
            @Override
            public int getItemViewType(int position) {
                // View type 1 is the footer and 0 is an item. With three types the count is 4, so
                // position 3 is the footer.
                return position == getItemCount() - 1 ? 1 : 0;
            }

            @Override
            public int getItemCount() {
                List<EventType> list = infoList.getValue();
                // The footer row is counted even when nothing has loaded yet, so the count is
                // never below 1.
                return list != null ? 1 + list.size() : 1;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 0) {
                    return new InformationItemViewHolder(parent);
                }
                return new FooterViewHolder(parent.getContext(), parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The footer inflates fixed content and has nothing to bind.
                if (position == getItemCount() - 1) {
                    return;
                }

                if (!(holder instanceof InformationItemViewHolder)) return;

                List<EventType> list = infoList.getValue();
                // Skips any position that has no matching element in the current list.
                if (list != null && list.size() > position) {
                    InformationItemViewHolder viewHolder = (InformationItemViewHolder) holder;
                    // The locale delegate's language decides which display name the row shows.
                    viewHolder.bind(getLocaleDelegate().getLanguage(), list.get(position));
                }
            }

        };

    }

    @Override
    public void onFilterIdsChanged(Set<Integer> selectedTypeIds) {
        // Recreating the activity builds the content again and repeats the background load.
        recreate();
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    public void onLocaleChanged(Locale newLocale) {
        recreate();
    }

    @Override
    protected DataChangeListener getEventUpdateListener() {
        return null;
    }

    @Override
    public void onNotificationToggled(boolean enabled) {

    }

    @Override
    public void onAboutSelected() {

    }

    @Override
    protected void onDataDownloaded() {

    }

    @Override
    protected View createContentView(ViewGroup parent, FloatingActionButton fab, DrawerLayout drawerLayout, CollapsingToolbarLayout toolbarLayout) {
        fab.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // When attachToRoot is true, inflate returns toolbarLayout itself, so the lookups below
        // search the whole toolbar layout.
        View content = LayoutInflater.from(this).inflate(LayoutRes.toolbar_header, toolbarLayout, true);
        View btnBack = content.findViewById(IdRes.back_button);
        if(btnBack != null) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        View tvTitle = content.findViewById(IdRes.title_text);
        if (tvTitle instanceof TextView) {
            TextView title = (TextView) tvTitle;
            title.setText(StringRes.information_title);
        }
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The database read runs on the background executor, off the main thread.
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<EventType> types = new LinkedList<>();

                List<EventType> list = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.getEventTypes(InformationActivity.this);
                for (EventType t : list) {
                    // A type is kept only if it is active, has a non-negative position and has a
                    // type id in allowedIds.
                    if (t.isActive() && t.getPosition() >= 0 && allowedIds.contains(t.getTypeId())) {
                        types.add(t);
                    }
                }
                Collections.sort(types, new Comparator<EventType>() {
                    @Override
                    public int compare(EventType lhs, EventType rhs) {
                        // Sorts by ascending position. For example, positions 2 and 5 give -3, so
                        // the type at 2 comes first. Both positions are non-negative after the
                        // filter, so the subtraction cannot overflow.
                        return lhs.getPosition() - rhs.getPosition();
                    }
                });


                // postValue hands the list to the main thread. The observer then refreshes the
                // adapter there.
                infoList.postValue(types);
            }
        });


        return recyclerView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static class FooterViewHolder extends RecyclerView.ViewHolder {
        FooterViewHolder(Context context, ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row view itself.
            super(LayoutInflater.from(context).inflate(LayoutRes.information_footer, parent, false));
        }
    }
}
