/*
 * Posts alert notifications through Android's notification APIs. createNotificationChannels
 * registers a channel for each NotificationChannelType on API 26 and up. showAlertNotification
 * takes the next id from a 40-slot counter kept in SharedPreferences and packs the alert and event
 * into a tap intent for the splash activity and a dismiss intent for a service. It posts through
 * showNotification when permission allows, then clears the alert's system token and saves the
 * alert. showNotification cancels any notification under the same id, holds a screen wake lock
 * while posting, then pauses the calling thread.
 */
package notification;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import alerts.Alert;
import calendar.etnet.com.base_app.Notification.NotificationActionHandlingService;
import calendar.etnet.com.base_app.SplashScreen.SplashScreenActivity;
import app.clock.BaseEvent;
import app.data.calendar.AlertEventRepository;

public class NotificationHelper {

    // Cycles through 40 ids; the commit is retried up to 5 times
    private static synchronized int nextNotificationId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_HELPER_CONTROL_SHARE_PREFERENCE", Context.MODE_PRIVATE);
        // Example: a stored 39 gives (39 + 1) % 40 = 0, and nothing stored gives (-1 + 1) % 40 =
        // 0, so a new id overwrites the oldest slot.
        int notificationId = (sharedPreferences.getInt("LAST_NOTIFICATION_ID", -1) + 1) % 40;
        int trialAttempts = 0;
        // The id is returned even when every commit fails, so a later call may hand out the same
        // id again.
        while (!sharedPreferences.edit().putInt("LAST_NOTIFICATION_ID", notificationId).commit() && trialAttempts < 5) {
            try {
                Thread.sleep(50);
                trialAttempts++;
            } catch (Exception ex) {
            }
        }
        return notificationId;
    }

    private static void showNotification(Context context,
                                         int notificationId,
                                         NotificationChannelType notificationChannelType,
                                         int icon,
                                         PendingIntent deleteIntent,
                                         PendingIntent contentIntent,
                                         String contentTitle,
                                         String contentText,
                                         NotificationCompat.Style style,
                                         Uri sound) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (notificationManager != null) {
            // Cancelling first makes a reused id post as a new notification instead of updating
            // the one already shown.
            notificationManager.cancel(notificationId);
            PowerManager.WakeLock wakeLock = null;
            try {
                if (powerManager != null) {
                    // Turns the screen on so the alert is seen; the 50000 ms timeout ends the lock
                    // even if the release below is never reached.
                    wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "NotificationLock");
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire(50000);
                    }
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelType.getChannelId())
                        .setAutoCancel(true)
                        .setDeleteIntent(deleteIntent)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(icon)
                        .setVibrate(notificationChannelType.getVibrationPattern())
                        .setContentTitle(contentTitle)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentText(contentText);
                builder.setStyle(style);
                // On API 26 and up the channel's settings decide sound and vibration, so these
                // builder values matter mainly on older releases.
                if (sound != null) {
                    builder.setSound(sound);
                }
                notificationManager.notify(notificationId, builder.build());
            } catch (Exception ex) {
            } finally {
                // Releases the lock as soon as posting is done or has failed, rather than waiting
                // out the timeout.
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
        try {
            // Runs on every call, even when no NotificationManager was found, so each notification
            // blocks the caller for half a second.
            Thread.sleep(500);
        } catch (Exception ex) {
        }
    }

    public static boolean canPostNotifications(Context context) {
        boolean canPostNotifications = true;
        // Before API 33 posting needs no runtime permission, so the default of true stands.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            canPostNotifications = android.content.pm.PackageManager.PERMISSION_GRANTED == androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS);
        }
        return canPostNotifications;
    }

    public static void createNotificationChannels(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (int i = 0; i < NotificationChannelType.values().length; i++) {
                NotificationChannelType channelType = NotificationChannelType.values()[i];
                NotificationChannel channel = notificationManager.getNotificationChannel(channelType.getChannelId());
                // An existing channel is left as it is, since the system keeps a channel's
                // settings once it is created; only a missing channel is built from the enum.
                if (channel == null) {
                    channel = new NotificationChannel(
                            channelType.getChannelId(),
                            channelType.getName(),
                            channelType.getImportance()
                    );
                    if (channelType.getLightColor() != null) {
                        channel.setLightColor(channelType.getLightColor());
                        channel.enableLights(true);
                    } else {
                        channel.enableLights(false);
                    }
                    long[] vibrationPattern = channelType.getVibrationPattern();
                    if (vibrationPattern != null && vibrationPattern.length > 0) {
                        channel.setVibrationPattern(vibrationPattern);
                        channel.enableVibration(true);
                    } else {
                        channel.enableVibration(false);
                    }
                }

                // Called for existing channels too, where the system only refreshes fields such as
                // the name.
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static void showAlertNotification(Context context,
                                             NotificationChannelType notificationChannelType,
                                             int icon,
                                             String contentTitle,
                                             String contentText,
                                             NotificationCompat.Style style,
                                             BaseEvent baseEvent,
                                             Alert alert) {
        // The id is taken before the token check, so an alert without a token still advances the
        // counter.
        int notificationId = nextNotificationId(context);
        Bundle extras = new Bundle();
        extras.putSerializable(Alert.class.getName(), alert);
        extras.putSerializable(BaseEvent.class.getName(), baseEvent);
        extras.putInt("", notificationId);
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // An alert without a system token gets no notification and no repository update.
        if (alert.getSystemAlertToken() != null) {
            Intent resultIntent = new Intent(context, SplashScreenActivity.class);
            resultIntent.setAction("ALERT_CLICK");
            resultIntent.putExtras(extras);
            // The alert's token is the request code, so each alert gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT puts fresh extras into one that already exists for that token.
            // From API 31 a mutability flag is required, so FLAG_MUTABLE is added there.
            PendingIntent contentIntent = PendingIntent.getActivity(
                    context,
                    alert.getSystemAlertToken(),
                    resultIntent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT
            );
            Intent deleteIntent = new Intent(context, NotificationActionHandlingService.class);
            deleteIntent.setAction("ALERT_DELETE");
            deleteIntent.putExtras(extras);
            // Uses the same token and flags as the tap intent, but sends the dismissal to the
            // service with the ALERT_DELETE action.
            PendingIntent deletePendingIntent = PendingIntent.getService(
                    context,
                    alert.getSystemAlertToken(),
                    deleteIntent,
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
            // Without permission nothing is shown, but the token is still cleared and the alert
            // saved below.
            if (canPostNotifications(context)) {
                showNotification(
                        context,
                        notificationId,
                        notificationChannelType,
                        icon,
                        deletePendingIntent,
                        contentIntent,
                        contentTitle,
                        contentText,
                        style,
                        uri
                );
            }
            // Clearing the token and saving the alert means a later call with this same alert
            // object stops at the token check.
            alert.setSystemAlertToken(null);
            AlertEventRepository.updateAlertEvent(
                    context,
                    alert
            );
        }
    }

}
