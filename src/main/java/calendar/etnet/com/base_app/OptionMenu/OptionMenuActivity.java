/*
 * Shows a full-screen, single-choice option list and returns the picked item's value to the
 * calling activity. start flattens groups of title-to-value maps into ordered items with a
 * separator after each group and launches the activity for a result. handleIntent reads them back
 * on the background executor and posts them to itemsLiveData, whose observer refreshes the adapter
 * and scrolls to the selected item. A click records the item id in selectedItemId and redraws the
 * check marks; a short delay later, finishWithResult waits for pending adapter updates and then
 * finishes with the value. The caller decodes the reply with getResult, which accepts only this
 * class's request code.
 */
package calendar.etnet.com.base_app.OptionMenu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ui.DrawerNavActivity;

import listener.DataChangeListener;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import menu.OptionMenuAdapter;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import task.BackgroundTask;
import task.TaskExecutor;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public class OptionMenuActivity extends DrawerNavActivity {
    /**
     * Derived once when the class loads, from the clock modulo Short.MAX_VALUE, giving 0 to 32766;
     * start sends it and getResult compares against it.
     */
    private static final short requestCode = (short) (System.currentTimeMillis() % Short.MAX_VALUE);
    /**
     * Holds an item id, not a list position; it is read on bind and on scroll and changed on
     * click.
     */
    private AtomicInteger selectedItemId = new AtomicInteger(0);
    private RecyclerView recyclerView;
    /**
     * Holds the sorted items, separators included; it is posted from the background loader and
     * read by the adapter.
     */
    private MutableLiveData<List<OptionMenuItem>> itemsLiveData = new MutableLiveData<List<OptionMenuItem>>();
    /**
     * Serializable so the whole list can travel as an intent extra. A null title or a negative id
     * marks a separator row, which is not selectable.
     */
    public static class OptionMenuItem implements Serializable {
        private int sortOrder;
        private int itemId;
        private String title;
        private Serializable value;
        OptionMenuItem(int sortOrder, int itemId, String title, Serializable value) {
            this.sortOrder = sortOrder;
            this.itemId = itemId;
            this.title = title;
            this.value = value;
        }
        int getSortOrder() {
            return sortOrder;
        }
        String getTitle() {
            return title;
        }
        int getItemId() {
            return itemId;
        }
        public Serializable getValue() {
            return value;
        }
        boolean isSelectable() {
            return title != null && itemId >= 0;
        }
    }
    /**
     * Uses two view types: 0 for selectable rows built from OptionMenuViewHolder and 1 for
     * separator rows drawn as a one-pixel light grey line. Separator rows are never bound.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        @Override
        public int getItemCount() {
            List<OptionMenuItem> items = itemsLiveData.getValue();
            return items == null?0:items.size();
        }

        @Override
        public int getItemViewType(int position) {
            List<OptionMenuItem> items = itemsLiveData.getValue();
            if(items != null) {
                OptionMenuItem item = items.get(position);
                return item != null && item.isSelectable()?0:1;

            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            List<OptionMenuItem> items = itemsLiveData.getValue();
            if(items != null) {
                final OptionMenuItem item = items.get(position);
                if(holder instanceof OptionMenuViewHolder && item != null && item.isSelectable()) {
                    final OptionMenuViewHolder viewHolder = ((OptionMenuViewHolder)holder);
                    final OptionMenuViewHolder.OnItemClickListener listener = new OptionMenuViewHolder.OnItemClickListener(){

                        @Override
                        public void onItemClick(OptionMenuViewHolder holder, final OptionMenuItem option) {
                            // Records the clicked id, then redraws all rows so only that row shows
                            // its check mark; finishing is posted 100 ms later.
                            selectedItemId.set(option.getItemId());
                            recyclerView.getAdapter().notifyDataSetChanged();
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finishWithResult(option.getValue());
                                }
                            }, 100);
                        }
                    };
                    viewHolder.bind(item, listener);
                    // The check mark is set from the current selection after bind, because bind
                    // hides it.
                    viewHolder.setChecked(selectedItemId.get() == item.getItemId());
                    // Hook for subclasses to decorate the row; the view is passed as its
                    // OptionMenuAdapter.
                    bindItem(viewHolder.getItemView(), item);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) { // Regular item layout
                return new OptionMenuViewHolder(parent.getContext());
            } else { // Line layout
                View lineView = new View(parent.getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                lineView.setLayoutParams(layoutParams);
                lineView.setBackgroundColor(Color.LTGRAY);
                return new RecyclerView.ViewHolder(lineView) {
                };
            }
        }
    };

    public OptionMenuActivity() {
        // Observes with the activity as lifecycle owner, so updates reach the adapter only while
        // the activity is at least started; a null list is ignored.
        itemsLiveData.observe(this, new Observer<List<OptionMenuItem>>() {
            @Override
            public void onChanged(List<OptionMenuItem> items) {
                if (items != null) {
                    adapter.notifyDataSetChanged();
                    scrollToSelected();
                }
            }
        });
    }

    /**
     * Gives each entry a rising sort order and item id, and adds a separator with id -1 after
     * every group, the last one included. For data [{A=1, B=2}, {C=3}] the items are A(0,0),
     * B(1,1), separator(2,-1), C(3,2), separator(4,-1). Entry order within a group follows the
     * map's iteration order. selected is compared with item ids, not positions.
     */
    public static void start(Activity activity, List<? extends Map<String, ? extends Serializable>> data, int selected) {
        LinkedList<OptionMenuItem> items = new LinkedList<>();
        int sortOrder = 0;
        int itemId = 0;
        for(Map<String, ? extends Serializable> group : data) {
            for(Map.Entry<String, ? extends Serializable> entry : group.entrySet()) {
                items.add(createItem(sortOrder++, itemId++, entry.getKey(), entry.getValue()));
            }
            items.add(createItem(sortOrder++, -1, null, null));
        }
        Intent intent = new Intent(activity, OptionMenuActivity.class);
        intent.putExtra("OPTION_MENU_ACTIVITY_DATA", items);
        intent.putExtra("OPTION_MENU_ACTIVITY_PRESELECTED_POSITION", selected);
        activity.startActivityForResult(intent, requestCode);
        // The same fade pair is used on opening and in finishWithResult.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    protected static OptionMenuItem createItem(int sortOrder, int itemId, String title, Serializable value) {
        return new OptionMenuItem(sortOrder, itemId, title, value);
    }

    /**
     * Returns null unless the request code matches, the result is OK and the reply carries the
     * result extra.
     */
    public static Serializable getResult(int requestCode, int resultCode, Intent data) {
        if(OptionMenuActivity.requestCode != requestCode || resultCode != Activity.RESULT_OK)
            return null;
        if(data == null)
            return null;
        Bundle extras = data.getExtras();
        if(extras == null)
            return null;
        if(extras.containsKey("OPTION_MENU_ACTIVITY_RESULT")) {
            return extras.getSerializable("OPTION_MENU_ACTIVITY_RESULT");
        }
        return null;
    }

    @Override
    protected void onDataDownloaded() {

    }

    /**
     * Polls every 100 ms on a background thread until the RecyclerView has no pending adapter
     * updates, then sets RESULT_OK with the value and finishes. If the wait is interrupted or
     * throws, the result is false and the activity stays open.
     */
    protected void finishWithResult(final Serializable selected){
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<Boolean>(){

            @Override
            protected Boolean doInBackground() {
                try {
                    for(; recyclerView.hasPendingAdapterUpdates(); ) {
                        Thread.sleep(100);
                    }
                    return true;
                } catch (Exception e) {

                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if(result) {
                    Intent intent = new Intent();
                    intent.putExtra("OPTION_MENU_ACTIVITY_RESULT", selected);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }
    /**
     * Subclasses may override this to change the toolbar title.
     */
    protected int getTitleRes() {
        return StringRes.optionMenuTitle;
    }
    protected void bindItem(OptionMenuAdapter adapter, OptionMenuItem item) {

    }
    @Override
    public void onFilterIdsChanged(Set<Integer> items) {
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        // Recreating rebuilds the views so their strings follow the new locale.
        recreate();
    }

    @Override
    public void onNotificationToggled(boolean isEnabled) {

    }

    /**
     * Hides the floating button, locks the drawer closed, inflates the option toolbar into the
     * collapsing toolbar, wires its back button and title when present, and returns a new
     * RecyclerView as the content.
     */
    @Override
    protected View createContentView(ViewGroup wrapper, FloatingActionButton fab, DrawerLayout drawer, CollapsingToolbarLayout toolbarLayout) {
        fab.hide();
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        final View view = LayoutInflater.from(this).inflate(LayoutRes.optionMenuToolbar, toolbarLayout, true);
        View backBtn = view.findViewById(IdRes.backButton);
        if(backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
        }
        final View titleView = view.findViewById(IdRes.toolbarTitle);
        if(titleView instanceof TextView) {
            ((TextView)titleView).setText(getTitleRes());
        }
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    protected void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || !extras.containsKey("OPTION_MENU_ACTIVITY_PRESELECTED_POSITION") ||
                !extras.containsKey("OPTION_MENU_ACTIVITY_DATA")) {
            throw new RuntimeException("Please use OptionMenuActivity#Start to start the activity !");
        }
        selectedItemId.set(intent.getIntExtra("OPTION_MENU_ACTIVITY_PRESELECTED_POSITION", 0));
        final Serializable data = intent.getSerializableExtra("OPTION_MENU_ACTIVITY_DATA");
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LinkedList<OptionMenuItem> items = new LinkedList<>();
                if(data instanceof List) {
                    for(Object o : (List<?>)data) {
                        if(o instanceof OptionMenuItem) {
                            items.add((OptionMenuItem)o);
                        }
                    }
                }
                // Custom comparator
                Comparator<OptionMenuItem> customComparator = new Comparator<OptionMenuItem>() {
                    @Override
                    public int compare(OptionMenuItem lhs, OptionMenuItem rhs) {
                        return lhs.getSortOrder() - rhs.getSortOrder();
                    }
                };
                Collections.sort(items, customComparator);
                itemsLiveData.postValue(items);
            }
        });
    }

    @Override
    protected void onPostResume() {
        // Also scrolls on resume; the list observer covers the case where the items arrive later.
        super.onPostResume();
        scrollToSelected();
    }

    /** Scrolls to the list position of the item whose id is selected; separators shift positions. */
    private void scrollToSelected() {
        // The loop does not stop at a match, so with duplicate ids the last match wins; nothing
        // happens before both the list and the view exist.
        List<OptionMenuItem> items = itemsLiveData.getValue();
        for (int i = 0; recyclerView != null && items != null && i < items.size(); i++) {
            if (items.get(i).getItemId() == selectedItemId.get()) {
                recyclerView.scrollToPosition(i);
            }
        }
    }

    @Override
    protected DataChangeListener getEventUpdateListener() {
        return null;
    }
}
