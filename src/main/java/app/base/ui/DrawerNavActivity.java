/*
 * Base activity for the app's drawer screens. It builds a drawer layout with a side menu, asks the
 * subclass for its content view, and loads event groups in the background to fill the menu. It
 * also listens for local download and data-change broadcasts. Menu picks are stored as a pending
 * action that runs once the drawer has closed. Results from two download services feed two live
 * flags whose shared observer shows a notice and calls onDataDownloaded after both have reported.
 * The subclass hooks are createContentView, handleIntent, onDataDownloaded and
 * getEventUpdateListener.
 */
package app.base.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.data.calendar.CalendarRepository;

import calendar.etnet.com.base_app.DataDownload.GatewayDataDownLoadService;
import calendar.etnet.com.base_app.DataDownload.MContentDataDownLoadService;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.EventList.BookmarkEventListActivity;
import calendar.etnet.com.base_app.EventList.EtnetEventListActivity;
import calendar.etnet.com.base_app.EventList.PersonalEventListActivity;
import calendar.etnet.com.base_app.InformationPage.InformationActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.Search.SearchActivity;
import calendar.etnet.com.base_app.Setting.AppSettingActivity;
import calendar.etnet.com.base_app.YearViewCalendar.YearViewCalendarActivity;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import broadcast.EventBroadcastListener;
import listener.DataChangeListener;
import groups.EventGroup;
import app.base.AnimRes;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.StringRes;
import task.BackgroundTask;
import task.TaskExecutor;
import tracking.EventTracker;

public abstract class DrawerNavActivity extends LocaleActivity implements NavigationView.OnNavigationItemSelectedListener, AppBarLayout.OnOffsetChangedListener, SideMenuView.MenuListener {

    /**
     * Holds the subclass content and anchors the download snackbar, so it must be set in onCreate
     * before any download result can show a notice.
     */
    private ViewGroup contentContainer;
    /**
     * Holds the single action waiting for the drawer to close. A second pick before the close
     * replaces the first.
     */
    private Runnable pendingAction;
    private SideMenuView navView;
    public List<Integer> tabIds = Arrays.asList(11, 12, 13, 14, 15, 16);
    /**
     * Stays null until the first gateway result arrives through onEventDataResult.
     */
    private MutableLiveData<Boolean> gatewayDownloaded = new MutableLiveData<>();

    /**
     * Stays null until the first content result arrives through onContentDataResult.
     */
    private MutableLiveData<Boolean> contentDownloaded = new MutableLiveData<>();

