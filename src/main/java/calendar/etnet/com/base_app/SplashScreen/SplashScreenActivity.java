/*
 * Shows a splash screen that checks the app version with a remote endpoint, then prepares the
 * calendar database and opens the month view. onStart runs checkAppVersion on a background
 * executor. Its result code reaches the observer registered in the constructor, which shows an
 * update dialog or calls openMainScreen. openMainScreen works on a background task: it replaces
 * the calendar database with the prepopulated copy when stored versions differ, then moves alerts,
 * bookmarks and personal events out of a legacy SQLite file. When done it launches the month view
 * and starts both download services. The alertEvent field carries a tapped notification's event
 * from onCreate to that final step.
 */
package calendar.etnet.com.base_app.SplashScreen;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;

import app.network.DownloadApi;

import calendar.etnet.com.base_app.DataDownload.GatewayDataDownLoadService;
import calendar.etnet.com.base_app.DataDownload.MContentDataDownLoadService;
import calendar.etnet.com.base_app.EventDetail.EventDetailActivity;
import calendar.etnet.com.base_app.MonthViewCalendar.MonthViewCalendarActivity;
import calendar.etnet.com.base_app.Notification.ScheduledNotificationBroadcastReceiver;
import calendar.etnet.com.data.Database.Calendar.CalendarDatabase;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import settings.AppDataManager;
import core.LocaleOwner;
import date.CalendarDate;

import app.data.calendar.AlertEventRepository;
import app.data.calendar.BookmarkRepository;
import app.data.calendar.PersonalEventRepository;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider;
import app.data.calendar.CalendarRepository.PrepopulatedRepository.PrepopulatedDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.EventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.GatewayEventDataAccess;
import app.data.calendar.CalendarRepository.CalendarDatabaseProvider.SettingsDataAccess;

import app.clock.BaseEvent;
import app.clock.EventDetail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import notification.NotificationHelper;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import retrofit2.Response;

import settings.SettingsEntity;

import task.BackgroundTask;
import task.TaskExecutor;

public class SplashScreenActivity extends AppCompatActivity implements LocaleOwner {

    /**
     * Regular methods.
     */
    private MutableLiveData<String> versionResult = new MutableLiveData<>();

