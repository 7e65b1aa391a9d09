package calendar.etnet.com.base_app.DataDownload;

import android.app.IntentService;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.data.calendar.CalendarRepository;
import app.clock.EventType;
import app.clock.EventTypeGroup;
import app.calendar.ResponseParser;

import settings.AppDataManager;

import gateway.GatewayResponse;

import org.joda.time.DateTime;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import event.GatewayEvent;
import download.DownloadEntry;

import retrofit2.Call;
import retrofit2.Response;

import app.network.DownloadApi;

/**
 * Runs a gateway download on a worker thread and reports the outcome once through a local
 * broadcast whose action is this class name.
 */
public class GatewayDataDownLoadService extends IntentService
{
    private Timer timer;
    // The isIdle flag is used to indicate the service is working or not
    private final AtomicBoolean idle = new AtomicBoolean(true);
    // The isErrorEncountered flag is used to indicate there is any error during the update
    private final AtomicBoolean errorEncountered = new AtomicBoolean(false);
    private final List<DownloadEntry> pendingEntries = new ArrayList<>();
    private AppDataManager dataManager;

    public GatewayDataDownLoadService()
    {
        super(GatewayDataDownLoadService.class.getName());
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Needs the service's context, which is attached only after construction.
        dataManager = AppDataManager.getInstance(this);
    }

    /**
     * Saves the date range, holidays and changed event types as a side effect, then returns only
     * the gateway entries that need their events downloaded again.
     */
    private List<DownloadEntry> fetchRemoteEntries() throws IOException
    {
        List<DownloadEntry> updatedGatewayEntryList = new LinkedList<>();
        GatewayResponse response = ResponseParser.parseGateway(DownloadApi.fetchMain().execute().body());
        CalendarRepository.setStartDate(response.getStartDate());
        CalendarRepository.setEndDate(response.getEndDate());


        // download holiday information
        List<EventTypeGroup> holidays = response.getHolidays();
        // An absent or empty holiday list leaves the stored holidays as they are.
        if (holidays != null && holidays.size() > 0)
        {
            CalendarRepository.CalendarDatabaseProvider.MiscDataAccess.saveEventTypeGroups(this, holidays);
        }

        // download event type information
        List<EventType> eventTypes = response.getEventTypes();
        List<EventType> changedEventTypes = new LinkedList<>();
        for (EventType eventType : eventTypes)
        {
            EventType existedEventType = CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.getEventType(this, eventType.getTypeId());
            // An event type is saved again when it is missing locally or differs from the remote
            // one.
            if (existedEventType == null || !existedEventType.equals(eventType))
            {
                changedEventTypes.add(eventType);
            }
        }
        if (changedEventTypes.size() > 0)
        {
            CalendarRepository.CalendarDatabaseProvider.ContentDataAccess.saveEventTypes(this, changedEventTypes.toArray(new EventType[changedEventTypes.size()]));
        }

        // check and filter if need download and update
        for (DownloadEntry entry : response.getEntries())
        {
            DownloadEntry existingEntry = CalendarRepository.CalendarDatabaseProvider.GatewayEventDataAccess.getDownloadEntry(this, entry.getTypeId());
            // Unknown entries are always queued; a known entry is queued if it is not an equal,
            // already downloaded copy, or if it is newer remotely.
            if (existingEntry == null || (!(existingEntry.equals(entry) && existingEntry.isDownloaded()) || entry.getLastUpdateTime().after(existingEntry.getLastUpdateTime())))
            {
                // Queued entries start as not downloaded, so a failed download leaves them queued
                // for the next run.
                entry.setDownloaded(Boolean.FALSE);
                updatedGatewayEntryList.add(entry);
            }
        }
        return updatedGatewayEntryList;
    }


