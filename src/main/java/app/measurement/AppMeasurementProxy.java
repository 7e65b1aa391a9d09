/*
 * Declares the calls made on a measurement client: logging events with a Bundle of parameters,
 * reading app, version, origin and instance identifiers, querying conditional events and user
 * properties, and setting session and event defaults.
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementProxy {
    int getMaxUserProperties(String origin);

    void logEvent(String origin, String name, Bundle bundle);

    void logEventInternal(String origin, String name, Bundle bundle);

    String getAppId();

    String getAppVersion();


    String getOrigin();

    String getAppInstanceId();

    void setUserId(String userId);


    List getConditionalEvents(String origin, String name);

    Map getUserProperties(String origin, String name, boolean includeInternal);

    void setEventParams(Bundle bundle);

    long getCurrentTime();

    void setMinimumSessionDuration(String value);

}
