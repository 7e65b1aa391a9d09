/*
 * Static helpers for bookmark rows on the calendar database's bookmark DAO. Each add or drop sends
 * a local broadcast after its DAO call. The broadcast's action and extra key are
 * CalendarRepository's class name and its value is BOOKMARK_ADDED or BOOKMARK_DROPPED. Reads and
 * hasBookmark send nothing.
 */
package app.data.calendar;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import alerts.Bookmark;
import app.clock.BaseEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BookmarkRepository {
    public static void dropBookmark(Context context, Bookmark bookmark) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getBookmarkDao()
                .delete(bookmark);

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "BOOKMARK_DROPPED");

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Deletes by the event's type and id instead of by a Bookmark object, so the caller needs no
     * loaded bookmark; it sends the same BOOKMARK_DROPPED value as dropBookmark, so receivers
     * cannot tell which path ran.
     */
    public static void dropBookmarkForEvent(Context context, BaseEvent item) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getBookmarkDao()
                .deleteByEvent(item.getEventType(), item.getEventId());

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "BOOKMARK_DROPPED");

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    public static List<Bookmark> getBookmarks(Context context) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getBookmarkDao()
                .getAll());
    }

    public static void addBookmark(Context context, Bookmark bookmark) {
        CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getBookmarkDao()
                .insert(bookmark);

        Intent i = new Intent(CalendarRepository.class.getName());
        i.putExtra(CalendarRepository.class.getName(), "BOOKMARK_ADDED");

        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
    }

    /**
     * Asks the DAO for a count instead of loading rows, unlike AlertEventRepository.hasAlertEvent;
     * any count above zero means true.
     */
    public static boolean hasBookmark(Context context, BaseEvent event) {
        return (CalendarRepository
                .CalendarDatabaseProvider
                .getDatabase(context)
                .getBookmarkDao()
                .countByEvent(event.getEventType(), event.getEventId()) > 0);
    }

}
