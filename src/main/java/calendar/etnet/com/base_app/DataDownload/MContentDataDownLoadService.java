package calendar.etnet.com.base_app.DataDownload;

import android.app.ActivityManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.data.calendar.CalendarRepository;
import app.calendar.ResponseParser;
import app.contentevent.EventRecord;

import org.joda.time.DateTime;
import org.joda.time.Months;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import content.ContentEntry;

import app.network.DownloadApi;

import retrofit2.Response;

/**
 * Downloads content events for each outdated filter over the next two years, in three-month
 * windows, and reports through a local broadcast when done.
 */
public class MContentDataDownLoadService extends IntentService
{
    private Timer timer;
    // The isIdle flag is used to indicate the service is working or not
    private AtomicBoolean idle = new AtomicBoolean(true);
    // The isErrorEncountered flag is used to indicate there is any error during the update
    private AtomicBoolean errorEncountered = new AtomicBoolean(false);
    private ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    private final List<ContentEntry> pendingUpdates = new ArrayList<>();

    public MContentDataDownLoadService()
    {
        super(MContentDataDownLoadService.class.getName());
    }

    private static class QueryPeriod
    {
        public int month;
        public int year;
        public int duration; //in months

        public QueryPeriod(int month, int year, int duration)
        {
            this.month = month;
            this.year = year;
            this.duration = duration;
        }
    }

    /**
     * The id is the variant id stored on each ContentEntry; fromId maps it back to its parser and
     * save routine.
     */
    public enum DataVariant
    {
        IPO(0, ResponseParser::parseIpo, CalendarRepository.CalendarDatabaseProvider.EventDataAccess::deleteIpoSince),
        FINANCIAL_STATISTICS(1, ResponseParser::parseFinancialStatistics, CalendarRepository.CalendarDatabaseProvider.EventDataAccess::deleteFinancialStatisticsSince),
        RESULT_DIVIDEND(2, ResponseParser::parseResultDividend, CalendarRepository.CalendarDatabaseProvider.EventDataAccess::deleteResultDividendSince);

        interface Parser
        {
            ArrayList<EventRecord> parse(String url, String json);
        }

        interface Saver
        {
            void save(Context context, DateTime startDate);
        }

        private final int id;
        private final Parser parser;
        private final Saver saver;

        DataVariant(int id, Parser parser, Saver saver)
        {
            this.id = id;
            this.parser = parser;
            this.saver = saver;
        }

        /**
         * Returns a dataVariant whose id is equal to the integer passed in
         */
        static DataVariant fromId(int id)
        {
            for (DataVariant item : DataVariant.values())
            {
                if (item.id == id)
                {
                    return item;
                }
            }

            return null;
        }

        @Override
        public String toString()
        {
            return "MContentDataVariant{" +
                    "id=" + id +
                    '}';
        }
    }

    /**
     * Fetches one period in all three languages; returns null if any language fails, so a period
     * is never partly counted.
     */
    private List<EventRecord> downloadData(DataVariant variant, String filterId, int month, int year, int duration)
    {
        DownloadLogger.log("-----> MContentDataDownLoadService # downloadData");
        DownloadLogger.log("arg-> variant: " + variant);
        DownloadLogger.log("arg-> month: " + month + " | year: " + year + " | duration: " + duration);

        // Below API 24 the three languages are fetched one after another, because streams are not
        // available there.
        if (Build.VERSION.SDK_INT < 24)
        {
            DownloadLogger.log("arg-> API version is low: " + Build.VERSION.SDK_INT);
            try
            {
                List<EventRecord> result = new ArrayList<>();

                Response<String> res = DownloadApi.fetchEventJsonList("eng", filterId, month, year, duration).execute();
                result.addAll(variant.parser.parse(res.raw().request().url().toString(), res.body()));

                res = DownloadApi.fetchEventJsonList("sc", filterId, month, year, duration).execute();
                result.addAll(variant.parser.parse(res.raw().request().url().toString(), res.body()));

                res = DownloadApi.fetchEventJsonList("tc", filterId, month, year, duration).execute();
                result.addAll(variant.parser.parse(res.raw().request().url().toString(), res.body()));
                DownloadLogger.log("<-res isErrorEncountered: " + errorEncountered + " | entries received: " + result.size());

                return result;
            }
            catch (Exception e)
            {
                errorEncountered.set(true);
                return null;
            }
        }
        else
        {
            //API is version 24 or above; perform parallel calls
            try
            {
                //submit tasks
                List<ArrayList<EventRecord>> results = Stream.of("eng", "tc", "sc")
                        .parallel()
                        .map(language -> fetchLanguageData(filterId, month, year, duration, variant, language))
                        .collect(Collectors.toList());

                // A null result from one language call means its request failed; throwing here
                // makes the whole period fail.
                List<EventRecord> result = new ArrayList<>();
                for (List<EventRecord> data : results)
                {
                    if (data == null)
                    {
                        throw new Exception("MContentDataDownLoadService: One of the API calls in a set of 3 parallel calls have failed");
                    }

                    result.addAll(data);
                }
                DownloadLogger.log("<-res isErrorEncountered: " + errorEncountered + " | entries received: " + result.size());

                return result;
            }
            catch (Exception e)
            {
                errorEncountered.set(true);
            }
        }

        return null;
    }

