/*
 * Schedules wake-up alarms for calendar alerts and, when an alarm fires, turns the stored alert
 * into a system notification. scheduleAlert registers a PendingIntent that restarts this service
 * with the alert id as an extra. onStartCommand passes that intent to handleIntent, which checks
 * the action and id and hands showAlert, then stopSelf, to e_2.b().execute. showAlert loads the
 * alert, its event and the event's names, and buildAlertText turns them into lines in the chosen
 * language, the first of which becomes the notification title.
 */
package calendar.etnet.com.base_app.AlertSetting.SystemAlert;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import b.e_2;
import calendar.etnet.com.base_app.Component.BaseActivity.settings.LanguageSettings;
import calendar.etnet.com.base_app.Notification.NotificationHelper;
import calendar.etnet.com.base_app.Notification.NotificationType;
import calendar.etnet.com.base_app.R;
import calendar.etnet.com.data.Database.Calendar.model.entity.coded.CodedEvent;
import calendar.etnet.com.data.Database.Calendar.model.entity.common.CalendarEvent;
import calendar.etnet.com.data.Database.Calendar.model.entity.common.EventNames;
import calendar.etnet.com.data.Database.Calendar.model.entity.numbered.NumberedEvent;
import calendar.etnet.com.data.Database.Calendar.model.entity.personal.AlertRecord;
import calendar.etnet.com.data.Database.Calendar.model.entity.personal.CustomEvent;
import calendar.etnet.com.data.Database.access.dao.EventDao;
import calendar.etnet.com.data.Database.access.dao.alert.AlertDao;

