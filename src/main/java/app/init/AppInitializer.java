package app.init;

import android.app.Application;

import org.joda.time.DateTimeZone;

import java.util.TimeZone;

/**
 * Start-up set-up that runs before the settings are loaded.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    /** Dates are worked out in the device's time zone. */
    public static void initialize(Application application) {
        // Joda keeps its own default zone; this sets it to the device's zone as it is at start-up.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault()));
    }
}