    /**
     * Each period starts on the first day of a month and covers three months; periods are added
     * until one reaches endDate. For example, 15 Jan to 10 Jun gives Jan, Apr; to 1 Jul gives Jan,
     * Apr, Jul.
     */
    private static List<QueryPeriod> splitIntoPeriods(DateTime startDate, DateTime endDate)
    {
        //Split the duration from startDate to endDate into several smaller periods
        //Each period lengthInMonths months (3 currently)

        List<QueryPeriod> result = new ArrayList<>();

        // A start date after the end date yields no periods, so nothing is downloaded.
        if (startDate.isAfter(endDate))
        {
            return result;
        }

        //There is at least one qualifying period
        DateTime dynamicDate = new DateTime(startDate).withDayOfMonth(1).withTimeAtStartOfDay();
        int lengthInMonths = 3;

        //The first query begins on the first day of the month of startDate
        result.add(new QueryPeriod(dynamicDate.getMonthOfYear(), dynamicDate.getYear(), lengthInMonths));

        //Move to month to latest 'lengthInMonths' month end date
        dynamicDate = dynamicDate.plusMonths(lengthInMonths);
        //If not exceeding 'endDate', look at the next 'lengthInMonths' month windows
        dynamicDate = dynamicDate.plusDays(-1);

        // The date stands on the last day of the current window; the loop continues only while
        // that day is still before endDate.
        while (dynamicDate.isBefore(endDate))
        {
            //include the endpoints
            dynamicDate = dynamicDate.plusDays(1);

            result.add(new QueryPeriod(dynamicDate.getMonthOfYear(), dynamicDate.getYear(), lengthInMonths));
            dynamicDate = dynamicDate.plusMonths(lengthInMonths);
            dynamicDate = dynamicDate.plusDays(-1);
        }

        return result;
    }


    /**
     * Returns null on a network error or a request the server fails, which downloadData treats as
     * a failure of the whole period.
     */
    private ArrayList<EventRecord> fetchLanguageData(String filterId, int startMonth, int startYear, int duration, DataVariant variant, String langId)
    {
        try
        {
            Response<String> res = DownloadApi.fetchEventJsonList(langId, filterId, startMonth, startYear, duration).execute();
            if (!res.isSuccessful())
            {
                errorEncountered.set(true);
                return null;
            }
            return variant.parser.parse(res.raw().request().url().toString(), res.body());
        }
        catch (IOException e)
        {
            errorEncountered.set(true);
            return null;
        }
    }

