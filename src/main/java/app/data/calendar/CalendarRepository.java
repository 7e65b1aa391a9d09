/*
 * Central data layer for the calendar. It holds a process-wide date window (startDate, endDate)
 * that many queries use as their bounds, and it lazily opens two Room databases: the main
 * CalendarDatabase and a prepopulated one, both built under a lock on
 * CalendarDatabaseProvider.class. The nested data-access classes pick a DAO by an integer filter
 * for the EN, SC or TC content tables and pass through either the current window or caller-given
 * dates. The heaviest path, getContentEventsGrouped, builds a temporary SQL table, turns each
 * grouped row into a JSON string and expands the results into one EventDay per calendar day.
 * Calling setStartDate or setEndDate changes the bounds of every later window-based query.
 */
package app.data.calendar;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.clock.BaseEvent;
import app.clock.EventDao;
import app.clock.EventDetail;
import app.clock.EventType;
import app.clock.EventTypeGroup;

import app.contentevent.ScContentEvent;
import app.contentevent.TcContentEvent;
import app.contentevent.EventRecord;
import app.contentevent.EnContentEvent;

import alerts.Alert;
import alerts.Bookmark;
import alerts.PersonalEvent;

import calendar.etnet.com.data.Database.Calendar.CalendarDatabase;
import calendar.etnet.com.data.Database.Prepopulated.PrepopulatedDB;

import content.ContentEntry;
import download.DownloadEntry;
import event.GatewayEvent;
import content.EventDay;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import groups.EventGroup;
import prepopulation.PrepopulatedMigration;
import settings.SettingsEntity;
import v2.PrepopulatedEventDao;
import date.CalendarDate;
import time.DateUtils;

