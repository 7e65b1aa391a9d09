/*
 * Shows one calendar event, which is either a personal event the user owns or a downloaded
 * EventDetail, and answers the base screen's hooks for it. launch reloads a personal event from
 * PersonalEventRepository in the background, then starts this activity with the event as a
 * serializable extra. handleIntent copies that extra into the event field, and getModel hands the
 * field to every other hook. Personal events can be edited, saved and deleted; other events toggle
 * a bookmark instead. Alerts are stored through AlertEventRepository and have their alarms set or
 * cancelled through ScheduledNotificationBroadcastReceiver, with most repository work done in
 * BackgroundTask.doInBackground and results applied in onPostExecute.
 */
package calendar.etnet.com.base_app.EventDetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.clock.EventDetail;
import app.clock.BaseEvent;
import app.clock.EventType;
import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.CalendarRepository;
import app.data.calendar.PersonalEventRepository;
import groups.EventGroup;
import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;
import listener.DataChangeListener;
import date.CalendarDate;
import calendar.etnet.com.base_app.Notification.ScheduledNotificationBroadcastReceiver;
import task.BackgroundTask;
import task.TaskExecutor;
import app.base.AnimRes;
import res.ColorRes;
import res.DrawableRes;
import res.StringRes;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class EventDetailActivity extends EventDetailBaseActivity {

    /**
     * Starts as an empty PersonalEvent and is replaced in handleIntent when the intent carries a
     * BaseEvent, so hooks that run afterwards see the launched event.
     */
    private BaseEvent event = new PersonalEvent();

    /**
     * Root view returned by the base createContentView; every snackbar is anchored to it and the
     * bookmark calls take their context from it, so those paths need createContentView to have run
     * first.
     */
    private View contentRoot;

    /**
     * Name last passed to trackScreen by onEventsLoaded; stays empty when no name could be
     * derived.
     */
    private String screenName = "";


    /**
     * The repository lookup by id and type swaps a passed personal event for its stored copy; when
     * nothing is found, or the event is not personal, the passed object is sent unchanged. The
     * activity is started for a result with request code 0.
     */
    public static void launch(final Activity activity, final BaseEvent event) {
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<BaseEvent>() {
            @Override
            protected BaseEvent doInBackground() {
                if (event instanceof PersonalEvent) {
                    PersonalEvent p = PersonalEventRepository.getPersonalEvent(activity, event.getEventId(), event.getEventType());
                    if (p != null) {
                        return p;
                    }
                }

                return event;
            }

            @Override
            protected void onPostExecute(final BaseEvent model) {
                Intent intent = new Intent(activity, EventDetailActivity.class);
                // This key must match the one handleIntent reads.
                intent.putExtra("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG", model);
                activity.startActivityForResult(intent, 0);
                activity.overridePendingTransition(AnimRes.activityEnter, android.R.anim.fade_out);
            }
        });
    }

    @Override
    protected void onEventsLoaded(List<EventGroup> events) {
        super.onEventsLoaded(events);
        // Flattens every group's types into one id-to-type map; a type id that appears in several
        // groups keeps the last one seen.
        Map<Integer, EventType> typesById = new TreeMap<>();
        for (EventGroup eventGroup : events) {
            for (EventType type : eventGroup.getEventTypes()) {
                typesById.put(type.getTypeId(), type);
            }
        }

        String newScreen;

        // Downloaded events are tracked by their type's English name with spaces turned into
        // underscores, so a type shown as "Board Meeting" gives "Event_Detail_Board_Meeting".
        // Unknown types, or types with no English name, track nothing.
        if (this.event instanceof EventDetail) {
            if (!typesById.containsKey(event.getEventType()) ||
                    TextUtils.isEmpty(typesById.get(event.getEventType()).getDisplayEn())) {
                return;
            }
            String typeName = typesById.get(event.getEventType()).getDisplayEn();
            if (typeName == null) return;
            newScreen = "Event_Detail_" + typeName.replace(" ", "_");
        } else if (this.event instanceof PersonalEvent) {
            // For personal events, a visible floating button means the event is being viewed and
            // can be edited, so it is tracked as an edit screen; a hidden one is tracked as a
            // create screen.
            if (floatingButton == null) return;
            if (floatingButton.isShown()) {
                newScreen = "Event_Edit";
            } else {
                newScreen = "Event_Create";
            }
        } else {
            return;
        }

        screenName = newScreen;
        trackScreen(newScreen);
    }

    @Override
    protected void onDataDownloaded() {
    }

    @Override
    protected BaseEvent getModel() {
        return event;
    }

    @Override
    protected DataChangeListener getEventUpdateListener() {
        return null;
    }

    @Override
    protected boolean isEditableByDefault() {
        // A personal event whose title is empty opens straight into edit mode; downloaded events
        // never do.
        return getModel() instanceof PersonalEvent && TextUtils.isEmpty(((PersonalEvent) getModel()).getTitle());
    }


    /**
     * Always shows the reminder field after filling it with the event's date range, its dates in
     * the app's language.
     */
    @Override
    protected boolean shouldShowReminderEdit(AppCompatEditText reminderEdit) {
        String reminder = "";
        Locale locale;
        // Only "tc" and "sc" pick a Chinese locale and anything else falls back to English; the
        // locale applies only to the date patterns, not to the plain "HH:mm" times.
        if ("tc".equals(getLocaleDelegate().getLanguage())) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if ("sc".equals(getLocaleDelegate().getLanguage())) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }

        CalendarDate now = CalendarDate.now();

        CalendarDate start = new CalendarDate(event.getAdjustedStartTime());
        CalendarDate end = event.getEndTime() == null ? null : new CalendarDate(event.getEndTime());

        // A missing end counts as a single-day event. Multi-day events take the else branch, which
        // prints both ends as "start -\nend".
        if ((end == null || start.startOfDay().equals(end.startOfDay()))) {

            String startLabel;
            // The day label is "today" or "tomorrow" when the start falls on either day; otherwise
            // it picks the pattern without a year when the start is in the current year, and the
            // pattern with a year when it is not.
            if (now.startOfDay().equals(start.startOfDay())) {
                startLabel = getString(StringRes.today);
            } else if (now.plusDays(1).startOfDay().equals(start.startOfDay())) {
                startLabel = getString(StringRes.tomorrow);
            } else {
                if (start.getYear() == now.getYear()) {
                    startLabel = start.format(getResources().getString(StringRes.dateFormatCurrentYear), locale);
                } else {
                    startLabel = start.format(getResources().getString(StringRes.dateFormatOtherYear), locale);
                }
            }
            String duration;
            // Example: a timed event from 09:00 to 10:30 on the same day gives " \n09:00 - 10:30",
            // so the reminder reads the today label, a space, then a new line with the range. If
            // end equals start it is just "09:00". Date-only events get an empty duration.
            if (end != null && !event.getDateOnly()) {
                duration = start.format("HH:mm");
                if (!end.equals(start)) {
                    duration = " \n".concat(duration).concat(" - ").concat(end.format("HH:mm"));
                }
            } else {
                duration = "";
            }
            reminder = TextUtils.join(" ", new String[]{startLabel, duration});
        } else {
            String startLabel;
            if (now.startOfDay().equals(start.startOfDay())) {
                startLabel = getString(StringRes.today);
            } else if (now.plusDays(1).startOfDay().equals(start.startOfDay())) {
                startLabel = getString(StringRes.tomorrow);
            } else {
                if (start.getYear() == now.getYear()) {
                    startLabel = start.format(getResources().getString(StringRes.dateFormatCurrentYear), locale);
                } else {
                    startLabel = start.format(getResources().getString(StringRes.dateFormatOtherYear), locale);
                }
            }

            String endLabel;
            // end is not null here, because a null end always takes the single-day branch above.
            if (now.startOfDay().equals(end.startOfDay())) {
                endLabel = getString(StringRes.today);
            } else if (now.plusDays(1).startOfDay().equals(end.startOfDay())) {
                endLabel = getString(StringRes.tomorrow);
            } else {
                if (end.getYear() == now.getYear()) {
                    endLabel = end.format(getResources().getString(StringRes.dateFormatCurrentYear), locale);
                } else {
                    endLabel = end.format(getResources().getString(StringRes.dateFormatOtherYear), locale);
                }
            }

            String startText = startLabel + start.format(" HH:mm");
            String endText = endLabel + end.format(" HH:mm");

            reminder = TextUtils.join(" -\n", new String[]{startText, endText});
        }

        reminderEdit.setText(reminder);
        return true;
    }

    @Override
    protected boolean shouldShowIcon(ImageView imageView) {
        // This screen never shows the type icon.
        return false;
    }

    /**
     * Run by the menu's copy_item, this handler deletes the event. Only personal events can be
     * deleted; for other types a snackbar is shown instead.
     */
    @Override
    protected void onDeleteEvent(BaseEvent event) {
        trackEvent("Event", "Button_Delete");

        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<Boolean>() {

            @Override
            protected Boolean doInBackground() {
                // Works on getModel rather than the handler's argument, so the screen's own event
                // is the one removed.
                BaseEvent e = getModel();
                if (e instanceof PersonalEvent) {
                    // The bookmark and every alert of the event are removed before the event row
                    // is dropped.
                    BookmarkRepository.dropBookmarkForEvent(EventDetailActivity.this, e);
                    List<Alert> alertToRemoveList = AlertEventRepository.getAlertsForEvent(EventDetailActivity.this, e);
                    for (Alert alert : alertToRemoveList) {
                        removeAlert(alert);
                    }
                    PersonalEventRepository.dropPersonalEvent(EventDetailActivity.this, e.getEventId());
                    return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(final Boolean result) {
                // Finishing after a delete sends the user back to the launching activity.
                if (result) {
                    finish();
                } else {
                    Snackbar.make(contentRoot, "Event can't be deleted ! ", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected boolean shouldShowTitle(AppCompatEditText title) {
        // The title field shows and edits the personal event's remark. It is visible when the
        // remark has text or the screen is in edit mode; downloaded events never show it.
        if (event instanceof PersonalEvent) {
            PersonalEvent pe = (PersonalEvent) event;
            title.setText(pe.getRemark());
            return !TextUtils.isEmpty(pe.getRemark()) || isEditable();
        }
        return false;
    }

    @Override
    protected boolean shouldShowSubtitle(AppCompatEditText subtitle, EventType eventType) {
        // Personal events have no subtitle. Other events show their type's name in the app
        // language, falling back to English.
        if (event instanceof PersonalEvent) return false;

        String language = getLocaleDelegate().getLanguage();

        subtitle.setText(language.equalsIgnoreCase("sc") ? eventType.getDisplaySc() :
                language.equalsIgnoreCase("tc") ? eventType.getDisplayTc() :
                        eventType.getDisplayEn());
        return true;
    }


    @Override
    protected boolean shouldShowNote(AutoSizedEditTextLayout autoSizedEditTextLayout) {
        String language = getLocaleDelegate().getLanguage();
        String note = "";

        // Personal events show their title here. Downloaded events show a five-digit zero-padded
        // code and a space, then the description in the app language; for example, code "700"
        // gives "00700 " followed by the description.
        if (event instanceof PersonalEvent) {
            note = ((PersonalEvent) event).getTitle();
            autoSizedEditTextLayout.setTextAutoSized(note);
        } else if (event instanceof EventDetail) {
            // A code that does not parse as an integer throws, so the note keeps its empty start
            // and only the description is shown.
            try {
                note = String.format(Locale.US, "%05d ", Integer.parseInt((
                        (EventDetail) event).getFormattedCode()));
            } catch (Exception e) {
                // ignore
            }

            String description = language.equalsIgnoreCase("sc") ?
                    ((EventDetail) event).getDescriptionSc() :
                    (language.equalsIgnoreCase("tc") ?
                            ((EventDetail) event).getDescriptionTc() :
                            ((EventDetail) event).getDescriptionEn());

            note += description != null ? description : "";
            autoSizedEditTextLayout.setTextAutoSized(note);
        }

        // The note row is reported visible for every event type, even when no text was set.
        return true;
    }

    @Override
    protected void onEditOrBookmark(BaseEvent baseEvent) {
        // Personal events switch to edit mode. Any other event toggles its bookmark in the
        // background, and the result drives the snackbar and the button state.
        if (baseEvent instanceof PersonalEvent) {
            trackEvent("Event", "Button_Edit");

            setEditable(true);
        } else {
            TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<Boolean>() {

                @Override
                protected Boolean doInBackground() {
                    boolean isBookmarked = false;
                    // With an empty event id nothing changes, but false is still returned, so the
                    // user is told the bookmark was removed and the button shows unbookmarked.
                    if (!TextUtils.isEmpty(baseEvent.getEventId())) {
                        Bookmark b = new Bookmark(baseEvent.getEventId(), baseEvent.getEventType());
                        // Removing a bookmark also removes the event's alerts, mirroring
                        // onAlertShown, which bookmarks an event whenever an alert is shown
                        // outside edit mode.
                        if (BookmarkRepository.hasBookmark(EventDetailActivity.this, baseEvent)) {
                            BookmarkRepository.dropBookmark(contentRoot.getContext(), b);
                            List<Alert> alertToRemoveList = AlertEventRepository.getAlertsForEvent(EventDetailActivity.this, baseEvent);
                            for (Alert alert : alertToRemoveList) {
                                removeAlert(alert);
                            }
                            isBookmarked = false;
                            trackEvent("Event", "Button_Bookmark_Remove");
                        } else {
                            BookmarkRepository.addBookmark(contentRoot.getContext(), b);
                            isBookmarked = true;
                            trackEvent("Event", "Button_Bookmark_Add");
                        }
                    }
                    return isBookmarked;
                }

                @Override
                protected void onPostExecute(final Boolean result) {
                    if (result) {
                        Snackbar.make(contentRoot, getResources().getString(StringRes.bookmarkAdded), Snackbar.LENGTH_SHORT).show();
                        setBookmarked(true);
                    } else {
                        Snackbar.make(contentRoot, getResources().getString(StringRes.bookmarkRemoved), Snackbar.LENGTH_SHORT).show();
                        setBookmarked(false);
                    }
                }
            });
        }
    }


    /**
     * Filter and locale changes need no handling on this screen.
     */
    @Override
    public void onFilterIdsChanged(Set<Integer> filterIds) {

    }

    @Override
    public void onLocaleChanged(Locale locale) {

    }


    @Override
    protected void onAlertShown(Alert alert) {
        // Runs only outside edit mode; while editing, alerts are stored and scheduled later by
        // saveEvent.
        if (!isEditable()) {
            final BaseEvent event = getModel();
            // Showing an alert bookmarks the event first if it is not already bookmarked. The
            // snackbar and button change go through runOnUiThread.
            if (!BookmarkRepository.hasBookmark(EventDetailActivity.this, getModel())) {
                BookmarkRepository.addBookmark(EventDetailActivity.this, new Bookmark(event.getEventId(), event.getEventType()));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Snackbar.make(contentRoot, getResources().getString(StringRes.bookmarkAdded), Snackbar.LENGTH_SHORT).show();
                        setBookmarked(true);
                    }
                });
            }
            // An id of zero or less means the alert is not stored yet: it is inserted and given
            // the id the insert returns, for example 0 becoming the new row id. A positive id
            // updates the existing row.
            if (alert.getId() <= 0) {
                alert.setId(AlertEventRepository.addAlertEvent(this, alert));
            } else {
                AlertEventRepository.updateAlertEvent(this, alert);
            }

            // The alarm is registered after the alert has its stored id.
            TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ScheduledNotificationBroadcastReceiver.registerAlarm(
                            EventDetailActivity.this, getModel(), alert);
                }
            });
        }
    }

    @Override
    protected boolean shouldShowLocation(AppCompatEditText locationEdit) {
        if (event instanceof PersonalEvent) {
            PersonalEvent pe = (PersonalEvent) event;
            locationEdit.setText(pe.getLocation());
            return !TextUtils.isEmpty(pe.getLocation()) || isEditable();
        }
        return false;
    }

    @Override
    public void onNotificationToggled(boolean isEnabled) {
    }

    @Override
    protected void onAlertRemoved(Alert alert) {
        // The alarm is cancelled before the null check, so it is attempted even for a null alert;
        // the stored row is dropped only for a non-null alert whose id is zero or more.
        ScheduledNotificationBroadcastReceiver.unregisterAlarm(this, alert);
        if (alert != null && alert.getId() >= 0) {
            AlertEventRepository.dropAlertEvent(this, alert);
        }
    }

    @Override
    protected void saveEvent(BaseEvent baseEvent, final List<Alert> alerts) {
        // Only personal events are saved; for any other type this method does nothing. An empty
        // note makes the title fall back to the default event title string.
        final String note = getNoteText();
        // The title row edits the remark (shouldShowTitle) and the location row the location.
        final String remark = getTitleText();
        final String location = getLocationText();
        if (baseEvent instanceof PersonalEvent) {
            if (TextUtils.isEmpty(note)) {
                ((PersonalEvent) baseEvent).setTitle(getResources().getString(StringRes.defaultEventTitle));
            } else {
                ((PersonalEvent) baseEvent).setTitle(note);
            }
            ((PersonalEvent) baseEvent).setRemark(remark);
            ((PersonalEvent) baseEvent).setLocation(location);
            final BaseEvent event = baseEvent;
            TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<Boolean>() {

                @Override
                protected Boolean doInBackground() {
                    // Whether the event is new is checked before saving. A first save finishes the
                    // screen, while saving an existing event returns it to view mode.
                    boolean isNew = PersonalEventRepository.getPersonalEvent(EventDetailActivity.this, event.getEventId(),
                            event.getEventType()) == null;
                    if (event.getDateOnly()) {
                        // All-day events run from the start of the first day to the last millisecond of the last day
                        event.setStartTime(new CalendarDate(event.getAdjustedStartTime()).startOfDay().toDate());
                        // Example: a date-only event from day 1 10:00 to day 2 08:00 is stored as
                        // day 1 00:00 to day 2 23:59:59.999. This needs a non-null end time.
                        event.setEndTime(new CalendarDate(event.getEndTime()).startOfDay().plusDays(1).minusMillis(1).toDate());
                    }

                    // The same call stores both new and edited personal events.
                    PersonalEventRepository.addPersonalEvent(
                            EventDetailActivity.this, (PersonalEvent) event);

                    // Each alert is inserted or updated by the same id rule as onAlertShown, then
                    // its alarm is registered against the saved event.
                    for (Alert alert : alerts) {
                        if (alert.getId() <= 0) {
                            alert.setId(AlertEventRepository.addAlertEvent(EventDetailActivity.this, alert));
                        } else {
                            AlertEventRepository.updateAlertEvent(EventDetailActivity.this, alert);
                        }

                        ScheduledNotificationBroadcastReceiver.registerAlarm(
                                EventDetailActivity.this, event, alert);
                    }

                    // Tracking reads the values just saved, after the title, remark and location
                    // were copied from the fields.
                    trackEvent("Edit", event.getDateOnly() ? "Allday_Yes" : "Allday_No");
                    trackEvent("Edit", alerts.size() > 0 ? "Alert_Yes" : "Alert_No");
                    trackEvent("Edit", !TextUtils.isEmpty(((PersonalEvent) event).getLocation()) ? "Location_Yes" : "Location_No");
                    trackEvent("Edit", !TextUtils.isEmpty(((PersonalEvent) event).getRemark()) ? "Remark_Yes" : "Remark_No");

                    return isNew;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    if (result) {
                        finish();
                    } else {
                        setEditable(false);
                    }
                }
            });
        }


    }


    @Override
    protected void updateFloatingButton(FloatingActionButton button) {
        // Personal events get the edit icon. Other events get a filled or outlined bookmark icon
        // depending on isBookmarked, tinted through a wrapped copy of the drawable.
        Drawable drawable = getModel() instanceof PersonalEvent ?
                ContextCompat.getDrawable(this, DrawableRes.icEdit) :
                (isBookmarked() ? ContextCompat.getDrawable(this, DrawableRes.icBookmarked) : ContextCompat.getDrawable(this, DrawableRes.icBookmarkOutline));
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, getResources().getColor(ColorRes.fabIconTint));
            button.setImageDrawable(drawable);
        }

        // The button is hidden in edit mode and shown otherwise; the isShown checks only call hide
        // or show when the state actually changes.
        if (isEditable() && button.isShown()) {
            button.hide();
        } else if (!isEditable() && !button.isShown()) {
            button.show();
        }
    }

    /**
     * Run by the menu's delete_item, this handler shares the event as plain text. The type
     * lookup runs in the background because it reads the database.
     */
    @Override
    protected void onShareEvent(BaseEvent baseEvent) {
        trackEvent("Event", "Button_Share");

        BackgroundTask backgroundTask = new BackgroundTask<EventType>() {

            @Override
            protected EventType doInBackground() {
                // Looks up the event's type so its localized name can go into the shared text.
                return CalendarRepository.CalendarDatabaseProvider.
                        ContentDataAccess.getEventType(EventDetailActivity.this, getModel().getEventType());
            }

            @Override
            protected void onPostExecute(final EventType result) {
                BaseEvent baseEvent = getModel();
                String language = getLocaleDelegate().getLanguage();

                String mainName = "";
                // Hidden or unknown types give no category name; personal events clear it further down.
                String categoryName = result != null && !tabIds.contains(result.getTypeId()) ? (language.equalsIgnoreCase("sc") ? result.getDisplaySc() : language.equalsIgnoreCase("tc") ? result.getDisplayTc() : result.getDisplayEn()) : "";
                String instruments = "";
                String remark = "";
                if (baseEvent instanceof EventDetail) {
                    EventDetail event = (EventDetail) baseEvent;
                    // Only an all-digit code is shared, padded to five digits and followed by a
                    // space, for example "5" becoming "00005 ".
                    if (!TextUtils.isEmpty(event.getFormattedCode()) && TextUtils.isDigitsOnly(event.getFormattedCode())) {
                        int instrumentId = Integer.valueOf(event.getFormattedCode());
                        instruments = String.format(Locale.US, "%05d", instrumentId) + " ";
                    }
                    mainName = language.equalsIgnoreCase("sc") ?
                            event.getDescriptionSc() :
                            (language.equalsIgnoreCase("tc") ?
                                    event.getDescriptionTc() :
                                    event.getDescriptionEn());
                } else if (baseEvent instanceof PersonalEvent) {
                    PersonalEvent event = (PersonalEvent) baseEvent;
                    mainName = event.getTitle();
                    if (!TextUtils.isEmpty(event.getLocation())) {
                        remark = "\n" + event.getLocation();
                    }
                    if (!TextUtils.isEmpty(event.getRemark())) {
                        remark = remark + "\n" + event.getRemark();
                    }
                    categoryName = "";
                }

                // The first line is code, main name, a space and category; for a personal event
                // titled "Dinner" it is "Dinner " because the category was cleared.
                String content = instruments + mainName + " " + categoryName;

                CalendarDate eventStartDate = new CalendarDate(baseEvent.getAdjustedStartTime());
                // An event without an end is shared as ending when it starts.
                CalendarDate eventEndDate = new CalendarDate(baseEvent.getEndTime() != null ? baseEvent.getEndTime() : baseEvent.getAdjustedStartTime());

                Locale locale;
                if ("tc".equals(getLocaleDelegate().getLanguage())) {
                    locale = Locale.TRADITIONAL_CHINESE;
                } else if ("sc".equals(getLocaleDelegate().getLanguage())) {
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else {
                    locale = Locale.ENGLISH;
                }
                // The start date uses the pattern without a year when its year matches the
                // device's current year.
                if (eventStartDate.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                    content += "\n" + eventStartDate.format(getString(StringRes.dateFormatCurrentYear), locale);
                } else {
                    content += "\n" + eventStartDate.format(getString(StringRes.dateFormatOtherYear), locale);
                }


                // Timed events: if start and end are the same instant, " HH:mm" is appended; on
                // the same day, a new line with "HH:mm - HH:mm"; across days, the start time, " -
                // ", then the end date and time on a new line. Date-only events append only the
                // end date, and only when it falls on a different day.
                if (!baseEvent.getDateOnly()) {
                    if (eventStartDate.startOfDay().equals(eventEndDate.startOfDay())) {
                        if (eventStartDate.equals(eventEndDate)) {
                            content = content + " " + eventStartDate.format("HH:mm", locale);
                        } else {
                            content = content + "\n" + eventStartDate.format("HH:mm", locale) + " - " + eventEndDate.format("HH:mm", locale);
                        }
                    } else {
                        content = content + " " + eventStartDate.format("HH:mm", locale) + " - ";
                        if (eventEndDate.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                            content += "\n" + eventEndDate.format(getString(StringRes.dateFormatCurrentYear), locale);
                        } else {
                            content += "\n" + eventEndDate.format(getString(StringRes.dateFormatOtherYear), locale);
                        }
                        content += " " + eventEndDate.format("HH:mm", locale);
                    }
                } else if (!eventStartDate.startOfDay().equals(eventEndDate.startOfDay())) {
                    if (eventEndDate.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                        content += " - \n" + eventEndDate.format(getString(StringRes.dateFormatCurrentYear), locale);
                    } else {
                        content += " - \n" + eventEndDate.format(getString(StringRes.dateFormatOtherYear), locale);
                    }
                }

                // The location and remark lines of a personal event come after the dates, followed
                // by the footer heading and text.
                content += remark;

                content += "\n\n" + getString(StringRes.shareFooterHeading) + "\n" + getString(StringRes.shareFooterText);
                if (!TextUtils.isEmpty(content)) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, content);

                    String title = "Share via";
// Create intent to show chooser
                    Intent chooser = Intent.createChooser(sendIntent, title);
                    startActivity(chooser);
                }

            }
        };
        TaskExecutor.getBackgroundExecutor().execute(backgroundTask);
    }

    @Override
    protected View createContentView(ViewGroup container, FloatingActionButton fab,
                                     DrawerLayout drawer, CollapsingToolbarLayout collapser) {
        // The root view is kept for snackbars. For downloaded events the stored bookmark state is
        // read in the background so the button shows the right bookmark icon.
        contentRoot = super.createContentView(container, fab, drawer, collapser);
        if (event instanceof EventDetail) {
            BackgroundTask<Boolean> backgroundTask = new BackgroundTask<Boolean>() {
                @Override
                protected Boolean doInBackground() {
                    return BookmarkRepository.hasBookmark(EventDetailActivity.this, event);
                }

                @Override
                protected void onPostExecute(final Boolean bookmarked) {
                    setBookmarked(bookmarked);
                }
            };
            TaskExecutor.getBackgroundExecutor().execute(backgroundTask);
        }
        return contentRoot;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Only a BaseEvent under the launch key replaces the current event; any other extra is
        // ignored and the default is kept.
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG")) {
            Serializable event = bundle.getSerializable("EVENT_DETAIL_ACTIVITY_EVENT_DATA_TAG");
            if (event instanceof BaseEvent) {
                this.event = (BaseEvent) event;
            }
        }
        if (event == null) {
            finish();
        }
    }


    /**
     * Returns the name last tracked by onEventsLoaded, or an empty string if none was tracked.
     */
    public String getScreenName() {
        return screenName;
    }
}