import org.joda.time.DateTime;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SystemAlertService extends Service {
    // Categories listed here get no localized short description appended to the title
    public static final List<Integer> categoryIdsWithoutShortDesc = Arrays.asList(new Integer[]{11, 12, 13, 14, 15, 16});

    /**
     * Synchronized on the class, so concurrent callers register alarms one at a time. The record
     * id is the PendingIntent request code, so rescheduling the same record with
     * FLAG_UPDATE_CURRENT reuses that pending intent with fresh extras, and AlarmManager.set
     * replaces the earlier alarm for it. A null AlarmManager, record or record id schedules
     * nothing.
     */
    public static synchronized void scheduleAlert(Context context, CalendarEvent calendarEvent, AlertRecord alertRecord) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        if (alarmManager != null && alertRecord != null && alertRecord.getId() != null) {
            Intent intent = new Intent(context, SystemAlertService.class);
            // handleIntent ignores any intent whose action is not this simple class name.
            intent.setAction(SystemAlertService.class.getSimpleName());
            intent.putExtra("ALERT_ID", alertRecord.getAlertId());
            PendingIntent pendingIntent = PendingIntent.getService(context, alertRecord.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The trigger time is the event start in epoch milliseconds plus the offset; for
            // example, a 10:00 start with an offset of -900000 fires at 09:45.
            long offset = alertRecord.getOffset();
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    calendarEvent.getStartDate().getTime() + offset,
                    pendingIntent
            );
        }
    }

    Resources getLocalizedResources(Locale locale) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Before API 17 there is no createConfigurationContext, so the locale is set on the
            // configuration from getResources(), and a new Resources is built over the app assets
            // with the system display metrics.
            Configuration conf = getResources().getConfiguration();
            conf.locale = locale;
            return new Resources(getAssets(), Resources.getSystem().getDisplayMetrics(), conf);
        } else {
            Configuration conf = getResources().getConfiguration();
            // Copying the configuration first keeps the service's own configuration unchanged;
            // only the derived context sees the new locale.
            Configuration localConf = new Configuration(conf);
            localConf.setLocale(locale);

            Context context = this.createConfigurationContext(localConf);
            return context.getResources();
        }
    }

    /**
     * Does nothing unless the alert, its event (looked up by id and type) and the event's name
     * record all exist. Earlier notifications are cleared through NotificationHelper before the
     * new one is posted.
     */
    protected void showAlert(long alertId) {
        String language = LanguageSettings.getInstance(this).getLanguage();
        AlertRecord alert = AlertDao.getAlert(this, alertId);

        if (alert != null) {
            CalendarEvent event = EventDao.getEvent(this, alert.getEventId(), alert.getEventType(), -1);

            if (event != null) {
                EventNames eventName = EventDao.getEventNames(this, event.getEventNameId());

                if (eventName != null) {
                    NotificationHelper.clearNotifications(this);

                    Bundle extras = new Bundle();
                    extras.putSerializable("ALERT", alert);
                    extras.putSerializable("EVENT", event);
                    String title = "";
                    String body = "";

                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

                    String[] texts = buildAlertText(language, eventName, event);

                    // The first line becomes the title, the second the collapsed body, and every
                    // line from the second on goes into the expanded inbox view. For example, a
                    // timed same-day event gives title, date and "09:30 - 10:00".
                    for (int i = 0; i < texts.length; i++) {
                        if (i == 0) {
                            title = texts[i];
                        } else if (i == 1) {
                            body = texts[i];
                            inboxStyle.addLine(texts[i]);
                        } else {
                            inboxStyle.addLine(texts[i]);
                        }
                    }

                    if (TextUtils.isEmpty(title)) {
                        return;
                    } else {
                        NotificationHelper.showNotification(this,
                                NotificationType.PERSONAL_EVENT_ALERT,
                                R.drawable.notification_icon,
                                title,
                                body,
                                inboxStyle,
                                event,
                                alert);
                    }
                }
            }
        }
    }

    /**
     * Only intents with this class's action that carry ALERT_ID are acted on; getLong falls back
     * to 0, and ids of zero or less are ignored.
     */
    protected void handleIntent(Intent intent) {
        if (intent != null && SystemAlertService.class.getSimpleName().equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("ALERT_ID")) {
                long alertId = extras.getLong("ALERT_ID", 0);
                String eventId = extras.getString("EVENT_ID", "");

                Log.w("SystemAlertService", eventId);

                if (alertId > 0) {
                    // stopSelf runs in the same Runnable after showAlert, so the service stays
                    // started until the notification has been built.
                    e_2.b().execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    showAlert(alertId);
                                    stopSelf();
                                }
                            }
                    );
                }
            }
        }
    }

    /**
     * Builds one newline-separated string and splits it. The order is the title (padded number,
     * name, short description), then the start date, then the time or end-date lines, then, for
     * custom events, the description and location. The language codes "tc" and "sc" select
     * Chinese; anything else falls back to English.
     */
    public String[] buildAlertText(String language, EventNames eventName, CalendarEvent event) {
        String eventShortDesc = "";

        Locale locale;
        // The locale picks which date format strings are read from resources and how month and day
        // names are rendered.
        if ("tc".equals(language)) {
            locale = Locale.TRADITIONAL_CHINESE;
        } else if ("sc".equals(language)) {
            locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            locale = Locale.ENGLISH;
        }

        Resources resources = getLocalizedResources(locale);

        // Events whose category is in categoryIdsWithoutShortDesc keep an empty short description.
        if (!categoryIdsWithoutShortDesc.contains(eventName.getCategoryId())) {
            if (language.equalsIgnoreCase("sc")) {
                eventShortDesc = eventName.getSimplifiedChinese();
            } else if (language.equalsIgnoreCase("tc")) {
                eventShortDesc = eventName.getTraditionalChinese();
            } else {
                eventShortDesc = eventName.getEnglish();
            }
        }

        // A null name becomes empty, so the concatenation below does not print "null" in the
        // title.
        if (eventShortDesc == null) {
            eventShortDesc = "";
        }

        String eventNumber = "";
        String eventTitle = "";
        String eventDescription = "";

        if (event instanceof NumberedEvent) {
            NumberedEvent numberedEvent = (NumberedEvent) event;

            // Only an all-digit number is zero-padded to five digits plus a space, e.g. "123"
            // becomes "00123 "; any other number is left out of the title.
            if (!TextUtils.isEmpty(numberedEvent.getNumber())
                    && TextUtils.isDigitsOnly(numberedEvent.getNumber())) {
                int eventNumberInt = Integer.valueOf(numberedEvent.getNumber());
                eventNumber = String.format(Locale.getDefault(), "%05d", eventNumberInt) + " ";
            }

            if (language.equalsIgnoreCase("sc")) {
                eventTitle = numberedEvent.getSimplifiedName();
            } else if (language.equalsIgnoreCase("tc")) {
                eventTitle = numberedEvent.getTraditionalName();
            } else {
                eventTitle = numberedEvent.getEnglishName();
            }
        } else if (event instanceof CodedEvent) {
            CodedEvent codedEvent = (CodedEvent) event;

            if (!TextUtils.isEmpty(codedEvent.getNumber())
                    && TextUtils.isDigitsOnly(codedEvent.getNumber())) {
                int eventNumberInt = Integer.valueOf(codedEvent.getNumber());
                eventNumber = String.format(Locale.getDefault(), "%05d", eventNumberInt) + " ";
            }

            if (language.equalsIgnoreCase("sc")) {
                eventTitle = codedEvent.getSimplifiedName();
            } else if (language.equalsIgnoreCase("tc")) {
                eventTitle = codedEvent.getTraditionalName();
            } else {
                eventTitle = codedEvent.getEnglishName();
            }
        } else if (event instanceof CustomEvent) {
            CustomEvent customEvent = (CustomEvent) event;

            eventTitle = customEvent.getTitle();

            // Description and location each start a new line, so each becomes its own inbox line
            // after the date.
            if (!TextUtils.isEmpty(customEvent.getDescription())) {
                eventDescription += "\n" + customEvent.getDescription();
            }

            if (!TextUtils.isEmpty(customEvent.getLocation())) {
                eventDescription += "\n" + customEvent.getLocation();
            }

            // Custom events never show a category short description, whatever their category.
            eventShortDesc = "";
        }

        // For example, "00123 " plus a name plus a short description; with no short description
        // the title ends in a space.
        String title = eventNumber + eventTitle + " " + eventShortDesc;

        String date;

        DateTime dateTime = new DateTime(event.getStartDate());
        // A missing end date counts as equal to the start, so a timed event then shows only its
        // start time.
        DateTime endDateTime = new DateTime(event.getEndDate() == null ? event.getStartDate() : event.getEndDate());
        // The year is dropped from the date format when the start falls in the current year by the
        // device's clock.
        if (dateTime.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
            date = title + "\n" + dateTime.toString(resources.getString(R.string.format_date_without_year), locale);
        } else {
            date = title + "\n" + dateTime.toString(resources.getString(R.string.format_date), locale);
        }

        // For timed events, an equal start and end appends the start time to the date line. A
        // same-day range puts "HH:mm - HH:mm" on its own line. A multi-day event puts "start - "
        // after the start date and the end date and time on the next line. All-day events get no
        // times, only an end-date line when they span days.
        if (!event.isAllDay()) {
            if (dateTime.toLocalDate().equals(endDateTime.toLocalDate())) {
                if (dateTime.equals(endDateTime)) {
                    date += " " + dateTime.toString("HH:mm", locale);
                } else {
                    date += "\n" + dateTime.toString("HH:mm", locale) + " - ";
                    date += endDateTime.toString("HH:mm", locale);
                }
            } else {
                date += " " + dateTime.toString("HH:mm", locale) + " - ";

                if (endDateTime.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                    date += "\n" + endDateTime.toString(resources.getString(R.string.format_date_without_year), locale);
                } else {
                    date += "\n" + endDateTime.toString(resources.getString(R.string.format_date), locale);
                }
                date += " " + endDateTime.toString("HH:mm", locale);
            }
        } else if (!dateTime.toLocalDate().equals(endDateTime.toLocalDate())) {
            date += " - ";

            if (endDateTime.getYear() == Calendar.getInstance().get(Calendar.YEAR)) {
                date += "\n" + endDateTime.toString(resources.getString(R.string.format_date_without_year), locale);
            } else {
                date += "\n" + endDateTime.toString(resources.getString(R.string.format_date), locale);
            }
        }

        date += eventDescription;

        return date.split("\n");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // The service stops itself once the alert is shown and is not restarted after that.
        return START_NOT_STICKY;
    }
}
