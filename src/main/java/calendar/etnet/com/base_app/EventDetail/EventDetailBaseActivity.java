/*
 * Builds an event detail screen: a collapsing header with an image, a note field and a toolbar,
 * above a scrolling form with title, subtitle, location, reminder, an all-day switch, start and
 * end date and time pickers, and a list of alerts. Subclasses supply the event model and decide
 * which fields show and what editing, sharing, deleting, saving and showing or removing an alert
 * do. Two alert lists, one for all-day and one for timed events, are kept side by side, and
 * alertsData points at whichever one is on show for the RecyclerView adapter to read. The
 * observers that bindObservers registers in onPostCreate react to editableState, bookmarkedState
 * and alertsData by enabling fields, switching menu items and clearing alerts. Loading, adding,
 * removing and saving alerts run on the background executor and hand results back with postValue.
 */
package calendar.etnet.com.base_app.EventDetail;

import app.base.ui.DrawerNavActivity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calendar.etnet.com.base_app.AlertSetting.AlertIntervalPopupMenu.AlertTimeOptionMenuActivity;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import alerts.Alert;
import alerts.PersonalEvent;

import app.clock.BaseEvent;
import app.clock.EventType;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository;

import notification.NotificationHelper;
import date.CalendarDate;
import task.BackgroundTask;
import task.TaskExecutor;

import calendar.etnet.com.base_app.R;

/**
 * Subclasses implement getModel and the display and action hooks. createContentView finishes the
 * activity and returns null when getModel gives null, and later code that calls getModel without a
 * check relies on that.
 */
abstract class EventDetailBaseActivity extends DrawerNavActivity {

    /**
     * Receives the outcome of a notification permission request. Only one listener is stored at a
     * time, in permissionCallback, and it is called from a background executor task.
     */
    public interface PermissionResultListener { void onResult(boolean granted); }

    /**
     * Has no value until the background task in onPostCreate posts the result of
     * BookmarkRepository.hasBookmark; isBookmarked reads an unset value as false.
     */
    private MutableLiveData<Boolean> bookmarkedState = new MutableLiveData<>();

    /**
     * Set from isEditableByDefault in onPostCreate and by setEditable. Each change runs the
     * observer that enables the fields and rebuilds the menu items.
     */
    private MutableLiveData<Boolean> editableState = new MutableLiveData<>();

    /**
     * Created in setupToolbar; onEnterAnimationComplete gives it a click listener that moves focus
     * back to the note.
     */
    public Toolbar toolbar;
    private AppCompatImageView subtitleClearIcon;
    private AppCompatImageView titleClearIcon;
    private AppCompatImageView addAlertIcon;
    /**
     * A 1x1 pixel edit text placed in the header; in this class it is only enabled and disabled by
     * the editable observer.
     */
    private AppCompatEditText hiddenEdit;
    /**
     * Lives in the collapsing header rather than the inflated form, and starts disabled until the
     * editable observer runs.
     */
    private AutoSizedEditTextLayout noteEdit;
    private AppCompatEditText titleEdit;
    private AppCompatEditText subtitleEdit;
    private AppCompatEditText locationEdit;
    private AppCompatEditText reminderEdit;
    private View allDayContainer;

    /**
     * Assigned in createContentView. The all-day switch and the date and time pickers write labels
     * into these four views, so they must be set before any picker can be opened.
     */
    AutoSizedEditTextLayout startDateLayout;
    AppCompatEditText startTimeEdit;
    AutoSizedEditTextLayout endDateLayout;
    AppCompatEditText endTimeEdit;
    protected FloatingActionButton floatingButton;
    /**
     * Captured in onCreateOptionsMenu and null until the menu is inflated, which is why
     * updateMenuItems checks each one for null.
     */
    private MenuItem doneItem;
    private MenuItem shareItem;
    private MenuItem deleteItem;
    /**
     * The inflated form. The editable and alerts observers look up alerts_header in it, so those
     * observers must not fire before createContentView has run.
     */
    private View contentView;

    /**
     * Called many times, from the main thread and from executor tasks. A null result is handled
     * only in createContentView and in the adapter's onBindViewHolder.
     */
    abstract protected BaseEvent getModel();

    abstract protected boolean isEditableByDefault();

    /**
     * The hook receives the view so an implementation can also fill it; the returned value decides
     * whether the note is visible or gone.
     */
    abstract protected boolean shouldShowNote(AutoSizedEditTextLayout noteEdit);

    abstract protected boolean shouldShowTitle(AppCompatEditText editText);

    /**
     * Called only once an event type is known, either from cachedEventType or from the background
     * lookup result.
     */
    abstract protected boolean shouldShowSubtitle(AppCompatEditText editText, EventType eventType);

    abstract protected boolean shouldShowReminderEdit(AppCompatEditText editText);

    /**
     * Consulted only after the background event type lookup finishes; the location field stays
     * gone if that lookup gives null.
     */
    abstract protected boolean shouldShowLocation(AppCompatEditText editText);

    abstract protected boolean shouldShowIcon(ImageView imageView);

    /**
     * Run when the floating button is tapped, with the model captured when the content view was
     * built.
     */
    abstract protected void onEditOrBookmark(BaseEvent model);

    abstract protected void onShareEvent(BaseEvent model);

    abstract protected void onDeleteEvent(BaseEvent model);

    /**
     * The tapped view is not used; only the captured model is passed on.
     */
    private void onFabClick(BaseEvent model, View view) {
        onEditOrBookmark(model);
    }

    /**
     * Called whenever the editable or bookmarked state changes, so an implementation can show,
     * hide or restyle the button to match.
     */
    abstract protected void updateFloatingButton(FloatingActionButton floatingButton);

    /**
     * Each of these getters returns an empty string before its view exists and the trimmed text
     * after that, so "  Lunch " comes back as "Lunch".
     */
    public String getTitleText() {
        return titleEdit == null ? "" : titleEdit.getText().toString().trim();
    }

    public String getSubtitleText() {
        return subtitleEdit == null ? "" : subtitleEdit.getText().toString().trim();
    }

    public String getLocationText() {
        return locationEdit == null ? "" : locationEdit.getText().toString().trim();
    }

    public String getNoteText() {
        return noteEdit == null ? "" : noteEdit.getText().toString().trim();
    }

    /**
     * Returns false while no bookmark value has been posted yet, as well as when the posted value
     * is false.
     */
    public boolean isBookmarked() {
        return bookmarkedState.getValue() == null ? false : bookmarkedState.getValue();
    }