    /**
     * Returns true only if the response body was non-empty, parsed into at least one item, and
     * every item was saved; a network failure is thrown to the caller instead.
     */
    private boolean updateLocalGatewayData(DownloadEntry entry) throws IOException
    {
        DownloadLogger.log("-----> GatewayDataDownLoadService # updateLocalGatewayData: " + entry.getFileName());
        boolean requestSuccess = false;
        Call<String> request = DownloadApi.fetchEventPlist(entry.getFileName());
        Response<String> res = request.execute();
        if (!TextUtils.isEmpty(res.body()))
        {
            String raw = res.body();
            List<GatewayEvent> eventItems = ResponseParser.parseGatewayEvents(res.raw().request().url().toString(), raw);
            DownloadLogger.log("<-res isErrorEncountered: " + errorEncountered + " | entries received: " + eventItems.size());
            if (eventItems.size() > 0)
            {
                try
                {
                    CalendarRepository.CalendarDatabaseProvider.GatewayEventDataAccess.saveGatewayEvents(this, eventItems.toArray(new GatewayEvent[eventItems.size()]));
                    requestSuccess = true;
                }
                catch (Exception e)
                {
                    // the entries could not be saved, so the update is reported as failed
                }
            }
        }
        return requestSuccess;
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        startDownload();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    private final IBinder binder = new GatewayBinder();

    public class GatewayBinder extends Binder
    {
    }

    public boolean isIdle()
    {
        return this.idle.get();
    }

    /**
     * Synchronized with the idle check, so two concurrent calls cannot both start a run.
     */
    public synchronized void startDownload()
    {
        // make sure only one instance is active now
        if (isIdle())
        {
            // Resets the state of any previous run before the new run is marked busy.
            errorEncountered.set(false);
            pendingEntries.clear();
            idle.set(false);

            // start timer to check download status
            final Timer runTimer = this.timer = new Timer();
            // Polls every second and broadcasts once the worker marks the service idle again, then
            // stops itself.
            this.timer.scheduleAtFixedRate(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (isIdle())
                    {
                        Intent intent = new Intent();
                        intent.setAction(GatewayDataDownLoadService.this.getClass().getName());
                        // The success flag means at least one entry was queued, not that every
                        // download worked; a failed fetch clears the list, so it reports false.
                        intent.putExtra("GatewayDataDownLoadService_IS_DOWNLOAD_SUCCESS_TAG", pendingEntries.size() > 0);
                        LocalBroadcastManager.getInstance(GatewayDataDownLoadService.this).sendBroadcast(intent);
                        // Cancels this run's own timer, not one a run started since has put in the field.
                        runTimer.cancel();
                        if (timer == runTimer)
                        {
                            timer = null;
                        }
                    }
                }
            }, 1000, 1000);

            // Runs on the service's worker thread, so the service stops only once the run is done.
            new Runnable()
            {
                @Override
                public void run()
                {
                    // download the entries one at a time,
                    // then call the database api only once for all of them
                    Date lastUpdateTimeStamp = DateTime.now().toDate();

                    try
                    {
                        DownloadLogger.log("-----> GatewayDataDownLoadService starting");
                        pendingEntries.clear();
                        pendingEntries.addAll(fetchRemoteEntries());
                    }
                    catch (Exception e)
                    {
                        // Clearing the list before going idle makes the timer report this run as
                        // unsuccessful.
                        errorEncountered.set(true);
                        pendingEntries.clear();
                        idle.set(true);
                        return;
                    }

                    for (DownloadEntry entry : pendingEntries)
                    {
                        try
                        {
                            // Only entries whose events were saved get a new time and the
                            // downloaded mark; the others keep their old values.
                            if (updateLocalGatewayData(entry))
                            {
                                entry.setLastUpdateTime(lastUpdateTimeStamp);
                                entry.setDownloaded(true);
                            }
                        }
                        catch (Exception e)
                        {
                            // One failed entry does not stop the rest of the loop.
                            errorEncountered.set(true);
                        }
                    }

                    // call database api only once and operate on all of them
                    try
                    {
                        CalendarRepository.CalendarDatabaseProvider.GatewayEventDataAccess.saveDownloadEntries(
                                GatewayDataDownLoadService.this,
                                pendingEntries.toArray(
                                        new DownloadEntry[pendingEntries.size()]));
                    }
                    catch (Exception e)
                    {
                        // The entries keep their stored state, so they are queued again next run.
                        errorEncountered.set(true);
                    }

                    // Must come last: the timer reads this flag to decide when the pending list is
                    // final.
                    idle.set(true);
                }
            }.run();
        }
    }
}