    /**
     * Refreshes every outdated filter from its last update time up to two years ahead, then marks
     * the service idle.
     */
    private void downloadPendingData()
    {
        // Midnight today is both the new last update time and the base for the two-year range.
        DateTime updateTime = DateTime.now().withTimeAtStartOfDay();

        // calculate the data download range from current calendar to the specific future
        int durationInYears = 2;
        DateTime endDate = updateTime.plusYears(durationInYears);

        // search in all calendar event fields for the outdated data
        // and update those data one by one
        pendingUpdates.addAll(findOutdatedEntries(updateTime));

        for (ContentEntry entry : pendingUpdates)
        {
            DownloadLogger.log("#############################################################" + entry.getFilterId());

            DateTime startDate = new DateTime(entry.getLastUpdateTime());
            DataVariant variant = DataVariant.fromId(entry.getVariantId());

            // Entries whose variant id matches no DataVariant are skipped and keep their old time.
            if (variant == null)
            {
                continue;
            }

            List<EventRecord> allItemsInFilter = new ArrayList<>();
            boolean downloadSuccess = true;

            for (QueryPeriod period : splitIntoPeriods(startDate, endDate))
            {
                List<EventRecord> resultPerPeriod = downloadData(variant, entry.getFilterId(),
                        period.month, period.year, period.duration);

                // One failed period does not stop the rest; the entry is simply not marked
                // updated, so it is tried again on a later run.
                if (resultPerPeriod == null)
                {
                    downloadSuccess = false;
                    DownloadLogger.log("!!!!!!!!!!!!!!!!!! failed: " + entry.getFilterId() + " | " + period.month + " | " + period.year + " | " + period.duration);
                }
                else
                {
                    allItemsInFilter.addAll(resultPerPeriod);
                }

            }

            // Called with the first day of the start month, the same day the first query period
            // begins on.
            variant.saver.save(this, startDate.withDayOfMonth(1).withTimeAtStartOfDay());

            //save unconditionally
            // Items from the periods that succeeded are saved even if another period failed.
            CalendarRepository.CalendarDatabaseProvider.EventDataAccess.saveContentEvents(this, allItemsInFilter.toArray(new EventRecord[allItemsInFilter.size()]));

            // Only a fully successful run moves the last update time forward.
            if (downloadSuccess)
            {
                entry.setLastUpdateTime(updateTime.toDate());
                CalendarRepository.CalendarDatabaseProvider.EventDataAccess.saveContentEntries(this, entry);
            }
        }

        // Must follow the loop, since the timer reads this flag and the size of pendingUpdates to
        // build its broadcast.
        idle.set(true);
        //force garbage collection
        System.gc();
    }

    private List<ContentEntry> findOutdatedEntries(DateTime updateTime)
    {
        List<ContentEntry> outdatedEntries = new ArrayList<>();
        for (ContentEntry entry : CalendarRepository.CalendarDatabaseProvider.EventDataAccess.getEventFilters(this))
        {
            DateTime lastUpdateTime = new DateTime(entry.getLastUpdateTime());

            DownloadLogger.log("-----> last update time of " + entry.getFilterId() + ": " + lastUpdateTime);

            // calculate the months elapsed from last update to now
            int monthUpdateDuration = Months.monthsBetween(lastUpdateTime, updateTime).getMonths();

            // at least one month has passed since the last update
            if (monthUpdateDuration > 0)
            {
                DownloadLogger.log("---> " + entry.getFilterId() + " has to be updated");
                outdatedEntries.add(entry);
            }
        }
        return outdatedEntries;
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        startDownload();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return serviceBinder;
    }

    private final IBinder serviceBinder = new ServiceBinder();

    public class ServiceBinder extends Binder
    {
    }

    public boolean isIdle()
    {
        return this.idle.get();
    }

    /**
     * Synchronized with the idle check, so only one download runs at a time.
     */
    public synchronized void startDownload()
    {
        // make sure only one instance is active now
        if (isIdle())
        {
            idle.set(false);
            errorEncountered.set(false);
            pendingUpdates.clear();

            // start timer to check download status
            final Timer runTimer = this.timer = new Timer();
            this.timer.scheduleAtFixedRate(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (isIdle())
                    {
                        LocalBroadcastManager hub = LocalBroadcastManager.getInstance(MContentDataDownLoadService.this);
                        Intent intent = new Intent();
                        intent.setAction(MContentDataDownLoadService.this.getClass().getName());
                        // True means at least one filter was outdated and no request of the run
                        // failed.
                        intent.putExtra("MContentDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG", pendingUpdates.size() > 0 && !errorEncountered.get());
                        hub.sendBroadcast(intent);
                        // Cancels this run's own timer, not one a run started since has put in the field.
                        runTimer.cancel();
                        timer = null;
                    }
                }
            }, 1000, 1000);

            // perform data download on the service's worker thread, so the service stops only once
            // it is done
            downloadPendingData();
        }
    }
}