import org.joda.time.DateTime;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class CalendarRepository
{

    /**
     * Default lower bound of the window and the initial value of startDate.
     */
    public static final CalendarDate EARLIEST_DATE = new CalendarDate("2012-01-01");
    /**
     * Last moment of the day: plus one day minus one millisecond; the same rounding is applied in
     * setEndDate.
     */
    public static final CalendarDate LATEST_DATE = new CalendarDate("2032-12-31").startOfDay().plusDays(1).minusMillis(1);

    /**
     * Window read by isInRange, the window-based EventDataAccess methods,
     * GatewayEventDataAccess.getEventEntitiesByIds and the SQL of getContentEventsGrouped; only
     * the two setters change it.
     */
    private static CalendarDate startDate = EARLIEST_DATE;
    /**
     * Stored as the last millisecond of its day so that inclusive comparisons cover the whole
     * final day.
     */
    private static CalendarDate endDate = LATEST_DATE;

    public static Date getEndDate()
    {
        return endDate.toDate();
    }

    public static Date getStartDate()
    {
        return startDate.toDate();
    }

    /**
     * Both ends are inclusive. With the default end of 2032-12-31 23:59:59.999 that very instant
     * is in range, and one millisecond later is not.
     */
    public static boolean isInRange(Date date)
    {
        return (!date.after(endDate.toDate()) &&
                !date.before(startDate.toDate()));
    }

    /**
     * Rounds the given date up to the last millisecond of its day: 10:00 on some day becomes
     * 23:59:59.999 of that day, which keeps the whole day inside isInRange and the SQL window.
     */
    public static void setEndDate(Date date)
    {
        endDate = new CalendarDate(date).startOfDay().plusDays(1).minusMillis(1);
    }

    /**
     * Truncates to the start of the day, so every moment of the first day counts as in range.
     */
    public static void setStartDate(Date date)
    {
        startDate = new CalendarDate(date).startOfDay();
    }

    public static class PrepopulatedRepository
    {
        /**
         * Built once by getPrepopulatedDb and then kept for the rest of the process.
         */
        private static PrepopulatedDB prepopulatedDb;

        /**
         * Uses the same monitor as the main database's creation and closing, so neither database
         * is built while the other is being built or closed. The file deletion happens only on the
         * call that creates the instance; later calls return the cached one without touching disk.
         */
        private static PrepopulatedDB getPrepopulatedDb(Context context)
        {
            if (prepopulatedDb == null)
            {
                synchronized (CalendarDatabaseProvider.class)
                {
                    if (prepopulatedDb == null)
                    {
                        // Room keeps named databases under the app's databases directory, so
                        // removing Prepopulated.db there makes Room create the database anew,
                        // which gives the RoomDatabase.Callback added below a new file to act on;
                        // a missing file makes delete return false, which is ignored.
                        File dataDir = new File(context.getApplicationInfo().dataDir + "/databases");
                        File prepopulatedDbFile = new File(dataDir, "Prepopulated.db");
                        prepopulatedDbFile.delete();

                        PrepopulatedRepository.prepopulatedDb =
                                Room
                                        .databaseBuilder(context.getApplicationContext(), PrepopulatedDB.class, "Prepopulated.db")
                                        .addCallback(new PrepopulatedMigration())
                                        // no write-ahead log, so the file holds all the data when it is copied
                                        .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                                        .build();
                    }
                }
            }
            return (prepopulatedDb);
        }

        public static class PrepopulatedDataAccess
        {
            /**
             * Three separate DAO calls in the order alerts, bookmarks, personal events, each given
             * one array; a null list throws on toArray, and an empty list passes an empty array.
             */
            public static void insertPrepopulatedData(Context context, List<Alert> alerts, List<Bookmark> bookmarks, List<PersonalEvent> personalEvents)
            {
                PrepopulatedEventDao eventDao = getPrepopulatedDb(context).getEventDao();
                eventDao.insertAlerts(alerts.toArray(new Alert[alerts.size()]));
                eventDao.insertBookmarks(bookmarks.toArray(new Bookmark[bookmarks.size()]));
                eventDao.insertPersonalEvents(personalEvents.toArray(new PersonalEvent[personalEvents.size()]));
            }

            /**
             * Reads settings from the prepopulated database, not the main one used by
             * SettingsDataAccess.getSettings.
             */
            public static SettingsEntity getPrepopulatedSettings(Context context)
            {
                return (getPrepopulatedDb(context).getEventDao().getSettings());
            }
        }
    }

    public static class CalendarDatabaseProvider
    {
        /**
         * Shared main database; closeDatabase sets it back to null so that the next getDatabase
         * call opens a new instance.
         */
        private static CalendarDatabase database;

        /**
         * Does nothing when no database is open. Because it holds the same lock as creation, it
         * cannot interleave with a getDatabase call that is building the instance.
         */
        public static void closeDatabase()
        {
            synchronized (CalendarDatabaseProvider.class)
            {
                if (database != null)
                {
                    database.close();
                    database = null;
                }
            }
        }

        /**
         * Double-checked lazy creation, named after the database class's simple name and built
         * with the application context rather than the caller's. The method is package-private, so
         * code outside app.data.calendar reaches the database only through these wrapper methods.
         */
        static CalendarDatabase getDatabase(Context context)
        {
            if (database == null)
            {
                synchronized (CalendarDatabaseProvider.class)
                {
                    if (database == null)
                    {
                        database = Room.databaseBuilder(context.getApplicationContext(), CalendarDatabase.class, CalendarDatabase.class.getSimpleName()).build();
                    }
                }
            }
            return database;
        }

        public static class ContentDataAccess
        {
            /**
             * Filled from the database by the first getEventTypes call that finds it empty; later
             * calls serve copies of it.
             */
            private static final List<EventType> cachedEventTypes = new LinkedList<>();

            /**
             * Lookup order: codes starting with "P" go only to personal events, and a miss there
             * returns that result without trying the other sources. Other codes try gateway events
             * first, and only a null from there falls through to the content tables for the
             * filter, bounded by the current window. A null eventCode throws at startsWith.
             */
            public static BaseEvent findEvent(Context context, String eventCode, int eventType, int currentCalendarFilter)
            {
                // personal events are recognised by their "P" code prefix
                if (eventCode.startsWith("P"))
                {
                    return PersonalEventRepository.getPersonalEvent(context, eventCode, eventType);
                }

                GatewayEvent gatewayEvent = GatewayEventDataAccess.findEventEntity(context, eventCode, eventType);
                if (gatewayEvent != null)
                {
                    return gatewayEvent;
                }

                return EventDataAccess.findEvent(context, eventCode, eventType, currentCalendarFilter);
            }

            /**
             * Returns a new list each time, so callers may change what they get without touching
             * the cache. If the table has no rows the cache stays empty, and every call queries
             * again.
             */
            public static synchronized List<EventType> getEventTypes(Context context)
            {
                synchronized (cachedEventTypes)
                {
                    if (cachedEventTypes.isEmpty())
                    {
                        cachedEventTypes.addAll(CalendarDatabaseProvider.getDatabase(context).getEventTypeDao().getAllEventTypes());
                    }
                    return (new LinkedList<>(cachedEventTypes));
                }
            }

            /**
             * Unlike getEventTypes, this goes to the database on every call and does no caching.
             */
            public static List<EventType> getActiveEventTypes(Context context)
            {
                //get all event types whose status is "active"
                return (CalendarDatabaseProvider.getDatabase(context).getEventTypeDao().findEventTypes("active"));
            }

            public static EventType getEventType(Context context, int eventType)
            {
                return (CalendarDatabaseProvider.getDatabase(context).getEventTypeDao().findEventTypeById(eventType));
            }

            /**
             * Returns a map keyed by each day's start millis in ascending order, with each value
             * an EventDay that has every grouped span touching that day merged in. All rows come
             * from the current window.
             */
            public static TreeMap<Long, EventDay> getContentEventsGrouped(Context context, int currentFilter, final String... extraFilters)
            {
                // Filter 2 selects the TC table, 1 the SC table, and any other value the EN table;
                // this differs from EventDataAccess, where values outside 0 to 2 get no content
                // table.
                final String currentFilterTableName = currentFilter == 2 ? "MContentEventTC" : currentFilter == 1 ? "MContentEventSC" : "MContentEventEN";

                final List<String> jsonStrings = new ArrayList<>();

                final Gson gson = new GsonBuilder()
                        .create();

                Cursor cursor = null;

                // CREATE TEMP TABLE is a write, hence the writable handle. No
                // setTransactionSuccessful is called, so endTransaction rolls back and also
                // discards _tempTable. That rollback is what lets the next call create the table
                // again under the same name.
                final SupportSQLiteDatabase db = CalendarDatabaseProvider.getDatabase(context).getOpenHelper().getWritableDatabase();

                db.beginTransaction();

                // Unions the chosen content table with GatewayEvent and PersonalEvent, then groups
                // by start, end and type with the event ids joined by commas. The HAVING clause
                // keeps nothing unless the window start is before its end. Of the rest, it keeps
                // date-only rows without an end whose start lies in the window, and rows with an
                // end whose span overlaps the window. With a window of Jan 1 to Jan 31, a span
                // from Dec 30 to Jan 2 is kept because its end is not before Jan 1 and its start
                // is not after Jan 31.
                String timeSpanViewInsert = "Create TEMP Table _tempTable As " +
                        " Select distinct start_time, end_time, group_concat( event_id ) as event_ids, event_type_id From " +
                        " ( " +
                        "                " + "Select start_time, end_time, event_type_id, event_id, is_date_only from " + currentFilterTableName +
                        "                union " +
                        "                Select start_time, end_time, event_type_id, event_id, is_date_only from GatewayEvent " +
                        "                union " +
                        "                Select start_time, end_time, event_type_id, event_id, is_date_only from PersonalEvent " +
                        "             ) " +
                        "             Group by  start_time, end_time, event_type_id " +
                        "             having :start_time < :end_time "
                        + " AND " +
                        " ( " +
                        "                 ( is_date_only = 1 AND end_time IS NULL AND (  :start_time <= start_time AND start_time  <= :end_time ) ) " +
                        "                 OR " +
                        "                 ( end_time IS NOT NULL  AND ( NOT ( end_time  <  :start_time OR start_time > :end_time ) ) ) " +
                        "             );";

                // Both placeholders become the window's epoch milliseconds written as digits.
                // Neither placeholder name contains the other, so the two replace calls cannot
                // disturb each other.
                timeSpanViewInsert = timeSpanViewInsert.replace(":start_time", String.valueOf(startDate.getMillis())).replace(":end_time", String.valueOf(endDate.getMillis()));

                try
                {
                    // Any exception from here through the cursor loop is swallowed by the outer
                    // catch; jsonStrings then holds whatever was read before the failure, possibly
                    // nothing, and the method returns a map built from that.
                    db.execSQL(timeSpanViewInsert);

                    // Each result row is built as a JSON string in SQL so it can be parsed
                    // straight into an EventDay; a null end time becomes 0.
                    String timeSpanViewSelect = "Select " +
                            "               '{ " +
                            "                    \"startTime\" : ' || typeGroup.start_time || ', " +
                            "                    \"endTime\" : ' || ( CASE WHEN typeGroup.end_time is null THEN 0 ELSE typeGroup.end_time END ) ||', " +
                            "                    \"typeIDs\" : \"' || typeGroup.type_ids || '\", " +
                            "                    \"isBookmarked\" : '|| ( CASE WHEN bookmarkGroup.is_bookmarked is null THEN 0 ELSE 1 END ) ||' " +
                            "                 }' as json_strings " +
                            "            From " +
                            "            ( " +
                            "                Select start_time, end_time, group_concat( EventType.type_id ) as type_ids " +
                            "                From _tempTable as _temp inner join EventType on EventType.type_id = _temp.event_type_id " +
                            "                where EventType.type_id = 19 " +
                            " OR " +
                            "( EventType.status = 'active' AND EventType.position >= 0 AND ";

                    // Type 19 is kept unconditionally. Any other type must be active, with a
                    // position of zero or more, and not in this IN list, which at present excludes
                    // only type 0.
                    timeSpanViewSelect += " EventType.type_id NOT IN ( 0 )";

                    // Wrapping both sides in commas makes the LIKE match whole ids only. The ids
                    // 12 and 34 become ",12,34,", which contains ",34," but not ",3,". The join
                    // back to typeGroup treats two null end times as equal, since plain = is never
                    // true for NULL. Any matching bookmark count then gives isBookmarked 1.
                    timeSpanViewSelect += " ) " +
                            "                group by start_time, end_time " +
                            "            ) as typeGroup left join " +
                            "            ( " +
                            "                Select start_time, end_time, count(1) as is_bookmarked " +
                            "                From _tempTable inner join Bookmark on ','||_tempTable.event_ids||',' LIKE '%,'||Bookmark.event_id||',%' AND Bookmark.event_type_id == _tempTable.event_type_id" +
                            "                group by start_time, end_time " +
                            "            ) as bookmarkGroup " +
                            "            on bookmarkGroup.start_time = typeGroup.start_time AND ( ( bookmarkGroup.end_time is null AND typeGroup.end_time is null ) OR (bookmarkGroup.end_time = typeGroup.end_time ));";

                    cursor = db.query(timeSpanViewSelect);

                    while (cursor.moveToNext())
                    {
                        // A failure on one row is ignored so the remaining rows are still read;
                        // null and empty strings are skipped because TextUtils.isEmpty is true for
                        // both.
                        try
                        {
                            final String json = cursor.getString(0);
                            if (!TextUtils.isEmpty(json))
                            {
                                jsonStrings.add(json);
                            }
                        }
                        catch (Exception e)
                        {

                        }
                    }
                }
                catch (Exception e)
                {
                }
                finally
                {
                    if (cursor != null)
                    {
                        cursor.close();
                    }

                    // Runs even when the query failed, after the cursor is closed, so the
                    // transaction is always ended and the temp table dropped with it.
                    db.endTransaction();
                }

                // Parsing happens after the transaction has ended, so the database is not held
                // during the Gson and date work.
                final TreeMap<Long, EventDay> eventsByTime = new TreeMap<>();

                for (String jsonString : jsonStrings)
                {
                    // Gson maps the startTime, endTime, typeIDs and isBookmarked fields built in
                    // the SQL onto EventDay; a parse failure here is not caught and leaves the
                    // method.
                    final EventDay tempEvent = gson.fromJson(jsonString, EventDay.class);

                    final CalendarDate start = tempEvent.getStartTime().startOfDay();
                    // A null end time makes the span a single day on its start.
                    final CalendarDate end = tempEvent.getEndTime() != null ? tempEvent.getEndTime().startOfDay() : start;

                    // Math.abs makes the count non-negative whatever the order of the two days;
                    // the loop below always adds days forward from start.
                    final int totalDaysInSpan = Math.abs(DateUtils.daysBetween(start, end).getDays());

                    // Inclusive of both ends: a span from Mar 3 to Mar 5 gives a count of 2, and
                    // days 0, 1 and 2 put the event on three dates.
                    for (int day = 0; day <= totalDaysInSpan; day++)
                    {
                        final CalendarDate eventDay = start.plusDays(day).startOfDay();
                        if (!eventsByTime.containsKey(eventDay.getMillis()))
                        {
                            // Each new bucket runs from the day's first to its last millisecond,
                            // the same rounding as setEndDate.
                            eventsByTime.put(eventDay.getMillis(), new EventDay(eventDay.getMillis(), eventDay.plusDays(1).minusMillis(1).getMillis()));
                        }

                        // Every span touching this day is merged into the one bucket, so a day
                        // shared by several spans gathers them all.
                        eventsByTime.get(eventDay.getMillis()).merge(tempEvent);
                    }
                }

                return eventsByTime;
            }

            /**
             * Filter 2 means TC, 1 means SC and anything else EN; unlike most methods here, it
             * bounds the query by the caller's dates and not by the window.
             */
            public static List<EventDetail> getEventSummaries(Context context, int filter, Date startTime, Date endTime, String... nullFiltersArray)
            {
                if (2 == filter)
                {
                    return CalendarDatabaseProvider.getDatabase(context).getEventDao().queryEventsTc(startTime, endTime);
                }

                EventDao eventDao = CalendarDatabaseProvider.getDatabase(context).getEventDao();
                if (1 == filter)
                {
                    return eventDao.queryEventsSc(startTime, endTime);
                }
                else
                {
                    return eventDao.queryEventsEn(startTime, endTime);
                }
            }

            /**
             * Hands the varargs array straight to the DAO in a single call.
             */
            public static void saveEventTypes(Context context, EventType... eventTypes)
            {

                CalendarDatabaseProvider
                        .getDatabase(context)
                        .getEventTypeDao()
                        .insertEventTypes(eventTypes);
            }
        }

        /**
         * Each method dispatches on the filter: 0 for the EN table, 1 for SC and 2 for TC.
         */
        public static class EventDataAccess
        {
            /**
             * Any other type returns null, not an empty list as most sibling methods do, so
             * callers must check for null.
             */
            public static List<? extends EventRecord> getBookmarkedEventsInCurrentRange(Context context, int type)
            {
                if (type == 0)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getEnContentDao().findBookmarkedInRange(startDate.toDate(), endDate.toDate()));
                }
                else if (type == 1)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getScContentDao().findBookmarkedInRange(startDate.toDate(), endDate.toDate()));
                }
                else if (type == 2)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getTcContentDao().findBookmarkedInRange(startDate.toDate(), endDate.toDate()));
                }

                return (null);
            }

            /**
             * Bounded by the caller's start and end instead of the window; a filter outside 0 to 2
             * gets a new empty list.
             */
            public static List<? extends EventRecord> getEventsByCodeInRange(Context context, int currentCalendarFilter, String code, CalendarDate start, CalendarDate end)
            {
                if (currentCalendarFilter == 0)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getEnContentDao().findByStockCode(code, start.toDate(), end.toDate()));
                }
                else if (currentCalendarFilter == 1)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getScContentDao().findByStockCode(code, start.toDate(), end.toDate()));
                }
                else if (currentCalendarFilter == 2)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getTcContentDao().findByStockCode(code, start.toDate(), end.toDate()));
                }

                return (new LinkedList<>());
            }

            public static List<ContentEntry> getEventFilters(Context context)
            {
                return (CalendarDatabaseProvider.getDatabase(context).getContentEntryDao().getAllContentEntries());
            }

            /**
             * A filter outside 0 to 2 still gets a lookup, through getEventLookup, and every
             * branch is bounded by the current window.
             */
            public static EventRecord findEvent(Context context, String eventCode, int eventType, int currentCalendarFilter)
            {
                EventRecord foundEvent = null;
                if (currentCalendarFilter == 0)
                {
                    foundEvent = CalendarDatabaseProvider.getDatabase(context).getEnContentDao().findEvent(eventCode, eventType, startDate.toDate(), endDate.toDate());
                }
                else if (currentCalendarFilter == 1)
                {
                    foundEvent = CalendarDatabaseProvider.getDatabase(context).getScContentDao().findEvent(eventCode, eventType, startDate.toDate(), endDate.toDate());
                }
                else if (currentCalendarFilter == 2)
                {
                    foundEvent = CalendarDatabaseProvider.getDatabase(context).getTcContentDao().findEvent(eventCode, eventType, startDate.toDate(), endDate.toDate());
                }
                else
                {
                    foundEvent = CalendarDatabaseProvider.getDatabase(context).getEventLookup().find(eventCode, eventType, startDate.toDate(), endDate.toDate());
                }

                return (foundEvent);
            }

            /**
             * Window-bounded form; getEventsByDescriptionInRange calls the same DAO methods with
             * caller-given dates.
             */
            public static List<? extends EventRecord> getEventsByDescription(Context context, int currentCalendarFilter, String description)
            {
                if (currentCalendarFilter == 0)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getEnContentDao().findByDescription(description, startDate.toDate(), endDate.toDate()));
                }
                else if (currentCalendarFilter == 1)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getScContentDao().findByDescription(description, startDate.toDate(), endDate.toDate()));
                }
                else if (currentCalendarFilter == 2)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getTcContentDao().findByDescription(description, startDate.toDate(), endDate.toDate()));
                }

                return (new LinkedList<>());
            }

            public static List<? extends EventRecord> getEventsByDescriptionInRange(Context context, int currentCalendarFilter, String description, CalendarDate start, CalendarDate end)
            {
                if (currentCalendarFilter == 0)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getEnContentDao().findByDescription(description, start.toDate(), end.toDate()));
                }
                else if (currentCalendarFilter == 1)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getScContentDao().findByDescription(description, start.toDate(), end.toDate()));
                }
                else if (currentCalendarFilter == 2)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getTcContentDao().findByDescription(description, start.toDate(), end.toDate()));
                }

                return (new LinkedList<>());
            }

            /**
             * The EN branch calls findByEventTypeInRange while SC and TC call findByTypeInRange;
             * all three use the window, and the ranged variant below takes caller dates instead.
             */
            public static List<? extends EventRecord> getEventsByTypeInCurrentRange(Context context, int currentCalendarFilter, int eventTypeId)
            {
                if (currentCalendarFilter == 0)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getEnContentDao().findByEventTypeInRange(eventTypeId, startDate.toDate(), endDate.toDate()));
                }
                else if (currentCalendarFilter == 1)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getScContentDao().findByTypeInRange(eventTypeId, startDate.toDate(), endDate.toDate()));
                }
                else if (currentCalendarFilter == 2)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getTcContentDao().findByTypeInRange(eventTypeId, startDate.toDate(), endDate.toDate()));
                }

                return (new LinkedList<>());
            }

            public static List<? extends EventRecord> getEventsByTypeInRange(Context context, int currentCalendarFilter, int eventTypeId, Date start, Date end)
            {
                if (currentCalendarFilter == 0)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getEnContentDao().findByEventTypeInRange(eventTypeId, start, end));
                }
                else if (currentCalendarFilter == 1)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getScContentDao().findByTypeInRange(eventTypeId, start, end));
                }
                else if (currentCalendarFilter == 2)
                {
                    return (CalendarDatabaseProvider.getDatabase(context).getTcContentDao().findByTypeInRange(eventTypeId, start, end));
                }

                return (new LinkedList<>());
            }

            /**
             * Applies one cut-off day to all three tables in the order EN, TC, SC as separate
             * calls; an exception in one call stops the ones after it. The next two methods follow
             * the same pattern.
             */
            public static void deleteIpoSince(Context context, DateTime day)
            {
                CalendarDatabaseProvider.getDatabase(context).getEnContentDao().deleteRefsOfType7Since(day.toDate());
                CalendarDatabaseProvider.getDatabase(context).getTcContentDao().deleteRefsOfType7Since(day.toDate());
                CalendarDatabaseProvider.getDatabase(context).getScContentDao().deleteRefsOfType7Since(day.toDate());
            }

            public static void deleteFinancialStatisticsSince(Context context, DateTime day)
            {
                CalendarDatabaseProvider.getDatabase(context).getEnContentDao().deleteRefsOfType3Since(day.toDate());
                CalendarDatabaseProvider.getDatabase(context).getTcContentDao().deleteRefsOfType3Since(day.toDate());
                CalendarDatabaseProvider.getDatabase(context).getScContentDao().deleteRefsOfType3Since(day.toDate());
            }

            public static void deleteResultDividendSince(Context context, DateTime day)
            {
                CalendarDatabaseProvider.getDatabase(context).getEnContentDao().deleteRefsOfType10Since(day.toDate());
                CalendarDatabaseProvider.getDatabase(context).getTcContentDao().deleteRefsOfType10Since(day.toDate());
                CalendarDatabaseProvider.getDatabase(context).getScContentDao().deleteRefsOfType10Since(day.toDate());
            }

            /**
             * Sorts a mixed array by concrete class and writes each table only if it got rows,
             * using insert for EN and insertAll for TC and SC. Null elements and records of any
             * other EventRecord class fail every instanceof test and are not saved.
             */
            public static void saveContentEvents(Context context, EventRecord... events)
            {
                List<EnContentEvent> enEvents = new ArrayList<>();
                List<TcContentEvent> tcEvents = new ArrayList<>();
                List<ScContentEvent> scEvents = new ArrayList<>();

                for (EventRecord event : events)
                {
                    if (event instanceof EnContentEvent)
                    {
                        enEvents.add((EnContentEvent) event);
                    }
                    else if (event instanceof TcContentEvent)
                    {
                        tcEvents.add((TcContentEvent) event);
                    }
                    else if (event instanceof ScContentEvent)
                    {
                        scEvents.add((ScContentEvent) event);
                    }
                }

                if (enEvents.size() > 0)
                {
                    CalendarDatabaseProvider
                            .getDatabase(context)
                            .getEnContentDao()
                            .insert(enEvents.toArray(new EnContentEvent[enEvents.size()]));
                }

                if (tcEvents.size() > 0)
                {
                    CalendarDatabaseProvider
                            .getDatabase(context)
                            .getTcContentDao()
                            .insertAll(tcEvents.toArray(new TcContentEvent[tcEvents.size()]));
                }

                if (scEvents.size() > 0)
                {
                    CalendarDatabaseProvider
                            .getDatabase(context)
                            .getScContentDao()
                            .insertAll(scEvents.toArray(new ScContentEvent[scEvents.size()]));
                }
            }

            /**
             * Passes the entries to the content entry DAO in one call; getEventFilters reads them
             * back.
             */
            public static void saveContentEntries(Context context, ContentEntry... contentEntries)
            {
                CalendarDatabaseProvider
                        .getDatabase(context)
                        .getContentEntryDao()
                        .insertContentEntries(contentEntries);
            }
        }

        public static class GatewayEventDataAccess
        {
            /**
             * Second step of ContentDataAccess.findEvent, tried for codes not starting with "P"; a
             * non-null result there ends that lookup.
             */
            public static GatewayEvent findEventEntity(Context context, String eventCode, int eventType)
            {
                return CalendarDatabaseProvider
                        .getDatabase(context)
                        .getGatewayEventDao()
                        .findGatewayEvent(eventCode, eventType);
            }

            /**
             * Bounded by the caller's dates, converted with toDate.
             */
            public static List<? extends GatewayEvent> getGatewayEventsByCodeInRange(Context context, String code, CalendarDate start, CalendarDate end)
            {
                return CalendarDatabaseProvider
                        .getDatabase(context)
                        .getGatewayEventDao()
                        .getGatewayEventsByCode(code, start.toDate(), end.toDate());
            }

            /**
             * Gateway events whose description in any language is the given name.
             */
            public static List<GatewayEvent> getEventsByName(Context context, String name, CalendarDate start, CalendarDate end)
            {
                return CalendarDatabaseProvider
                        .getDatabase(context)
                        .getGatewayEventDao()
                        .getGatewayEventsByDescription(name, start.toDate(), end.toDate());
            }

            public static List<GatewayEvent> getEventEntities(Context context)
            {
                return CalendarDatabaseProvider
                        .getDatabase(context)
                        .getGatewayEventDao()
                        .getAllGatewayEvents();
            }

            /**
             * Uses the caller's dates as given, with no rounding to day boundaries.
             */
            public static List<GatewayEvent> getEventEntitiesInRange(Context context, Date start, Date end)
            {
                return CalendarDatabaseProvider.getDatabase(context).getGatewayEventDao().getGatewayEventsInRange(start, end);
            }

            /**
             * Unlike the other gateway queries that take dates, this one is bounded by the current
             * window and not by caller dates.
             */
            public static List<GatewayEvent> getEventEntitiesByIds(Context context, Integer[] typeIds)
            {
                return (CalendarDatabaseProvider
                        .getDatabase(context)
                        .getGatewayEventDao()
                        .getGatewayEventsByTypeIds(typeIds, startDate.toDate(), endDate.toDate()));
            }

            public static void saveGatewayEvents(Context context, GatewayEvent... retrievedItems)
            {
                CalendarDatabaseProvider
                        .getDatabase(context)
                        .getGatewayEventDao()
                        .insertGatewayEvents(retrievedItems);
            }

            /**
             * Writes through the download entry DAO even though it sits with the gateway methods;
             * getDownloadEntry reads those rows back by type id.
             */
            public static void saveDownloadEntries(Context context, DownloadEntry... downloadEntries)
            {
                CalendarDatabaseProvider
                        .getDatabase(context)
                        .getDownloadEntryDao()
                        .insertDownloadEntries(downloadEntries);
            }

            public static DownloadEntry getDownloadEntry(Context context, int typeId)
            {
                return (CalendarDatabaseProvider
                        .getDatabase(context)
                        .getDownloadEntryDao()
                        .getDownloadEntry(typeId));
            }
        }

        public static class EventGroupDataAccess
        {
            public static List<EventGroup> getEventGroups(Context context)
            {
                return (CalendarDatabaseProvider
                        .getDatabase(context)
                        .getEventGroupDao()
                        .getAllEventGroups());
            }
        }

        public static class MiscDataAccess
        {

            /**
             * A null list throws on toArray; an empty list gives the DAO an empty array.
             */
            public static void saveEventTypeGroups(Context context, List<EventTypeGroup> groups)
            {
                CalendarDatabaseProvider
                        .getDatabase(context)
                        .getEventTypeGroupDao()
                        .insertAll(groups.toArray(new EventTypeGroup[groups.size()]));
            }
        }

        public static class SettingsDataAccess
        {
            /**
             * Reads settings from the main database; the prepopulated database has its own
             * getPrepopulatedSettings.
             */
            public static SettingsEntity getSettings(Context context)
            {
                return (CalendarDatabaseProvider.getDatabase(context).getSettingsDao().get());
            }
        }
    }
}
