/*
 * Declares the Binder operations of the measurement service; every method can throw
 * RemoteException, and MeasurementServiceStub unpacks incoming transactions into these calls. Most
 * take a metadata argument, while getUserPropertyValues, getConditionalProperties, logEventOnce,
 * recordEvent and getEventBytes take an app id or other strings instead, and
 * removeConditionalProperty takes only the property.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.d_2;
import com.google.android.gms.measurement.internal.k9;
import com.google.android.gms.measurement.internal.t9;
import com.google.android.gms.measurement.internal.v_2;

import java.util.List;

public interface MeasurementService extends IInterface {

    void resetData(t9 metadata) throws RemoteException;

    void setConsent(t9 metadata) throws RemoteException;

    List getConditionalUserProperties(
            String origin,
            String name,
            t9 metadata) throws RemoteException;

    /**
     * Transaction 10 reads a long followed by three strings, in the same name, origin, appId order
     * as these parameters.
     */
    void recordEvent(long timestamp, String name, String origin, String appId) throws RemoteException;

    void addConditionalProperty(d_2 property, t9 metadata) throws RemoteException;

    List getUserProperties(
            String origin,
            String name,
            boolean includeInternal,
            t9 metadata) throws RemoteException;

    void logEventOnce(v_2 event, String appId, String origin) throws RemoteException;

    String getAppInstanceId(t9 metadata) throws RemoteException;

    void setUserProperty(k9 attribute, t9 metadata) throws RemoteException;

    void endSession(t9 metadata) throws RemoteException;

    void setDefaultEventParams(Bundle params, t9 metadata) throws RemoteException;

    List getUserPropertyValues(String appId, String origin, String name, boolean includeInternal) throws RemoteException;

    void removeConditionalProperty(d_2 property) throws RemoteException;

    List getConditionalProperties(String appId, String origin, String name) throws RemoteException;

    void startTracking(t9 metadata) throws RemoteException;

    void logEventWithMetadata(v_2 event, t9 metadata) throws RemoteException;

    List getUserPropertiesForApp(t9 metadata, boolean includeInternal) throws RemoteException;

    /**
     * The only method whose result goes back as a raw byte array; a null result is written as a
     * null array.
     */
    byte[] getEventBytes(v_2 event, String appId) throws RemoteException;
}