    /**
     * Observes both flags from the constructor, so it only fires while the activity is at least
     * started.
     */
    private Observer<Boolean>
            downloadObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean downloaded) {
            // A single result is not enough. For example, after gateway=true arrives the content
            // flag is still null, so nothing happens yet.
            if (gatewayDownloaded.getValue() == null || contentDownloaded.getValue() == null) return;

            // Detaching from both flags makes the notice and refresh happen at most once per
            // activity instance. Later results only update the flags.
            gatewayDownloaded.removeObserver(this);
            contentDownloaded.removeObserver(this);

            // Either source reporting true triggers the notice and the subclass refresh.
            if (gatewayDownloaded.getValue() || contentDownloaded.getValue()) {
                Snackbar.make(contentContainer, StringRes.download_notice, Snackbar.LENGTH_SHORT)
                        .show();
                onDataDownloaded();
            }
        }
    };

    /**
     * Set by a notification toggle in the side menu and cleared in onDrawerClosed.
     * notificationEnabled keeps the value to deliver.
     */
    private boolean closeAfterDrawer;
    private boolean notificationEnabled;
    private DrawerLayout drawerLayout;
    private DrawerLayout.DrawerListener drawerListener;
    /**
     * Static, so every drawer activity shares one cached list. It is written in onEventsLoaded and
     * nulled after each event data result.
     */
    private static List<EventGroup> cachedEvents = new ArrayList<>();
    /**
     * Called once from onCreate. The returned view is added to the container only when it is
     * non-null and has no parent yet.
     */
    protected abstract View createContentView(ViewGroup container, FloatingActionButton fab, DrawerLayout drawerLayout, CollapsingToolbarLayout collapsingToolbarLayout);

    /**
     * Registered in onCreate for three broadcast actions and unregistered in onDestroy.
     */
    private EventBroadcastListener eventListener = new EventBroadcastListener() {

        @Override
        public void onEventDataResult(boolean success) {
            cachedEvents = null; // the download may have brought new event types
            // Because the cache was just nulled, this reload reads from the database instead of
            // returning the old list.
            loadEvents();
            gatewayDownloaded.setValue(success);
        }

        @Override
        public void onEventChanged(String eventType) {
            // The listener is fetched for each event, so a subclass can return null to ignore
            // changes.
            DataChangeListener onUpdateListener = getEventUpdateListener();
            if (onUpdateListener == null) return;

            // Java throws NullPointerException when a switch is given a null String. Event types
            // not listed here are ignored.
            switch (eventType) {
                case "ALERT_EVENT_ADDED":
                    onUpdateListener.onAlertEventAdded();
                    break;
                case "ALERT_EVENT_UPDATED":
                    onUpdateListener.onAlertEventUpdated();
                    break;
                case "PERSONAL_EVENT_ADDED":
                    onUpdateListener.onPersonalEventAdded();
                    break;
                case "PERSONAL_EVENT_UPDATED":
                    onUpdateListener.onPersonalEventUpdated();
                    break;
                case "PERSONAL_EVENT_DROPPED":
                    onUpdateListener.onPersonalEventDropped();
                    break;
                case "ALERT_EVENT_DROPPED":
                    onUpdateListener.onAlertEventDropped();
                    break;
                case "BOOKMARK_ADDED":
                    onUpdateListener.onBookmarkAdded();
                    break;
                case "BOOKMARK_DROPPED":
                    onUpdateListener.onBookmarkDropped();
                    break;
            }
        }

        @Override
        public void onContentDataResult(boolean success) {
            contentDownloaded.setValue(success);
        }
    };

    /**
     * Runs the lookup on the background executor and hands the list to onEventsLoaded.
     */
    private void loadEvents() {
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<List<EventGroup>>() {
            @Override
            protected List<EventGroup> doInBackground() {
                // An empty cached list counts as no cache. If the database has no groups, every
                // call queries it again.
                if (cachedEvents != null && !cachedEvents.isEmpty()) return cachedEvents;
                return CalendarRepository.CalendarDatabaseProvider.EventGroupDataAccess.getEventGroups(DrawerNavActivity.this);
            }

            @Override
            protected void onPostExecute(List<EventGroup> result) {
                onEventsLoaded(result);
            }
        });
    }

    /**
     * Only stores the action. If the drawer is already closed nothing runs now, and the action
     * waits for the next onDrawerClosed.
     */
    private void runAfterDrawerClose(Runnable action) {
        pendingAction = action;
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
    }

    public DrawerNavActivity() {
        // Observing from the constructor is possible because the activity itself is the lifecycle
        // owner.
        gatewayDownloaded.observe(this, downloadObserver);
        contentDownloaded.observe(this, downloadObserver);
        closeAfterDrawer = false;
        drawerListener = new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawer) {}
            @Override
            public void onDrawerSlide(View drawer, float slideOffset) {}
            @Override
            public void onDrawerStateChanged(int newState) {}
            @Override
            public void onDrawerClosed(View drawer) {
                if (getLocaleDelegate() != null) {
                    // Refreshes the locale delegate on every close, whether or not an action is
                    // pending.
                    getLocaleDelegate().refresh();
                }
                // A notification toggle only sets a flag and keeps its value; the toggle is
                // delivered here once the drawer has finished closing.
                if (DrawerNavActivity.this.closeAfterDrawer) {
                    DrawerNavActivity.this.closeAfterDrawer = false;
                    DrawerNavActivity.this.onNotificationToggled(DrawerNavActivity.this.notificationEnabled);
                }
                // Posting runs the action after the current drawer callback returns. The finally
                // block clears it even if posting throws, so each action runs at most once.
                try {
                    if (DrawerNavActivity.this.drawerLayout != null && DrawerNavActivity.this.pendingAction != null) {
                        DrawerNavActivity.this.drawerLayout.post(DrawerNavActivity.this.pendingAction);
                    }
                } catch (Exception ignored) {
                } finally {
                    DrawerNavActivity.this.pendingAction = null;
                }
            }
        };
    }

    /**
     * The screens that call finish() replace this one, so back does not return here. About and
     * language settings keep this activity on the stack.
     */
    @Override 
    public void onMyEventsSelected() {
        startActivity(new Intent(this, PersonalEventListActivity.class));
        overridePendingTransition(AnimRes.open_enter, android.R.anim.fade_out);
        finish();
    }

    @Override 
    public void onMyBookmarksSelected() {
        startActivity(new Intent(this, BookmarkEventListActivity.class));
        finish();
    }

    @Override
    public void onYearlyViewSelected() {
        YearViewCalendarActivity.start(this, System.currentTimeMillis(), true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override 
    public void onAboutSelected() {
        startActivity(new Intent(this, InformationActivity.class));
        overridePendingTransition(AnimRes.open_enter, android.R.anim.fade_out);
    }

    @Override 
    public void onWeeklyViewSelected() {
        MonthViewCalendarActivity.launchWithMode(this, new Date(), false);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override 
    public void onEventListSelected() {
        startActivity(new Intent(this, EtnetEventListActivity.class));
        finish();
    }

    @Override
    public void onMonthlyViewSelected() {
        MonthViewCalendarActivity.launchWithMode(this, new Date(), true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public void onLanguageSelected() {
        startActivity(new Intent(this, AppSettingActivity.class));
        overridePendingTransition(AnimRes.open_enter, android.R.anim.fade_out);
    }

    /**
     * Updates the shared cache and the side menu. An override that skips super leaves both
     * unchanged.
     */
    protected void onEventsLoaded(List<EventGroup> events) {
        cachedEvents = events;
        if (navView != null) {
            navView.setItems(events);
        }
    }

    protected abstract void onDataDownloaded();

    protected abstract DataChangeListener getEventUpdateListener();

    /**
     * Only closes the drawer. Returning true marks the item as handled, and navigation comes from
     * the side menu callbacks.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        ((DrawerLayout) this.findViewById(IdRes.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Does nothing until setEventHandler has supplied a tracker.
     */
    public void trackEvent(String category, String action) {
        EventTracker eventHandler = DrawerNavActivity.this.getEventHandler();
        if (eventHandler != null) {
            eventHandler.logEvent(this, category, action);
        }
    }

    protected void trackScreen(String screenName) {
        EventTracker eventHandler = DrawerNavActivity.this.getEventHandler();
        if (eventHandler != null) {
            eventHandler.logScreen(this, screenName);
        }
    }

    /**
     * Applied only when an action bar exists. Without one the drawer is locked closed.
     */
    protected int getDrawerLockMode() {
        return DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    /**
     * Final, so subclasses adapt through hooks. The order matters: the receiver is registered
     * first, handleIntent runs before super.onCreate and before the layout exists, and loadEvents
     * runs after navView is attached.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The filter's actions are the class names of the two download services and the
        // repository.
        LocalBroadcastManager.getInstance(this).registerReceiver(eventListener, new IntentFilter() {{
            addAction(GatewayDataDownLoadService.class.getName());
            addAction(MContentDataDownLoadService.class.getName());
            addAction(CalendarRepository.class.getName());
        }});

        Intent intent = getIntent();
        if (intent != null) {
            // This runs before setContentView, so handleIntent cannot find views yet.
            handleIntent(intent);
        }

        super.onCreate(savedInstanceState);
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(LayoutRes.activity_drawer);

        ((AppBarLayout) findViewById(IdRes.app_bar_layout)).addOnOffsetChangedListener(this);

        // Every menu callback except the notification toggle is routed through
        // runAfterDrawerClose, so the new screen starts only after the drawer has finished
        // closing.
        navView = new SideMenuView(this, getLocaleDelegate());
        navView.setMenuListener(new SideMenuView.MenuListener() {
            @Override
            public void onMonthlyViewSelected() {
                runAfterDrawerClose(DrawerNavActivity.this::onMonthlyViewSelected);
            }

            @Override
            public void onWeeklyViewSelected() {
                runAfterDrawerClose(DrawerNavActivity.this::onWeeklyViewSelected);
            }

            @Override
            public void onYearlyViewSelected() {
                runAfterDrawerClose(DrawerNavActivity.this::onYearlyViewSelected);
            }

            @Override
            public void onMyEventsSelected() {
                runAfterDrawerClose(DrawerNavActivity.this::onMyEventsSelected);
            }

            @Override
            public void onMyBookmarksSelected() {
                runAfterDrawerClose(DrawerNavActivity.this::onMyBookmarksSelected);
            }

            @Override
            public void onEventListSelected() {
                runAfterDrawerClose(DrawerNavActivity.this::onEventListSelected);
            }

            @Override
            public void onLanguageSelected() {
                runAfterDrawerClose(DrawerNavActivity.this::onLanguageSelected);
            }

            @Override
            public void onAboutSelected() {
                runAfterDrawerClose(DrawerNavActivity.this::onAboutSelected);
            }

            // Does not close the drawer or set a pending action. The toggle is delivered on the
            // next drawer close.
            @Override
            public void onNotificationToggled(boolean enabled) {
                closeAfterDrawer = true;
                notificationEnabled = enabled;
            }
        });

        // Makes the side menu fill the NavigationView it is added to.
        navView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ((NavigationView) this.findViewById(IdRes.navigation_view)).addView(navView);
        drawerLayout = this.findViewById(IdRes.drawer_layout);
        drawerLayout.addDrawerListener(drawerListener);
        contentContainer = findViewById(IdRes.content_container);
        View rootView = createContentView(
                contentContainer,
                findViewById(IdRes.fab),
                drawerLayout,
                findViewById(IdRes.collapsing_toolbar)
        );

        // Adding a view that already has a parent throws IllegalStateException, so a subclass may
        // attach its view itself.
        if (rootView != null && rootView.getParent() == null) {
            contentContainer.addView(rootView);
        }

        // navView already exists here, so the loaded groups reach the menu.
        loadEvents();
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The icon resource comes from an overridable method. Any failure while loading or
            // tinting leaves the default up indicator.
            try {
                Drawable navIcon = ContextCompat.getDrawable(this, getNavigationIconRes());
                if (navIcon != null) {
                    androidx.core.graphics.drawable.DrawableCompat.setTint(navIcon, Color.WHITE);
                }
                actionBar.setHomeAsUpIndicator(navIcon);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } catch (Exception ignored) {
            }
            drawerLayout.setDrawerLockMode(getDrawerLockMode());
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is shut.
        DrawerLayout drawer = findViewById(IdRes.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(eventListener);
        super.onDestroy();
    }

    /**
     * Called on every resume so the menu reflects the current view type.
     */
    protected void refreshNavView() {
        if (navView != null) {
            navView.updateViewType();
        }
    }
    
    /**
     * Hook with a no-op default. headerScrollOffset runs from 0 when fully expanded to 1 when
     * fully collapsed.
     */
    protected void onHeaderScrolled(AppBarLayout appBarLayout, float headerScrollOffset) {
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            // Example: verticalOffset -60 with a total scroll range of 120 gives 60 / 120 = 0.5.
            float offset = Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
            onHeaderScrolled(appBarLayout, offset);
        } catch (Exception ignored) {
         }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only applies when the activity is finishing. Event detail, search, settings and
        // information close with close_exit, and the others fade out.
        if (isFinishing()) {
            overridePendingTransition(
                    android.R.anim.fade_in,
                    (this instanceof EventDetailActivity ||
                            this instanceof SearchActivity || 
                            this instanceof AppSettingActivity || 
                            this instanceof InformationActivity) ?
                            AnimRes.close_exit :
                            android.R.anim.fade_out
            );
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The same four screens hide the bottom ad. Every other screen requests a fresh ad after
        // creation.
        AdManagerAdView bottomAd = findViewById(IdRes.ad_view);
        if (this instanceof EventDetailActivity ||
                this instanceof SearchActivity || 
                this instanceof AppSettingActivity || 
                this instanceof InformationActivity) {
            bottomAd.setVisibility(View.GONE);
        } else {
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            bottomAd.loadAd(adRequest);
        }
    }

    /**
     * Called from onCreate with getIntent(), only when it is non-null, and before the layout
     * exists.
     */
    protected abstract void handleIntent(Intent intent);
    /**
     * Default drawer icon. onCreate tints it white for the action bar.
     */
    protected int getNavigationIconRes() {
        return DrawableRes.ic_navigation;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNavView();
    }

    /**
     * Null by default, so trackEvent and trackScreen log nothing until a tracker is set.
     */
    private EventTracker eventHandler;

    public EventTracker getEventHandler() {
        return eventHandler;
    }

    public void setEventHandler(EventTracker eventHandler) {
        this.eventHandler = eventHandler;
    }
}
