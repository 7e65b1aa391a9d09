/*
 * Holds the settings for each notification channel the app posts to, one constant per channel: its
 * id, its shown name, its importance, its light colour and its vibration pattern, read back
 * through plain getters. Only one channel is defined, for personal event alerts.
 */
package notification;

import android.app.NotificationManager;
import android.graphics.Color;

/**
 * The notification channels the app posts to, each with its lights and vibration.
 */
public enum NotificationChannelType {
    /**
     * The pattern follows Android's format of alternating off and on times in milliseconds: no
     * delay, vibrate 500, pause 250, vibrate 500.
     */
    PERSONAL_EVENT_ALERT("PERSONAL_EVENT_ALERT", "Event alerts", NotificationManager.IMPORTANCE_HIGH, Color.BLUE, new long[]{0, 500, 250, 500});

    private final String channelId;
    private final CharSequence name;
    private final int importance;
    private final Integer lightColor;
    private final long[] vibrationPattern;

    NotificationChannelType(String channelId, CharSequence name, int importance, Integer lightColor, long[] vibrationPattern) {
        this.channelId = channelId;
        this.name = name;
        this.importance = importance;
        this.lightColor = lightColor;
        this.vibrationPattern = vibrationPattern;
    }

    public String getChannelId() {
        return channelId;
    }

    public CharSequence getName() {
        return name;
    }

    public int getImportance() {
        return importance;
    }

    public Integer getLightColor() {
        return lightColor;
    }

    public long[] getVibrationPattern() {
        return vibrationPattern;
    }
}