    public boolean isEditable() {
        return editableState.getValue() == null ? false : editableState.getValue();
    }

    // Changed on the pool's threads while the adapter reads them on the main thread.
    private final List<Alert> allDayAlerts = new CopyOnWriteArrayList<>();
    /**
     * Only one of the two lists is on show at a time: allDayAlerts while the event is date-only,
     * timedAlerts otherwise. The all-day switch changes which one alertsData points to but keeps
     * the other's contents, so switching back brings those alerts back.
     */
    private final List<Alert> timedAlerts = new CopyOnWriteArrayList<>();
    /**
     * Holds a reference to allDayAlerts or timedAlerts, not a copy. The Done handler depends on
     * this when it compares by identity to tell which list is on show.
     */
    private MutableLiveData<List<Alert>> alertsData = new MutableLiveData<>();
    /**
     * Null until the first background lookup finishes. Subtitle visibility in createContentView
     * and in the editable observer depends on it.
     */
    private EventType cachedEventType;

    /**
     * Renders alerts from alertsData as EventDetailView rows. When there are no alerts, a single
     * empty row stands in as the add button.
     */
    private RecyclerView.Adapter alertAdapter = new RecyclerView.Adapter() {
        @Override
        public int getItemCount() {
            List<Alert> alerts = alertsData.getValue();
            // At least one row is always reported. With 0 alerts the count is 1, giving the add
            // row; with 2 alerts it is 2, with no extra add row.
            return Math.max(alerts == null ? 0 : alerts.size(), 1);
        }
        
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final BaseEvent event = getModel();
            if (event == null) return;
            // A copy, so a list emptied on another thread meanwhile is not read past its end.
            final List<Alert> alerts = alertsData.getValue() == null ? null : new ArrayList<>(alertsData.getValue());
            // A position past the end of the list, or a missing list, produces the reset add row.
            // Tapping it opens the alert option screen for editable events and for any event that
            // is not a PersonalEvent.
            if (alerts == null || alerts.size() <= position) {
                ((EventDetailView) holder.itemView).reset();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isEditable() || !(event instanceof PersonalEvent)) {
                            trackEvent("Event", "Alert_Add");
                            AlertTimeOptionMenuActivity.start(EventDetailBaseActivity.this, event);
                        }
                    }
                });
            } else {
                // PersonalEvent rows follow the editable state; rows for every other event type
                // are always bound as editable.
                final boolean editable = editableState.getValue() != null && editableState.getValue();
                ((EventDetailView) holder.itemView).bind(event, alerts.get(position), event instanceof PersonalEvent ? editable : true);
                ((EventDetailView) holder.itemView).setListener(new EventDetailView.ItemActionListener() {
                    @Override
                    public void onItemClick(EventDetailView eventDetailView, Alert alert) {
                        BaseEvent event = getModel();
                        if (isEditable() || !(event instanceof PersonalEvent)) {
                            AlertTimeOptionMenuActivity.start(EventDetailBaseActivity.this, event);
                        }

                    }

                    @Override
                    public void onItemAction(EventDetailView eventDetailView, Alert alert) {
                        // Removal runs on the background executor like the other list changes. The
                        // check uses the event captured at bind time, while onItemClick fetches
                        // the model again.
                        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                            public void run() {
                                if (isEditable() || !(event instanceof PersonalEvent)) {
                                    removeAlert(alert);
                                }
                            }
                        });
                        trackEvent("Event", "Alert_Remove");
                    }
                });
                // Clears the row-level listener that the add-row branch may have set on this
                // recycled view, so a bound alert row does not open the option screen when tapped
                // outside its own item listener.
                holder.itemView.setOnClickListener(null);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout view = new EventDetailView(parent.getContext());
            // Each row is 50dp tall, converted with the system display density; at density 2.0
            // that is 100 px.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(50 * Resources.getSystem().getDisplayMetrics().density));
            view.setLayoutParams(params);
            return new RecyclerView.ViewHolder(view) {};
        }
    };

    /**
     * Removes the alert from whichever list contains it and posts that list, so an alert found in
     * the list not on show makes alertsData point at that list. onAlertRemoved runs in the finally
     * block even if the alert was in neither list or an exception was swallowed.
     */
    protected void removeAlert(Alert alert) {
        try {
            if (allDayAlerts.contains(alert)) {
                allDayAlerts.remove(alert);
                alertsData.postValue(allDayAlerts);
            }
            if (timedAlerts.contains(alert)) {
                timedAlerts.remove(alert);
                alertsData.postValue(timedAlerts);
            }
        } catch (Exception e) {
        } finally {
            onAlertRemoved(alert);
        }
    }

    /**
     * Makes the focus and keyboard step in onEnterAnimationComplete happen only once per activity
     * instance.
     */
    private boolean animationDone = false;

    /**
     * Uses setValue, so it must be called on the main thread. A false value reaches the bookmark
     * observer, which clears the alerts unless the event type is 19.
     */
    public void setBookmarked(boolean value) {
        this.bookmarkedState.setValue(value);
    }

    /**
     * Uses setValue, so it must be called on the main thread; the editable observer then refreshes
     * the fields, the floating button and the menu.
     */
    public void setEditable(boolean value) {
        this.editableState.setValue(value);
    }

    /**
     * Steps in order: finish on a missing model, lock the drawer, then add the header children
     * (image, hidden edit, note, toolbar) before building the form. CollapsingToolbarLayout draws
     * later children over earlier ones, so the toolbar and note appear above the header image.
     */
    @Override
    protected View createContentView(ViewGroup rootView, FloatingActionButton floatingButton, DrawerLayout drawerLayout, CollapsingToolbarLayout collapsingLayout) {
        final BaseEvent baseEvent = getModel();
        if (baseEvent == null) {
            finish();
            return null;
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        setupFloatingButton(floatingButton, baseEvent);
        addHeaderIcon(collapsingLayout);
        addHiddenEdit(collapsingLayout);
        setupNoteEdit(collapsingLayout);
        setupToolbar(collapsingLayout);
        contentView = createContentView(rootView, baseEvent);
        return contentView;
    }

    private View createContentView(ViewGroup rootView, final BaseEvent event) {
        // Inflated without attaching to rootView; the caller receives the view and attaches it.
        final View contentView = LayoutInflater.from(this).inflate(R.layout.layout_00100_content_view, rootView, false);
        contentView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Half a second after the form is built, the scroll view is put back at its top.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (contentView != null) {
                    ((NestedScrollView) contentView.findViewById(R.id.scroll_view)).scrollTo(0, 0);
                }
            }
        }, 500);
        locationEdit = contentView.findViewById(R.id.location_edit);

        // Looks up the event type on the executor. The result handler reveals the location and
        // subtitle fields, and it checks subtitleEdit for null because that field is only assigned
        // further down in this method.
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<EventType>() {
            @Override
            protected EventType doInBackground() {
                // The event type is looked up off the main thread only the first time; later
                // builds reuse cachedEventType.
                return cachedEventType != null ? cachedEventType : CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.getEventType(EventDetailBaseActivity.this, getModel().getEventType());
            }

            @Override
            protected void onPostExecute(EventType value) {
                cachedEventType = value;
                if (locationEdit != null) {
                    // Location shows only when the type lookup succeeded and the hook agrees; its
                    // label copies the field's visibility.
                    locationEdit.setVisibility(value != null && shouldShowLocation(locationEdit) ? View.VISIBLE : View.GONE);
                    contentView.findViewById(R.id.location_label).setVisibility(locationEdit.getVisibility());
                }
                // This path can only reveal the subtitle and its clear icon; hiding them is left
                // to the synchronous branch below and to the editable observer.
                if (subtitleEdit != null && value != null && shouldShowSubtitle(subtitleEdit, value)) {
                    subtitleEdit.setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.subtitle_clear).setVisibility(View.VISIBLE);
                }
            }
        });

        reminderEdit = contentView.findViewById(R.id.reminder_edit);
        // The reminder label always copies the visibility chosen for the reminder field.
        if (shouldShowReminderEdit(reminderEdit)) {
            reminderEdit.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.reminder_label).setVisibility(View.VISIBLE);
        } else {
            reminderEdit.setVisibility(View.GONE);
            contentView.findViewById(R.id.reminder_label).setVisibility(View.GONE);
        }

        subtitleEdit = contentView.findViewById(R.id.subtitle_edit);
        // On the first build cachedEventType is still null, so the subtitle starts hidden and
        // waits for the background result to reveal it.
        if (cachedEventType != null && shouldShowSubtitle(subtitleEdit, cachedEventType)) {
            subtitleEdit.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.subtitle_clear).setVisibility(View.VISIBLE);
        } else {
            subtitleEdit.setVisibility(View.GONE);
            contentView.findViewById(R.id.subtitle_clear).setVisibility(View.GONE);
        }
        titleEdit = contentView.findViewById(R.id.title_edit);
        if (shouldShowTitle(titleEdit)) {
            titleEdit.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.title_clear).setVisibility(View.VISIBLE);
        } else {
            titleEdit.setVisibility(View.GONE);
            contentView.findViewById(R.id.title_clear).setVisibility(View.GONE);
        }
        // These fields are filled only after the visibility code above, which looks the same views
        // up by id; the editable observer uses the fields later.
        titleClearIcon = contentView.findViewById(R.id.title_clear);
        subtitleClearIcon = contentView.findViewById(R.id.subtitle_clear);
        addAlertIcon = contentView.findViewById(R.id.add_alert_icon);

        allDayContainer = contentView.findViewById(R.id.all_day_container);

        // Picks the locale for every date label: "tc" gives traditional Chinese, "sc" simplified
        // Chinese, and any other language English.
        Locale locale = Locale.ENGLISH;
        if ("tc".equals(getLocaleDelegate().getLanguage())) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if ("sc".equals(getLocaleDelegate().getLanguage())) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        final Locale finalLocale = locale;
        Switch displaySwitch = allDayContainer.findViewById(R.id.all_day_switch);
        displaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The counterpart of the checked branch: it reports all-day alerts as removed and
            // timed alerts as shown, then points alertsData at timedAlerts.
            private void reloadAlerts() {
                for (Alert alert : allDayAlerts) {
                    onAlertRemoved(alert);
                }
                for (Alert alert : timedAlerts) {
                    onAlertShown(alert);
                }
                alertsData.postValue(timedAlerts);
            }

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Turning the switch on hides both time fields, marks the event date-only and
                // rewrites the end through CalendarDate, using the start when there is no end; the
                // alert swap runs on the executor.
                if (isChecked) {
                    allDayContainer.findViewById(R.id.end_time_edit).setVisibility(View.GONE);
                    allDayContainer.findViewById(R.id.start_time_edit).setVisibility(View.GONE);
                    event.setDateOnly(true);
                    event.setEndTime(event.getEndTime() != null ? new CalendarDate(event.getEndTime()).toDate() : new CalendarDate(event.getAdjustedStartTime()).toDate());
                    TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            for (Alert alert : timedAlerts) {
                                onAlertRemoved(alert);
                            }
                            for (Alert alert : allDayAlerts) {
                                onAlertShown(alert);
                            }
                            alertsData.postValue(allDayAlerts);
                        }
                    });
                } else {
                    allDayContainer.findViewById(R.id.end_time_edit).setVisibility(View.VISIBLE);
                    allDayContainer.findViewById(R.id.start_time_edit).setVisibility(View.VISIBLE);
                    event.setDateOnly(false);
                    // Turning the switch off keeps the start date but sets its hour to the current
                    // hour, then sets the end to one day after the start. For example, a start on
                    // 5 March checked at 14:20 gets hour 14 on 5 March, and the end becomes the
                    // same time on 6 March.
                    event.setStartTime(new CalendarDate(event.getAdjustedStartTime()).setHour(new CalendarDate(System.currentTimeMillis()).getHour()).toDate());
                    event.setEndTime(new CalendarDate(event.getAdjustedStartTime()).plusDays(1).toDate());
                    // The end label shows the new end, one day after the start.
                    if (new CalendarDate(event.getAdjustedEndTime()).getYear() == new CalendarDate(System.currentTimeMillis()).getYear()) {
                        // Dates in the current year are formatted with the R.string.today pattern
                        // and other years with R.string.date_format; the same rule is used for
                        // every date label built here.
                        endDateLayout.setTextAutoSized(new CalendarDate(event.getAdjustedEndTime()).format(getResources().getString(R.string.today), finalLocale));
                    } else {
                        endDateLayout.setTextAutoSized(new CalendarDate(event.getAdjustedEndTime()).format(getResources().getString(R.string.date_format), finalLocale));
                    }
                    startTimeEdit.setText(new CalendarDate(event.getAdjustedStartTime()).format("HH:mm"));
                    endTimeEdit.setText(new CalendarDate(event.getAdjustedEndTime()).format("HH:mm"));
                    TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                        public void run() {
                            reloadAlerts();
                        }
                    });
                }
            }
        });
        // The listener is attached before this call, so it runs here only when getDateOnly differs
        // from the switch's inflated state, since CompoundButton skips the listener when the state
        // does not change.
        displaySwitch.setChecked(event.getDateOnly());
        startDateLayout = allDayContainer.findViewById(R.id.start_date_layout);
        if (new CalendarDate(event.getAdjustedStartTime()).getYear() == new CalendarDate(System.currentTimeMillis()).getYear()) {
            startDateLayout.setTextAutoSized(new CalendarDate(event.getAdjustedStartTime()).format(getResources().getString(R.string.today), finalLocale));
        } else {
            startDateLayout.setTextAutoSized(new CalendarDate(event.getAdjustedStartTime()).format(getResources().getString(R.string.date_format), finalLocale));
        }
        // The filter replaces any input with the event's current start date label
        startDateLayout.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (new CalendarDate(event.getAdjustedStartTime()).getYear() == new CalendarDate(System.currentTimeMillis()).getYear()) {
                    return new CalendarDate(event.getAdjustedStartTime()).format(getResources().getString(R.string.today), finalLocale);
                } else {
                    return new CalendarDate(event.getAdjustedStartTime()).format(getResources().getString(R.string.date_format), finalLocale);
                }
            }
        }});
        // Not focusable, so a tap opens the date picker rather than the keyboard; the same holds
        // for the other three date and time fields.
        startDateLayout.setFocusable(false);
        startDateLayout.setOnClickListener(v -> showStartDatePicker(event, finalLocale, v));
        startTimeEdit = allDayContainer.findViewById(R.id.start_time_edit);
        // Times are shown as 24-hour HH:mm, for example 09:05.
        startTimeEdit.setText(new CalendarDate(event.getAdjustedStartTime()).format("HH:mm"));
        // TextView.setText also runs input filters, so this field always shows the event's current
        // start time, whatever text is passed in or typed.
        startTimeEdit.setFilters(new InputFilter[]{
                (c, s, e, sp, d, de) -> startTimeFilter(event, c, s, e, sp, d, de)
        });
        startTimeEdit.setFocusable(false);
        startTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the start to the picked hour and minute on its existing date. If the end
                // then falls before the start, the end takes the same hour and minute one day
                // after its own date: with the start moved to 22:00 on 5 March and an end of 20:00
                // on 5 March, the end becomes 22:00 on 6 March.
                TimePickerDialog dialog = new TimePickerDialog(EventDetailBaseActivity.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
                        event.setStartTime(new CalendarDate(event.getAdjustedStartTime()).setHour(hours).setMinute(minutes).toDate());
                        startTimeEdit.setText(new CalendarDate(event.getAdjustedStartTime()).format("HH:mm"));
                        if (event.getAdjustedEndTime() != null) {
                            if (event.getAdjustedEndTime().compareTo(event.getAdjustedStartTime()) < 0) {
                                event.setEndTime(new CalendarDate(event.getAdjustedEndTime()).setHour(hours).setMinute(minutes).plusDays(1).toDate());
                                endTimeEdit.setText(new CalendarDate(event.getAdjustedEndTime()).format("HH:mm"));
                                endDateLayout.setTextAutoSized(new CalendarDate(event.getAdjustedEndTime()).format(getResources().getString(R.string.date_format), finalLocale));
                            }
                        }
                    }
                }, new CalendarDate(event.getAdjustedStartTime()).getHour(), new CalendarDate(event.getAdjustedStartTime()).getMinute(), DateFormat.is24HourFormat(EventDetailBaseActivity.this));
                dialog.show();
            }
        });
        // Taken once from the stored end time, or from the current time when there is none, and
        // captured by the end time picker below.
        CalendarDate endDate = new CalendarDate(event.getEndTime() == null ? System.currentTimeMillis() : event.getEndTime().getTime());
        endDateLayout = allDayContainer.findViewById(R.id.end_date_layout);
        if (new CalendarDate(endDate).getYear() == new CalendarDate(System.currentTimeMillis()).getYear()) {
            endDateLayout.setTextAutoSized(endDate.format(getResources().getString(R.string.today), finalLocale));
        } else {
            endDateLayout.setTextAutoSized(endDate.format(getResources().getString(R.string.date_format), finalLocale));
        }

        // Like the other filters, this replaces any input with the formatted end date, or with an
        // empty string when the event has no end.
        endDateLayout.setFilters(new InputFilter[]{
                (c, s, e, sp, d, de) -> endDateFilter(event, finalLocale, c, s, e, sp, d, de)
        });
        endDateLayout.setFocusable(false);
        endDateLayout.setOnClickListener(v -> showEndDatePicker(event, finalLocale, v));
        endTimeEdit = allDayContainer.findViewById(R.id.end_time_edit);
        endTimeEdit.setText(endDate.format("HH:mm"));
        endTimeEdit.setFilters(new InputFilter[]{
                (c, s, e, sp, d, de) -> endTimeFilter(event, c, s, e, sp, d, de)
        });
        endTimeEdit.setFocusable(false);
        endTimeEdit.setOnClickListener(v -> showEndTimePicker(event, endDate, finalLocale, v));
        // Nested scrolling is turned off so the list scrolls with the surrounding NestedScrollView
        // rather than by itself.
        RecyclerView view = contentView.findViewById(R.id.alerts_list);
        if (view != null) {
            view.setNestedScrollingEnabled(false);
            view.setLayoutManager(new LinearLayoutManager(EventDetailBaseActivity.this));
            view.setAdapter(alertAdapter);
        }
        return contentView;
    }

    /**
     * The picker opens at the adjusted end, or at the current time when there is none; the clicked
     * view is not used.
     */
    private void showEndTimePicker(final BaseEvent event, final CalendarDate endDate, final Locale finalLocale, View v) {
        CalendarDate date = new CalendarDate(event.getAdjustedEndTime() == null ? System.currentTimeMillis() : event.getAdjustedEndTime().getTime());
        TimePickerDialog dialog = new TimePickerDialog(EventDetailBaseActivity.this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hours, int minutes) {
                // The end keeps its date and takes only the picked hour and minute.
                event.setEndTime(new CalendarDate(event.getAdjustedEndTime()).setHour(hours).setMinute(minutes).toDate());
                endTimeEdit.setText(endDate.format("HH:mm"));
                // When the new end comes before the start, the start moves to one hour before the
                // picked time on its own date. Example: picking 08:00 as the end on the start's
                // date gives a start of 07:00.
                if (event.getAdjustedEndTime().compareTo(event.getAdjustedStartTime()) < 0) {
                    event.setStartTime(new CalendarDate(event.getAdjustedStartTime()).setHour(hours).setMinute(minutes).minusHours(1).toDate());
                    startTimeEdit.setText(new CalendarDate(event.getAdjustedStartTime()).format("HH:mm"));
                    startDateLayout.setTextAutoSized(new CalendarDate(event.getAdjustedStartTime()).format(getResources().getString(R.string.date_format), finalLocale));
                }
            }
        }, date.getHour(), date.getMinute(), DateFormat.is24HourFormat(EventDetailBaseActivity.this));
        dialog.show();
    }

    /**
     * DatePickerDialog months run from 0 to 11 while CalendarDate months run from 1 to 12, hence
     * the -1 when opening the picker and the +1 when a date is picked; picking March arrives as 2
     * and is stored as 3.
     */
    private void showStartDatePicker(final BaseEvent event, final Locale finalLocale, View v) {
        CalendarDate date = new CalendarDate(event.getAdjustedStartTime());
        DatePickerDialog dialog = new DatePickerDialog(EventDetailBaseActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                CalendarDate tempNewDate = new CalendarDate(event.getAdjustedStartTime()).setYear(year).setMonth(month + 1).setDay(dayOfMonth);
                event.setStartTime(tempNewDate.toDate());
                startDateLayout.setTextAutoSized(tempNewDate.format(getResources().getString(R.string.date_format), finalLocale));
                if (event.getEndTime() != null) {
                    // If the end is before the new start, it first takes the start's date; if it
                    // is still earlier, it moves to the start's time on the next day. Example:
                    // start moved to 10 March 15:00 with the end at 6 March 12:00 gives 10 March
                    // 12:00, still earlier, so the end becomes 11 March 15:00.
                    if (event.getEndTime().compareTo(event.getAdjustedStartTime()) < 0) {
                        event.setEndTime(new CalendarDate(event.getEndTime()).setYear(year).setMonth(month + 1).setDay(dayOfMonth).toDate());
                        if (event.getEndTime().compareTo(event.getAdjustedStartTime()) < 0) {
                            CalendarDate timeSelected = new CalendarDate(event.getAdjustedStartTime());
                            event.setEndTime(new CalendarDate(event.getEndTime()).setHour(timeSelected.getHour()).setMinute(timeSelected.getMinute()).plusDays(1).toDate());
                            endTimeEdit.setText(new CalendarDate(event.getEndTime()).format("HH:mm"));
                        }
                        endDateLayout.setTextAutoSized(new CalendarDate(event.getEndTime()).format(getResources().getString(R.string.date_format), finalLocale));
                    }
                }
            }
        }, date.getYear(), date.getMonth() - 1, date.getDayOfMonth());
        // Selectable dates are limited to the range given by CalendarRepository.getStartDate and
        // getEndDate.
        dialog.getDatePicker().setMaxDate(CalendarRepository.getEndDate().getTime());
        dialog.getDatePicker().setMinDate(CalendarRepository.getStartDate().getTime());
        dialog.show();
    }

    /**
     * The input arguments are ignored; the result replaces any typed text with the event's start
     * time.
     */
    private static CharSequence startTimeFilter(BaseEvent event, CharSequence c, int s, int e, Spanned sp, int d, int de) {
        return new CalendarDate(event.getAdjustedStartTime()).format("HH:mm");
    }

    private CharSequence endDateFilter(BaseEvent event, Locale finalLocale, CharSequence c, int s, int e, Spanned sp, int d, int de) {
        // Returns an empty string when the event has no end; otherwise the same-year rule chooses
        // between the today pattern and date_format.
        return event.getEndTime() != null ? new CalendarDate(event.getEndTime()).format(((new CalendarDate(event.getEndTime()).getYear() == new CalendarDate(System.currentTimeMillis()).getYear()) ? getResources().getString(R.string.today) : getResources().getString(R.string.date_format)), finalLocale) : "";
    }

    private static CharSequence endTimeFilter(BaseEvent event, CharSequence c, int s, int e, Spanned sp, int d, int de) {
        return event.getAdjustedEndTime() != null ? new CalendarDate(event.getAdjustedEndTime()).format("HH:mm") : "";
    }

    private void showEndDatePicker(final BaseEvent event, final Locale finalLocale, View v) {
        // The picker opens at the stored end date, or at today when the event has no end.
        CalendarDate date = new CalendarDate(event.getEndTime() == null ? System.currentTimeMillis() : event.getEndTime().getTime());
        DatePickerDialog dialog = new DatePickerDialog(EventDetailBaseActivity.this, (datePicker, year, month, dayOfMonth) -> onEndDateSelected(event, finalLocale, datePicker, year, month, dayOfMonth), date.getYear(), date.getMonth() - 1, date.getDayOfMonth());
        dialog.getDatePicker().setMaxDate(CalendarRepository.getEndDate().getTime());
        dialog.getDatePicker().setMinDate(CalendarRepository.getStartDate().getTime());
        dialog.show();
    }

    private void onEndDateSelected(BaseEvent event, Locale finalLocale, DatePicker datePicker, int year, int month, int dayOfMonth) {
        // The end keeps its time of day and takes the picked year, month and day.
        event.setEndTime(new CalendarDate(event.getEndTime()).setYear(year).setMonth(month + 1).setDay(dayOfMonth).toDate());
        endDateLayout.setTextAutoSized(new CalendarDate(event.getEndTime()).format(getResources().getString(R.string.date_format), finalLocale));

        // When the end falls before the start, the start takes the end's date. If it is still
        // later, it is moved to one hour before the end's time.
        if (event.getEndTime().compareTo(event.getAdjustedStartTime()) < 0) {
            // Example: end set to 4 March 09:00 while the start is 6 March 10:00. The start moves
            // to 4 March 10:00, which is still later, so it becomes 4 March 08:00.
            event.setStartTime(new CalendarDate(event.getAdjustedStartTime()).setYear(year).setMonth(month + 1).setDay(dayOfMonth).toDate());
            if (event.getEndTime().compareTo(event.getAdjustedStartTime()) < 0) {
                CalendarDate timeSelected = new CalendarDate(event.getEndTime());
                event.setStartTime(new CalendarDate(event.getAdjustedStartTime()).setHour(timeSelected.getHour()).setMinute(timeSelected.getMinute()).minusHours(1).toDate());
                startTimeEdit.setText(new CalendarDate(event.getAdjustedStartTime()).format("HH:mm"));
            }
            startDateLayout.setTextAutoSized(new CalendarDate(event.getAdjustedStartTime()).format(getResources().getString(R.string.date_format), finalLocale));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first; the executor task then reads the result extras.
        super.onActivityResult(requestCode, resultCode, data);
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            public void run() {
                // Only result code 1 from the alert option screen with extras is handled. The work
                // runs on the executor; addAlert asks for the permission on the main thread.
                if (requestCode == AlertTimeOptionMenuActivity.REQUEST_CODE && resultCode == 1 && data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.containsKey("ALERT_SETTING_ACTIVITY_RESULT")) {
                        Serializable serializable = bundle.getSerializable("ALERT_SETTING_ACTIVITY_RESULT");
                        if (serializable instanceof Alert) {
                            addAlert((Alert) serializable);
                        }
                        if (bundle.containsKey("ALERT_SETTING_ACTIVITY_RESULT_TYPE")
                            && getModel() != null) {
                            // The tracked name joins a prefix chosen by the date-only flag with
                            // the result type string, so a type T on an all-day event gives
                            // "Alert_Select_Allday_T".
                            trackEvent("Edit", (getModel().getDateOnly() ? "Alert_Select_Allday_" : "Alert_Select_Time_") + bundle.getString("ALERT_SETTING_ACTIVITY_RESULT_TYPE"));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Only delegates; no unsaved-change handling happens here.
        super.onBackPressed();
    }

    /**
     * Final so subclasses cannot swap the menu. The fields are filled from the inflated ids:
     * deleteItem from copy_item and shareItem from delete_item, and the Delete and Share handlers
     * below follow these fields.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_00001_event_detail, menu);
        menu.setQwertyMode(true);
        doneItem = menu.findItem(R.id.done_item);
        deleteItem = menu.findItem(R.id.copy_item);
        shareItem = menu.findItem(R.id.delete_item);
        updateMenuItems(doneItem, deleteItem, shareItem);
        return true;
    }

    /**
     * Called from onCreateOptionsMenu and on every editable change. Each click listener returns
     * false, so the click still reaches onOptionsItemSelected, which only handles the home id.
     */
    protected void updateMenuItems(MenuItem doneItem, MenuItem deleteItem, MenuItem shareItem) {
        // Edit mode shows only Done; view mode shows Share, plus Delete for PersonalEvent only.
        boolean isEditable = isEditable();
        if (doneItem != null) {
            doneItem.setVisible(isEditable);
            if (doneItem.isVisible()) {
                doneItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Read before the clears so saveEvent gets the shown list; since
                                // the shown list is never cleared, this reference stays filled. A
                                // null value becomes an empty list.
                                List<Alert> alerts = alertsData.getValue();
                                // alertsData holds whichever list is current, so this compares
                                // identity: the list not on show is discarded with its views, and
                                // the one on show is kept and handed to saveEvent.
                                if (alertsData.getValue() != timedAlerts) {
                                    for (Alert alert : timedAlerts) {
                                        onAlertRemoved(alert);
                                    }
                                    timedAlerts.clear();
                                }
                                if (alertsData.getValue() != allDayAlerts) {
                                    for (Alert alert : allDayAlerts) {
                                        onAlertRemoved(alert);
                                    }
                                    allDayAlerts.clear();
                                }
                                // saveEvent runs on the executor thread and always receives a
                                // non-null list.
                                saveEvent(getModel(), alerts == null ? new ArrayList<>() : alerts);

                            }
                        });
                        return false;
                    }
                });
            } else {
                doneItem.setOnMenuItemClickListener(null);
            }
        }
        if (deleteItem != null) {
            // The delete item shows only in view mode and only for a PersonalEvent.
            deleteItem.setVisible(!isEditable && getModel() instanceof PersonalEvent);
            if (deleteItem.isVisible()) {
                deleteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Reads the model at click time, not when the listener was attached.
                        onDeleteEvent(getModel());
                        return false;
                    }
                });
            } else {
                deleteItem.setOnMenuItemClickListener(null);
            }
        }
        if (shareItem != null) {
            shareItem.setVisible(!isEditable);
            if (shareItem.isVisible()) {
                shareItem.setVisible(true);
                shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        onShareEvent(getModel());
                        return false;
                    }
                });
            } else {
                shareItem.setOnMenuItemClickListener(null);
            }
        }

    }

    /**
     * Called from a background executor task with the alert list on show, or with an empty list
     * when none was set.
     */
    abstract protected void saveEvent(BaseEvent baseEvent, List<Alert> list);

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        if (animationDone) return;
        try {
            if (noteEdit != null && isEditable()) {
                noteEdit.requestFocus();
                showKeyboard();
                toolbar.setOnClickListener(v -> focusNoteEdit(v));
            }
        } finally {
            animationDone = true;
        }
    }

    /**
     * The view argument is not used; any toolbar tap refocuses the note.
     */
    private void focusNoteEdit(View v) {
        noteEdit.requestFocus();
        showKeyboard();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // Home finishes the activity, and the item is still passed to super afterwards.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Observers are bound before the default editable value is set, and LiveData delivers that
        // value once the activity is started. The background task then reloads the alerts for the
        // current mode and, after that, posts the bookmark state.
        super.onPostCreate(savedInstanceState);
        bindObservers();
        editableState.setValue(isEditableByDefault());
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<Alert> alerts = timedAlerts;
                // Works on the list that matches the date-only flag: it reports existing alerts as
                // removed, clears the list, refills it from AlertEventRepository and posts it.
                if (getModel().getDateOnly()) {
                    for (Alert alert : allDayAlerts) {
                        onAlertRemoved(alert);
                    }
                    allDayAlerts.clear();
                    alerts = allDayAlerts;
                    allDayAlerts.addAll(AlertEventRepository.getAlertsForEvent(EventDetailBaseActivity.this, getModel()));
                } else {
                    for (Alert alert : timedAlerts) {
                        onAlertRemoved(alert);
                    }
                    timedAlerts.clear();
                    alerts = timedAlerts;
                    timedAlerts.addAll(AlertEventRepository.getAlertsForEvent(EventDetailBaseActivity.this, getModel()));
                }
                alertsData.postValue(alerts);
                // The loaded state comes from whether the event is bookmarked; posted once the
                // alerts are loaded, a false value then clears them through the bookmarkedState
                // observer unless the event type is 19.
                bookmarkedState.postValue(BookmarkRepository.hasBookmark(EventDetailBaseActivity.this, getModel()));
            }
        });
    }

    /**
     * Registers the three observers with this activity as lifecycle owner, so they stop receiving
     * values once it is destroyed.
     */
    private void bindObservers() {
        editableState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                boolean editable = value == null ? false : value;
                int color = editable && getModel() instanceof PersonalEvent ? getResources().getColor(R.color.text_enabled) : getResources().getColor(R.color.text_disabled);
                if (hiddenEdit != null) {
                    hiddenEdit.setEnabled(editable);
                }
                if (noteEdit != null) {
                    noteEdit.setEnabled(editable);
                }
                if (locationEdit != null) {
                    locationEdit.setEnabled(editable);
                }
                if (titleEdit != null) {
                    titleEdit.setEnabled(editable);
                    titleEdit.setHint(editable ? getResources().getString(R.string.title_hint) : "");
                    // Title and subtitle visibility are checked again on every editable change,
                    // because the hooks may answer differently in edit and view mode.
                    if (shouldShowTitle(titleEdit)) {
                        titleEdit.setVisibility(View.VISIBLE);
                        titleClearIcon.setVisibility(View.VISIBLE);
                    } else {
                        titleEdit.setVisibility(View.GONE);
                        titleClearIcon.setVisibility(View.GONE);
                    }
                }
                if (subtitleEdit != null) {
                    subtitleEdit.setEnabled(editable);
                    subtitleEdit.setHint(editable ? getResources().getString(R.string.subtitle_hint) : "");
                    if (cachedEventType != null && shouldShowSubtitle(subtitleEdit, cachedEventType)) {
                        subtitleEdit.setVisibility(View.VISIBLE);
                        subtitleClearIcon.setVisibility(View.VISIBLE);
                    } else {
                        subtitleEdit.setVisibility(View.GONE);
                        subtitleClearIcon.setVisibility(View.GONE);
                    }
                }
                if (startDateLayout != null) {
                    startDateLayout.setEnabled(editable);
                }
                if (startTimeEdit != null) {
                    startTimeEdit.setEnabled(editable);
                }
                if (endDateLayout != null) {
                    endDateLayout.setEnabled(editable);
                }
                if (endTimeEdit != null) {
                    endTimeEdit.setEnabled(editable);
                }
                if (allDayContainer != null) {
                    // The all-day switch and date fields show only in edit mode, while the
                    // reminder shows only in view mode.
                    allDayContainer.setVisibility(editable ? View.VISIBLE : View.GONE);
                }
                if (reminderEdit != null) {
                    reminderEdit.setVisibility(editable ? View.GONE : View.VISIBLE);
                    if (!editable) {
                        // The hook is called in view mode, but its return value does not change
                        // the visibility set on the line above.
                        shouldShowReminderEdit(reminderEdit);
                    }
                }
                alertAdapter.notifyDataSetChanged();
                List<Alert> shownAlerts = alertsData.getValue();
                // && binds tighter than ||, so the alert header shows when alerts exist, when the
                // screen is editable, or when the event is not a PersonalEvent.
                if (shownAlerts != null && shownAlerts.size() > 0 || editable || !(getModel() instanceof PersonalEvent)) {
                    addAlertIcon.setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.alerts_header).setVisibility(View.VISIBLE);
                } else {
                    addAlertIcon.setVisibility(View.GONE);
                    contentView.findViewById(R.id.alerts_header).setVisibility(View.GONE);
                }
                updateFloatingButton(floatingButton);
                // This does nothing until onCreateOptionsMenu has filled the menu item fields.
                updateMenuItems(doneItem, deleteItem, shareItem);

            }
        });
        // Refreshes the list on every change. It can reveal the add icon and header but never
        // hides them; hiding is left to the editable observer.
        alertsData.observe(this, new Observer<List<Alert>>() {
            @Override
            public void onChanged(List<Alert> alerts) {
                alertAdapter.notifyDataSetChanged();
                List<Alert> shownAlerts = alertsData.getValue();
                if (shownAlerts != null && shownAlerts.size() > 0) {
                    contentView.findViewById(R.id.add_alert_icon).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.alerts_header).setVisibility(View.VISIBLE);
                }
            }
        });
        bookmarkedState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Events of type 19 keep their alerts whatever the loaded state
                        if (getModel().getEventType().intValue() == 19) {
                            return;
                        }
                        if (value == null || !value) {
                            for (Alert alert : allDayAlerts) {
                                onAlertRemoved(alert);
                            }
                            for (Alert alert : timedAlerts) {
                                onAlertRemoved(alert);
                            }
                            allDayAlerts.clear();
                            timedAlerts.clear();
                            // Posts the emptied list that matches the current date-only flag, so
                            // the adapter falls back to the add row.
                            alertsData.postValue(getModel().getDateOnly() ? allDayAlerts : timedAlerts);
                        }

                    }
                });
                // Updated on the main thread right away, without waiting for the background
                // clearing to finish.
                updateFloatingButton(floatingButton);
            }
        });
    }

    /**
     * Gives the toolbar the theme's action bar height plus 90dp and pins it while the header
     * collapses. For example, a 56dp action bar at density 2.0 gives 112 + 180 = 292 px.
     */
    private void setupToolbar(CollapsingToolbarLayout collapsingLayout) {
        TypedValue actionBarSize = new TypedValue();
        int actionBarHeight = Toolbar.LayoutParams.WRAP_CONTENT;
        boolean resolved = getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarSize, true);
        if (resolved) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(actionBarSize.data, getResources().getDisplayMetrics());
        }
        float density = Resources.getSystem().getDisplayMetrics().density;
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight + Math.round(90 * density));
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        toolbar = new Toolbar(this);
        toolbar.setLayoutParams(params);
        collapsingLayout.addView(toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            // The back arrow is tinted white; if the drawable cannot be loaded, no up button is
            // shown.
            Drawable homeAsUp = ContextCompat.getDrawable(this, R.drawable.vector_drawable_back_48);
            if (homeAsUp != null) {
                DrawableCompat.setTint(homeAsUp, Color.WHITE);
                actionBar.setHomeAsUpIndicator(homeAsUp);
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    /**
     * The header image scrolls with a parallax effect as the header collapses; the subclass hook
     * decides whether it is shown.
     */
    private void addHeaderIcon(CollapsingToolbarLayout collapsingLayout) {
        AppCompatImageView headerImage = new AppCompatImageView(this);
        headerImage.setAdjustViewBounds(true);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerImage.setImageResource(R.drawable.header);
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
        params.gravity = Gravity.CENTER;
        headerImage.setLayoutParams(params);
        collapsingLayout.addView(headerImage);
        headerImage.setVisibility(shouldShowIcon(headerImage) ? View.VISIBLE : View.GONE);
    }

    /**
     * The button is white, starts hidden and, inside a CoordinatorLayout, is anchored to the top
     * end; showing it again is left to updateFloatingButton.
     */
    private void setupFloatingButton(FloatingActionButton button, final BaseEvent model) {
        this.floatingButton = button;
        button.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        button.hide();
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).anchorGravity = Gravity.TOP | Gravity.END;
            button.setLayoutParams(layoutParams);
        }
        button.setOnClickListener(v -> {
            onFabClick(model, v);
        });
    }

    /**
     * The note field is 80dp tall, pinned to the bottom of the header, holds up to three lines and
     * scales its text between 10 and 30dp in 1dp steps.
     */
    private void setupNoteEdit(CollapsingToolbarLayout collapsingLayout) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        noteEdit = new AutoSizedEditTextLayout(this);
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (80 * density));
        params.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PIN);
        params.gravity = Gravity.BOTTOM;
        // At density 2.0, padding is 150 px, so the margins are 30 px left, 15 px top and bottom
        // and 150 px right: 15dp, 7.5dp and 75dp.
        int padding = Math.round(15 * 5 * density);
        params.setMargins(padding / 5, padding / 10, padding, padding / 10);
        noteEdit.setLayoutParams(params);
        // Starts disabled; the editable observer enables it for editable screens.
        noteEdit.setEnabled(false);
        noteEdit.setMaxLines(3);
        noteEdit.setAutoSizeTextSizeDp(10, 30, 1);
        noteEdit.setGravity(Gravity.BOTTOM);
        noteEdit.setBackgroundColor(Color.TRANSPARENT);
        noteEdit.setTextColor(Color.WHITE);
        noteEdit.setHint(R.string.note_hint);
        // The hint stands on the dark header too.
        noteEdit.setHintTextColor(0xB3FFFFFF);
        noteEdit.setTextCursorDrawable(R.drawable.vector_drawable_clearall_white);
        noteEdit.setVisibility(shouldShowNote(noteEdit) ? View.VISIBLE : View.GONE);
        collapsingLayout.addView(noteEdit);
    }

    private void addHiddenEdit(CollapsingToolbarLayout collapsingLayout) {
        // The view is one pixel by one pixel, so it sits in the header with almost no visible
        // size.
        CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(1, 1);
        hiddenEdit = new AppCompatEditText(this);
        hiddenEdit.setLayoutParams(params);
        collapsingLayout.addView(hiddenEdit);

    }

    /**
     * On Android 13 and later without notification permission, it stores a callback, starts the
     * request and returns; a granted result calls addAlert again. Otherwise the new alert replaces
     * the whole list for the current mode: with timed alerts A and B, adding C reports A and B as
     * removed, leaves [C] and reports C as shown.
     */
    protected void addAlert(Alert alert) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !NotificationHelper.canPostNotifications(this)) {
            permissionCallback = isGranted -> onPermissionResult(alert, isGranted);
            // The launcher must be called on the main thread, while addAlert is reached from
            // executor tasks.
            runOnUiThread(() -> permissionLauncher.launch("android.permission.POST_NOTIFICATIONS"));
            return;
        }
        try {
            if (getModel().getDateOnly()) {
                for (Alert existing : allDayAlerts) {
                    onAlertRemoved(existing);
                }
                allDayAlerts.clear();
                allDayAlerts.add(alert);
                alertsData.postValue(allDayAlerts);
            } else {
                for (Alert existing : timedAlerts) {
                    onAlertRemoved(existing);
                }
                timedAlerts.clear();
                timedAlerts.add(alert);
                alertsData.postValue(timedAlerts);
            }
        } catch (Exception e) {
        } finally {
            onAlertShown(alert);
        }
    }

    /**
     * Within this class, both alert hooks are only called from background executor tasks.
     */
    abstract protected void onAlertShown(Alert alert);

    abstract protected void onAlertRemoved(Alert alert);

    /**
     * Does nothing when no request has stored a callback.
     */
    private void notifyPermissionResult(Boolean isGranted) {
        if (permissionCallback != null) {
            permissionCallback.onResult(isGranted);
        }
    }

    /**
     * Moves the permission result onto the executor, so a retried addAlert runs off the main
     * thread just as the first attempt did.
     */
    private void postPermissionResult(Boolean isGranted) {
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            public void run() {
                notifyPermissionResult(isGranted);
            }
        });
    }

    /**
     * Registered in a field initializer, so registration happens when the activity is constructed,
     * before it starts, as registerForActivityResult requires.
     */
    ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean isGranted) {
            postPermissionResult(isGranted);
        }
    });
    /**
     * Each new request overwrites this callback, so only the most recent alert is retried; it is
     * not cleared after use.
     */
    private PermissionResultListener permissionCallback;

    /**
     * A denied permission drops the alert and shows a long toast on the main thread.
     */
    private void onPermissionResult(final Alert alert, boolean isGranted) {
        if (isGranted) {
            addAlert(alert);
        } else {
            runOnUiThread(() -> Toast.makeText(EventDetailBaseActivity.this, "Notification Permission is required for alerts to function", Toast.LENGTH_LONG).show());
        }
    }

    /**
     * Keeps the navigation drawer closed; createContentView also locks the drawer directly.
     */
    @Override
    protected int getDrawerLockMode() {
        return DrawerLayout.LOCK_MODE_LOCKED_CLOSED;
    }

    /**
     * Uses the same back arrow drawable that setupToolbar tints white for the action bar.
     */
    @Override
    protected int getNavigationIconRes() {
        return R.drawable.vector_drawable_back_48;
    }
}