    /**
     * Registers the observer that receives checkAppVersion's result code through versionResult.
     * The owner is this activity, so values posted from the background thread are delivered on the
     * main thread, and only while the activity is at least started.
     */
    public SplashScreenActivity() {
        versionResult.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String resultCode) {
                // Each code leads to exactly one outcome: a dialog with only Update for RTN00005,
                // a dialog with Update and Cancel for RTN00006, or the main screen for anything
                // else, including the empty string.
                AlertDialog dialog = null;
                // The isEmpty check comes first, so a null or empty code falls through to the
                // final else and opens the main screen directly.
                if (!TextUtils.isEmpty(resultCode) && resultCode.equalsIgnoreCase("RTN00005")) {
                    // This dialog has no negative button and cannot be cancelled, so the only way
                    // forward is openAppStorePage, which finishes the activity without opening the
                    // main screen.
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this)
                            .setTitle(SplashScreenActivity.this.getString(StringRes.app_name) + "提示")
                            .setMessage("現有新版本可供使用，請立即前往更新。")
                            .setCancelable(false).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SplashScreenActivity.this.openAppStorePage();

                                }
                            });
                    dialog = builder.create();
                    // Together with setCancelable(false), this keeps a tap outside or the back key
                    // from dismissing the dialog without a choice.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else if (!TextUtils.isEmpty(resultCode) && resultCode.equalsIgnoreCase("RTN00006")) {//是否更新或取消
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplashScreenActivity.this)
                            .setTitle(SplashScreenActivity.this.getString(StringRes.app_name) + "提示")
                            .setMessage("現有新版本可供使用，要現在更新嗎？")
                            .setCancelable(false).setPositiveButton("Update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SplashScreenActivity.this.openAppStorePage();

                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel continues the normal startup path, as if no update
                                    // had been offered.
                                    SplashScreenActivity.this.openMainScreen();

                                }
                            });
                    dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    // An empty code is also posted when the response body is not a JSON object or
                    // lacks a string errorCode, so such responses lead straight to the main
                    // screen.
                    SplashScreenActivity.this.openMainScreen();
                }
            }
        });
    }

    /**
     * Runs the three legacy steps in a fixed order on one read-write connection: clear the unused
     * tables, move personal events, then move alerts. Any failure in opening or in a step ends the
     * migration without an error reaching the caller.
     */
    private void migrateOldDatabase() {
        SQLiteDatabase db = null;
        try {
            db = SQLiteDatabase.openDatabase(getLegacyDatabasePath(), null, SQLiteDatabase.OPEN_READWRITE);

            // Each step catches its own errors, so a failure in one step does not stop the later
            // ones.
            clearLegacyTables(db);
            migratePersonalEvents(db);
            rescheduleAlerts(db);
        } catch (Exception e) {
        } finally {
            // rescheduleAlerts may already have deleted the legacy file, and the connection is
            // still closed here whenever it is open.
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    /**
     * Does its database work on the background executor and its UI work in onPostExecute. It is
     * reached from the observer, from the Cancel buttons, and from the version-check error dialog.
     */
    private void openMainScreen() {
        TaskExecutor.getBackgroundExecutor().execute(new BackgroundTask<Boolean>() {

            @Override
            protected Boolean doInBackground() {
                boolean isSucceed = false;
                try {
                    // The prepopulated settings are read before any copy takes place, so they
                    // describe the bundled file that copyPrepopulatedDatabase would install.
                    SettingsEntity backupSetting = PrepopulatedDataAccess.getPrepopulatedSettings(SplashScreenActivity.this);
                    SettingsEntity currentSetting = SettingsDataAccess.getSettings(SplashScreenActivity.this);
                    // if the stored versions differ from the prepopulated ones, copy prepopulated database
                    if (currentSetting == null || backupSetting.getVersion() != currentSetting.getVersion() ||
                            currentSetting.getCalendarVersion() != backupSetting.getCalendarVersion()) {
                        // A copy happens when there are no current settings, or when either the
                        // version or the calendar version differs from the prepopulated ones. For
                        // example, a stored calendar version of 3 against a bundled 4 triggers a
                        // copy, while equal values on both skip it.
                        copyPrepopulatedDatabase();
                    }
                    // Migration runs only when the legacy file can be opened read-only, so a
                    // missing legacy file skips it.
                    if (isDatabaseReadable()) {
                        migrateOldDatabase();
                    }
                    // Any exception above sets the result to false, but onPostExecute launches the
                    // same screens for either result.
                    isSucceed = true;
                } catch (Exception e) {
                    isSucceed = false;
                }
                return isSucceed;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread after doInBackground, so the month view opens only once
                // the copy and migration have finished.
                MonthViewCalendarActivity.launch(SplashScreenActivity.this, new Date());
                SplashScreenActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                startService(new Intent(SplashScreenActivity.this, GatewayDataDownLoadService.class));
                startService(new Intent(SplashScreenActivity.this, MContentDataDownLoadService.class));
                // alertEvent is set only by an ALERT_CLICK intent in handleNotificationIntent. The
                // detail screen is started after the month view, so it opens on top of it.
                if (alertEvent != null) {
                    EventDetailActivity.launch(SplashScreenActivity.this, alertEvent);
                }
                // Finishing removes the splash screen from the back stack, so Back from the month
                // view does not return here.
                SplashScreenActivity.this.finish();

            }
        });
    }

    /**
     * Must run off the main thread, because the network call uses a blocking execute(). It is
     * called from onStart and from the retry button, each time through the background executor.
     */
    private void checkAppVersion() {
        try {
            // Calls the control-version endpoint with a fixed version string and waits for the
            // response on the current thread.
            Response<String> response = DownloadApi.fetchControlVersion(SplashScreenActivity.this, "2.0.5").execute();

            String errorCode = "";

            // The lenient parser accepts loosely formed JSON. A body that is not an object, or
            // that has no errorCode, leaves errorCode as the empty string.
            JsonElement jsonElement = new GsonBuilder().setLenient().create().fromJson(response.body(),JsonElement.class);
            if(jsonElement instanceof JsonObject){
                if(((JsonObject) jsonElement).has("errorCode")){
                    JsonElement errorcodeJson = ((JsonObject) jsonElement).get("errorCode");
                    // Only a string primitive is accepted, so a numeric or null errorCode also
                    // yields the empty string.
                    if(errorcodeJson instanceof JsonPrimitive && ((JsonPrimitive) errorcodeJson).isString()){
                        errorCode = errorcodeJson.getAsString();
                    }
                }
            }
            // postValue is used because this runs on a background thread, and the observer
            // registered in the constructor receives the value on the main thread.
            versionResult.postValue(errorCode);
        } catch (Exception e) {
            // Network or parsing failures land here. The dialog must be built on the main thread,
            // hence the main executor.
            TaskExecutor.getMainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // The dialog cannot be cancelled, so the user must choose between retrying the
                    // check and moving on without it.
                    AlertDialog dialog = new AlertDialog.Builder(SplashScreenActivity.this)
                            .setMessage(SplashScreenActivity.this.getResources().getString(StringRes.version_check_error))
                            .setPositiveButton(SplashScreenActivity.this.getResources().getString(StringRes.retry), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // RECALL CHECK APP VERSION
                                    TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
                                        // Retry runs the whole check again on the background
                                        // executor. A further failure shows this dialog again.
                                        @Override
                                        public void run() {
                                            checkAppVersion();
                                        }
                                    });
                                }
                            }).setNegativeButton(SplashScreenActivity.this.getResources().getString(StringRes.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Cancel skips the version check and continues startup as if
                                    // the server had returned no code.
                                    openMainScreen();
                                }
                            }).setCancelable(false).create();
                    dialog.show();
                }
            });
        }
    }

    /**
     * Holds the root layout view from onCreate. onDestroy clears its children and drops the
     * reference.
     */
    private ViewGroup container;
    /**
     * Stays null unless the launching intent was an alert tap. openMainScreen reads it when the
     * splash screen closes.
     */
    private BaseEvent alertEvent;

    /**
     * Reads the launching intent's action. Only ALERT_CLICK stores anything; a null intent or any
     * other action leaves alertEvent unchanged.
     */
    public void handleNotificationIntent(Context context, Intent startIntent) {
        if (startIntent != null) {
            String action = startIntent.getAction();
            if ("ALERT_CLICK".equals(action)) {
                // The tapped alert's event opens over the month view once openMainScreen has launched it.
                alertEvent = (BaseEvent) startIntent.getSerializableExtra(BaseEvent.class.getName());
            } else if ("ALERT_DELETE".equals(action)) {
                // do nothing
            }
        }
    }

    /**
     * Moves legacy Alert rows into the new alert and bookmark stores. For each row it finds
     * matching events on the stored date, schedules alarms for future trigger times and keeps past
     * ones unscheduled. It then removes the matched legacy rows, and deletes the legacy file when
     * no rows remain.
     */
    private void rescheduleAlerts(SQLiteDatabase db) {
        List<Integer> removedAlertIds = new ArrayList<Integer>();
        List<Alert> alertList = new LinkedList<Alert>();
        Map<Alert, BaseEvent> scheduledAlerts = new LinkedHashMap<Alert, BaseEvent>();
        List<Bookmark> bookmarkList = new LinkedList<Bookmark>();
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM Alert ";
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                // The column names are looked up on each row. A missing column fails the read and
                // ends the whole loop through the outer catch.
                int alertId = cursor.getInt(cursor.getColumnIndex("_id"));
                String eventId = cursor.getString(cursor.getColumnIndex("code"));
                String dateStr = cursor.getString(cursor.getColumnIndex("date"));
                int alertDelay = cursor.getInt(cursor.getColumnIndex("alert"));
                int languageCode = cursor.getInt(cursor.getColumnIndex("lan"));
                // Rows with a null code are skipped and are never added to removedAlertIds, so
                // they stay in the table and keep the legacy file from being deleted.
                if (eventId != null) {
                    try {
                        // Alert times are worked out from the start of the stored day, not from
                        // the event's own time.
                        CalendarDate eventDate = new CalendarDate(dateStr).startOfDay();

                        // A stored alert code of 0 becomes -1, which marks "no alert"; the loop
                        // below only builds alerts when the offset is not -1, so such rows
                        // yield bookmarks only. Any nonzero code gives zero or a negative offset,
                        // which still passes that check.
                        long offsetMillis = (alertDelay == 0) ? -1 : getAlertOffsetMillis(alertDelay);

                        List<EventDetail> eventDetailList = null;
                        // The stored language value picks the table code: 0 uses 2, 1 uses 1, and
                        // any other value uses 0. Within each branch, an all-digit code is looked
                        // up by code and any other code by name.
                        if (languageCode == 0) {
                            if (!TextUtils.isDigitsOnly(eventId)) {
                                eventDetailList = findEventsByName(2, eventId, eventDate);
                            } else {
                                eventDetailList = findEventsByCode(2, Integer.parseInt(eventId), eventDate);
                            }
                        } else if (languageCode == 1) {
                            if (!TextUtils.isDigitsOnly(eventId)) {
                                eventDetailList = findEventsByName(1, eventId, eventDate);
                            } else {
                                eventDetailList = findEventsByCode(1, Integer.parseInt(eventId), eventDate);
                            }
                        } else {
                            if (TextUtils.isDigitsOnly(eventId)) {
                                eventDetailList = findEventsByCode(0, Integer.parseInt(eventId), eventDate);
                            } else {
                                eventDetailList = findEventsByName(0, eventId, eventDate);
                            }
                        }

                        // Only rows that match at least one event are marked for deletion. A row
                        // with no match stays in the legacy table.
                        if (eventDetailList != null && eventDetailList.size() > 0) {
                            removedAlertIds.add(alertId);
                            for (EventDetail event : eventDetailList) {
                                // One legacy row can yield several alerts and bookmarks, one per
                                // matching event.
                                if (offsetMillis != -1) {
                                    CalendarDate alertDate = eventDate.plus(offsetMillis);
                                    // For example, an event day starting at 00:00 with code 2
                                    // gives an offset of -300000 and an alert time of 23:55 the
                                    // day before. If that is already past, the alert is stored
                                    // without an alarm.
                                    if (alertDate.isBefore(CalendarDate.now())) {
                                        alertList.add(new Alert(offsetMillis, event.getEventId(), event.getEventType()));
                                    } else {
                                        Alert alert = new Alert(offsetMillis, event.getEventId(), event.getEventType());
                                        scheduledAlerts.put(alert, event);
                                    }
                                }
                                // Every matching event gets a bookmark, whether or not it also
                                // received an alert.
                                bookmarkList.add(new Bookmark(event.getEventId(), event.getEventType()));
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
            // The matched ids are joined with commas, for example ids 4 and 9 give "in ( 4,9  )".
            String delSql = "Delete From Alert Where _id in ( " + TextUtils.join(",", removedAlertIds) + "  ) ";
            cursor.close();
            // The delete is run through rawQuery, so moveToFirst is called to step the cursor
            // before it is closed.
            cursor = db.rawQuery(delSql, null);
            cursor.moveToFirst();
            cursor.close();
            sql = "SELECT * FROM Alert ";
            cursor = db.rawQuery(sql, null);
            // The table is queried again after the delete, so rows without a match, or with a null
            // code, keep the legacy database file.
            boolean deleteDatabase = (cursor.getCount() <= 0);
            cursor.close();

            if (deleteDatabase) {
                deleteDatabase(getLegacyDatabaseName());
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // These writes happen after the legacy cursor is closed. They use whatever was collected
        // before any failure, so rows matched earlier are still saved.
        for (Bookmark bookmark : bookmarkList) {
            BookmarkRepository.addBookmark(this, bookmark);
        }
        for (Alert alert : alertList) {
            // Past alerts are stored with a null token, so they are saved without an alarm.
            alert.setSystemAlertToken(null);
            AlertEventRepository.addAlertEvent(this, alert);
        }
        for (Map.Entry<Alert, BaseEvent> entry : scheduledAlerts.entrySet()) {
            Alert alert = entry.getKey();
            // The alert is first saved to obtain its id, and the id is set before registerAlarm,
            // so the alarm refers to the stored alert.
            long alertId = AlertEventRepository.addAlertEvent(this, entry.getKey());
            alert.setId(alertId);
            ScheduledNotificationBroadcastReceiver.registerAlarm(this, entry.getValue(), alert);
        }
    }

    /**
     * Replaces the calendar database file with the bundled Prepopulated.db while keeping the
     * user's alerts, bookmarks and personal events. It is called only when the stored versions
     * differ from the bundled ones.
     */
    private void copyPrepopulatedDatabase() throws Exception {
        // User data is read from the current database before it is overwritten, and then written
        // into the prepopulated data so it survives the copy.
        List<Alert> alertList = AlertEventRepository.getAllAlertEvents(this);// 把AlertEvent Table中的內容取出
        List<Bookmark> bookmarkList = BookmarkRepository.getBookmarks(this);// 把BOOKMARK Table中的內容取出
        List<PersonalEvent> personalEventList = PersonalEventRepository.getPersonalEvents(this);//把Personal Table中的內容取出
        PrepopulatedDataAccess.insertPrepopulatedData(this, alertList, bookmarkList, personalEventList);//把所有內容加入預載資料

        // The open database is closed before its file is overwritten, so the next access reopens
        // the copied file.
        CalendarDatabaseProvider.closeDatabase();

        // The target is the database file named after CalendarDatabase's simple class name.
        String databasePath = getDatabasePath(CalendarDatabase.class.getSimpleName()).getAbsolutePath();
        byte[] buffer = new byte[1024];
        int length;
        OutputStream copyDatabaseStream = null;
        InputStream databaseStream = null;
        try {
            // Prepopulated.db is read from the app's own databases directory, next to the target
            // file.
            File prepopulateDir = new File(getApplicationInfo().dataDir + "/databases");

            File preCopyDatabaseFile = new File(prepopulateDir, "Prepopulated.db");
            databaseStream = new FileInputStream(preCopyDatabaseFile);
            copyDatabaseStream = new FileOutputStream(databasePath);
            // Copies in 1024-byte blocks until read returns no more bytes. A failure part-way
            // leaves a partly written target file.
            while ((length = databaseStream.read(buffer)) > 0) {
                copyDatabaseStream.write(buffer, 0, length);
            }
            copyDatabaseStream.close();
            copyDatabaseStream.flush();
            databaseStream.close();
        } catch (Exception e) {
        } finally {
            if (copyDatabaseStream != null) {
                copyDatabaseStream.close();
            }
            if (databaseStream != null) {
                databaseStream.close();
            }
        }

    }

    /**
     * Moves every legacy Personal row with a title into the personal event store, with its alert
     * if it has one. The table is emptied only when the loop finishes without an exception.
     */
    private void migratePersonalEvents(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM Personal";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                // moveToFirst on an empty table leaves the cursor after the last row, so the loop
                // body never runs and only the delete takes place.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String location = cursor.getString(cursor.getColumnIndex("location"));
                    String startTimeStr = cursor.getString(cursor.getColumnIndex("start_time"));
                    String endTimeStr = cursor.getString(cursor.getColumnIndex("end_time"));
                    String note = cursor.getString(cursor.getColumnIndex("notes"));
                    int alertDelay = cursor.getInt(cursor.getColumnIndex("alert"));
                    // Uses the same mapping as in rescheduleAlerts: a stored 0 becomes -1, which
                    // means no alert.
                    long alertDelayMillis = (alertDelay == 0) ? -1 : getAlertOffsetMillis(alertDelay);

                    // Rows with an empty title are not migrated, but they are still removed by the
                    // delete after the loop.
                    if (!TextUtils.isEmpty(title)) {
                        Date startTime = null;
                        if (!TextUtils.isEmpty(startTimeStr)) {
                            // The pattern includes a weekday field parsed with the Simplified
                            // Chinese locale, so the stored weekday text must use that locale's
                            // names. A mismatch throws and ends the migration through the outer
                            // catch.
                            startTime = new SimpleDateFormat("yyyy-MM-dd E HH:mm", Locale.SIMPLIFIED_CHINESE).parse(startTimeStr);
                        }
                        Date endTime = null;
                        if (!TextUtils.isEmpty(endTimeStr)) {
                            endTime = new SimpleDateFormat("yyyy-MM-dd E HH:mm", Locale.SIMPLIFIED_CHINESE).parse(endTimeStr);
                        }

                        // Legacy rows can have an end time before the start time. In that case the
                        // start time is moved to one hour before the end time, so the
                        // range is no longer reversed.
                        if (endTime != null && startTime != null) {// DO FIX WHEN END TIME < START TIME IN HISTORY.
                            if (endTime.compareTo(startTime) < 0) {
                                startTime = new CalendarDate(endTime.getTime()).minusHours(1).toDate();
                            }
                        }

                        // The event is stored with the all-day flag false and both coordinates 0.
                        PersonalEvent event = new PersonalEvent(startTime, endTime, Boolean.FALSE, title, note, location, 0f, 0f);
                        // The event is saved before the alert is built, so the alert is created
                        // from this event's own id and type.
                        PersonalEventRepository.addPersonalEvent(this, event);

                        // A "no alert" row (offset -1) keeps its event but gets no alert.
                        if (alertDelayMillis != -1) {
                            Alert alert = new Alert(alertDelayMillis, event.getEventId(), event.getEventType());
                            // The trigger time is the adjusted start plus the offset.
                            CalendarDate triggerDate = new CalendarDate(event.getAdjustedStartTime().getTime() + alertDelayMillis);
                            // For example, a start of 09:00 with code 3 gives an offset of -900000
                            // and a trigger at 08:45. An alarm is registered only if that time is
                            // later than now.
                            CalendarDate now = new CalendarDate(System.currentTimeMillis());

                            if (triggerDate.compareTo(now) > 0) {
                                long alertId = AlertEventRepository.addAlertEvent(this, alert);
                                alert.setId(alertId);
                                ScheduledNotificationBroadcastReceiver.registerAlarm(this, event, alert);
                            } else {
                                // A past trigger time is still saved, but with a null token and no
                                // alarm.
                                alert.setSystemAlertToken(null);
                                AlertEventRepository.addAlertEvent(this, alert);
                            }
                        }
                    }
                    // The cursor advances only at the end of the row, whether or not the row was
                    // migrated.
                    cursor.moveToNext();
                }
                cursor.close();
                // Every Personal row is deleted after the loop, including rows skipped for an
                // empty title. A parse failure jumps to the outer catch, so the delete is skipped.
                db.execSQL("Delete From Personal");
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Empties four legacy tables. Each delete has its own try, so a missing table does not stop
     * the others.
     */
    private void clearLegacyTables(SQLiteDatabase db) {
        try {
            String sql = "Delete From Announcement";
            db.execSQL(sql);
        } catch (Exception e) {
        }
        try {
            String sql = "Delete From Cache";
            db.execSQL(sql);
        } catch (Exception e) {
        }
        try {
            String sql = "Delete From IPO";
            db.execSQL(sql);
        } catch (Exception e) {
        }
        try {
            String sql = "Delete From Statistics";
            db.execSQL(sql);
        } catch (Exception e) {
        }
    }

    private String getLegacyDatabaseName() {
        return "CalendarDB.db";
    }

    /**
     * The legacy file is resolved in the app's standard databases directory, under the name from
     * getLegacyDatabaseName.
     */
    private String getLegacyDatabasePath() {
        Context context = new ContextWrapper(getApplicationContext());
        return context.getDatabasePath(getLegacyDatabaseName()).getAbsolutePath();
    }

    /**
     * Turns a legacy alert code into a negative offset in milliseconds, meaning a time before the
     * event. Codes from 2 to 8 have offsets. Code 1, codes above 8 and negative codes all return
     * 0, so the alert falls at the event time.
     */
    private long getAlertOffsetMillis(int alertDelay) {
        long offsetMillis = 0;
        if (alertDelay > 0) {
            switch (alertDelay) {
                case 2:
                    // For example, 5 * 1 * -60000 gives -300000 ms, which is 5 minutes earlier.
                    // Codes 3 to 6 give 15, 30, 60 and 120 minutes.
                    offsetMillis = 5 * 1 * -60000;
                    break;
                case 3:
                    offsetMillis = 5 * 3 * -60000;
                    break;
                case 4:
                    offsetMillis = 5 * 6 * -60000;
                    break;
                case 5:
                    offsetMillis = 5 * 12 * -60000;
                    break;
                case 6:
                    offsetMillis = 5 * 24 * -60000;
                    break;
                case 7:
                    // 5 * 288 gives 1440 minutes, so the result is -86400000 ms, which is one day
                    // earlier.
                    offsetMillis = 5 * 288 * -60000;
                    break;
                case 8:
                    // The result is -172800000 ms, two days earlier. The product stays within the
                    // int range, so the multiplication does not overflow before it is widened to
                    // long.
                    offsetMillis = 5 * 288 * 2 * -60000;
                    break;
            }
        }
        return offsetMillis;
    }

    /**
     * Looks up events in the given table by code within the single day that starts at date.
     */
    private List<EventDetail> findEventsByCode(int tableCode, int id, CalendarDate date) {
        // Codes are zero-padded to five digits, for example 42 becomes "00042", to match the form
        // used in the lookup.
        String eventId = String.format(Locale.US, "%05d", id);
        // The search window starts at the event date and ends at the result of plusDays(1).minusMillis(1) applied
        // to it.
        return new LinkedList<EventDetail>(EventDataAccess.getEventsByCodeInRange(this, tableCode, eventId, date, date.plusDays(1).minusMillis(1)));
    }

    /**
     * Name lookups search two sources for the same day window and join the results. Results from
     * the table-based events come before the gateway events.
     */
    private List<EventDetail> findEventsByName(int tableCode, String keyword, CalendarDate date) {
        List<EventDetail> resultList = new ArrayList<EventDetail>();
        // The keyword is trimmed before both lookups, so surrounding spaces in the legacy code do
        // not affect the match.
        resultList.addAll(new LinkedList<EventDetail>(EventDataAccess.getEventsByDescriptionInRange(this, tableCode, keyword.trim(), date, date.plusDays(1).minusMillis(1))));
        resultList.addAll(new LinkedList<EventDetail>(GatewayEventDataAccess.getEventsByName(this, keyword.trim(), date, date.plusDays(1).minusMillis(1))));
        return resultList;
    }

    /**
     * Reports whether the legacy file can be opened read-only. Opening without a create flag fails
     * when the file is missing, which returns false.
     */
    private boolean isDatabaseReadable() {
        boolean isReadable = true;
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(getLegacyDatabasePath(), null, SQLiteDatabase.OPEN_READONLY);
            db.close();
        } catch (Exception e) {
            isReadable = false;
        }
        return isReadable;
    }

    /**
     * Tries the store app through the market URI, and falls back to the web listing when no
     * activity handles that URI. The activity finishes either way, even if both launches fail.
     */
    private void openAppStorePage() {
        try {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.agenda"));
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.agenda"));
                startActivity(intent);
            }
        } catch (Exception e) {
        } finally {
            // Finishing here ends the splash screen without opening the main screen, so the update
            // path leaves the month view closed.
            this.finish();
        }
    }

    /**
     * Override methods.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_splash_screen);

        container = findViewById(IdRes.container);
        // Notification channels are created at startup, before any alarm from the migration could
        // post a notification.
        NotificationHelper.createNotificationChannels(this);

        AppDataManager.initialize(SplashScreenActivity.this);
        // The intent is read in onCreate, before onStart starts the version check, so alertEvent
        // is set before openMainScreen can run.
        handleNotificationIntent(this, getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against onCreate having stopped before container was assigned.
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this activity triggers another version check.
        TaskExecutor.getBackgroundExecutor().execute(new Runnable() {
            @Override
            public void run() {
                checkAppVersion();
            }
        });
    }

    @Override
    public void onLocaleChanged(Locale locale) {

    }

    @Override
    public void onFilterIdsChanged(Set<Integer> codes) {

    }
}
