/*
 * Turns incoming Binder transactions into calls on the MeasurementService methods, which a
 * concrete subclass implements. Each transaction code selects one method. Its arguments are read
 * from the data parcel in the exact order the caller wrote them, q0_2.c is called on the parcel,
 * and then the method runs. Methods that return nothing share one trailing no-exception reply,
 * while those returning a list, string or byte array write that value after the no-exception
 * marker. Codes without a case, including 3 and 8, are reported as unhandled.
 */
package app.measurement;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.p0_2;
import com.google.android.gms.internal.measurement.q0_2;

import java.util.List;

/**
 * Abstract because it supplies only the dispatch; the MeasurementService methods themselves come
 * from a subclass.
 */
public abstract class MeasurementServiceStub extends p0_2 implements MeasurementService {

    /**
     * Passes the service interface descriptor string to the p0_2 constructor.
     */
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * Dispatch entry point, called with the transaction code, the argument parcel, the reply
     * parcel and flags. It returns true when the code was handled and false otherwise. A
     * RemoteException or runtime exception from a handler propagates out of this method and is not
     * written to the reply.
     */
    @Override
    protected final boolean z(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Each case reads exactly the fields its method needs. A Parcel is read sequentially, so
        // reading one field too few, or reading in the wrong order, shifts every later read.
        switch (code) {
            // Code 1: the event, then the metadata, each taken from q0_2.a with that type's
            // CREATOR, passed to logEventWithMetadata.
            case 1:
                {
                    com.google.android.gms.measurement.internal.v_2 event;
                    event = (com.google.android.gms.measurement.internal.v_2) q0_2.a(data, com.google.android.gms.measurement.internal.v_2.CREATOR);
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    // Called after the last argument is read and before the handler runs, as in
                    // every case.
                    q0_2.c(data);
                    this.logEventWithMetadata(event, metadata);
                    break;
                }
            // Code 2: the attribute, then the metadata, to setUserProperty.
            case 2:
                {
                    com.google.android.gms.measurement.internal.k9 attribute;
                    attribute = (com.google.android.gms.measurement.internal.k9) q0_2.a(data, com.google.android.gms.measurement.internal.k9.CREATOR);
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    this.setUserProperty(attribute, metadata);
                    break;
                }
            // Code 4: metadata only, to setConsent; code 3 has no case, so it falls to default.
            case 4:
                {
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    this.setConsent(metadata);
                    break;
                }
            // Code 5: the event, then appId and origin as plain strings; readString can yield
            // null, which is passed on unchanged.
            case 5:
                {
                    com.google.android.gms.measurement.internal.v_2 event;
                    event = (com.google.android.gms.measurement.internal.v_2) q0_2.a(data, com.google.android.gms.measurement.internal.v_2.CREATOR);
                    String appId;
                    appId = data.readString();
                    String origin;
                    origin = data.readString();
                    q0_2.c(data);
                    this.logEventOnce(event, appId, origin);
                    break;
                }
            // Code 6: metadata only, to endSession.
            case 6:
                {
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    this.endSession(metadata);
                    break;
                }
            // Code 7: metadata first, then the boolean from q0_2.g. The list result is written
            // here, and the case returns directly instead of reaching the shared reply.
            case 7:
                {
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    boolean includeInternal;
                    includeInternal = q0_2.g(data);
                    q0_2.c(data);
                    List result;
                    result = this.getUserPropertiesForApp(metadata, includeInternal);
                    // The no-exception marker must come before the result so the caller can read
                    // the status before the payload.
                    reply.writeNoException();
                    // A null list is written as a null marker, not as an empty list.
                    reply.writeTypedList(result);
                    return true;
                }
            // Code 9: the event, then appId; the byte array result follows the no-exception
            // marker. Code 8 has no case.
            case 9:
                {
                    com.google.android.gms.measurement.internal.v_2 event;
                    event = (com.google.android.gms.measurement.internal.v_2) q0_2.a(data, com.google.android.gms.measurement.internal.v_2.CREATOR);
                    String appId;
                    appId = data.readString();
                    q0_2.c(data);
                    byte[] result;
                    result = this.getEventBytes(event, appId);
                    reply.writeNoException();
                    reply.writeByteArray(result);
                    return true;
                }
            // Code 10: the timestamp as a long, then the name, origin and appId strings, to
            // recordEvent.
            case 10:
                {
                    long timestamp;
                    timestamp = data.readLong();
                    String name;
                    name = data.readString();
                    String origin;
                    origin = data.readString();
                    String appId;
                    appId = data.readString();
                    q0_2.c(data);
                    this.recordEvent(timestamp, name, origin, appId);
                    break;
                }
            // Code 11: metadata only; the reply is the app instance id string, which may be null.
            case 11:
                {
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    String result;
                    result = this.getAppInstanceId(metadata);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            // Code 12: the property, then the metadata, to addConditionalProperty.
            case 12:
                {
                    com.google.android.gms.measurement.internal.d_2 property;
                    property = (com.google.android.gms.measurement.internal.d_2) q0_2.a(data, com.google.android.gms.measurement.internal.d_2.CREATOR);
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    this.addConditionalProperty(property, metadata);
                    break;
                }
            // Code 13: the property alone, to removeConditionalProperty; no metadata follows it in
            // the parcel.
            case 13:
                {
                    com.google.android.gms.measurement.internal.d_2 property;
                    property = (com.google.android.gms.measurement.internal.d_2) q0_2.a(data, com.google.android.gms.measurement.internal.d_2.CREATOR);
                    q0_2.c(data);
                    this.removeConditionalProperty(property);
                    break;
                }
            // Code 14: origin, name, the boolean, and the metadata last, the opposite position of
            // metadata compared with code 7.
            case 14:
                {
                    String origin;
                    origin = data.readString();
                    String name;
                    name = data.readString();
                    boolean includeInternal;
                    includeInternal = q0_2.g(data);
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    List result;
                    result = this.getUserProperties(origin, name, includeInternal, metadata);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
            // Code 15: appId, origin, name and the boolean, with no metadata; the result list is
            // written back.
            case 15:
                {
                    String appId;
                    appId = data.readString();
                    String origin;
                    origin = data.readString();
                    String name;
                    name = data.readString();
                    boolean includeInternal;
                    includeInternal = q0_2.g(data);
                    q0_2.c(data);
                    List result;
                    result = this.getUserPropertyValues(appId, origin, name, includeInternal);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
            // Code 16: origin, then name, then the metadata; the reply is the conditional user
            // properties list.
            case 16:
                {
                    String origin;
                    origin = data.readString();
                    String name;
                    name = data.readString();
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    List result;
                    result = this.getConditionalUserProperties(origin, name, metadata);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
            // Code 17: appId, origin and name strings only, to getConditionalProperties.
            case 17:
                {
                    String appId;
                    appId = data.readString();
                    String origin;
                    origin = data.readString();
                    String name;
                    name = data.readString();
                    q0_2.c(data);
                    List result;
                    result = this.getConditionalProperties(appId, origin, name);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
            // Code 18: metadata only, to startTracking.
            case 18:
                {
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    this.startTracking(metadata);
                    break;
                }
            // Code 19: a Bundle read with Bundle.CREATOR, then the metadata, to
            // setDefaultEventParams.
            case 19:
                {
                    android.os.Bundle params;
                    params = (android.os.Bundle) q0_2.a(data, android.os.Bundle.CREATOR);
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    this.setDefaultEventParams(params, metadata);
                    break;
                }
            // Code 20: metadata only, to resetData; this is the highest code handled.
            case 20:
                {
                    com.google.android.gms.measurement.internal.t9 metadata;
                    metadata = (com.google.android.gms.measurement.internal.t9) q0_2.a(data, com.google.android.gms.measurement.internal.t9.CREATOR);
                    q0_2.c(data);
                    this.resetData(metadata);
                    break;
                }
            // Any other code leaves the reply untouched and returns false.
            default:
                return false;
        }

        // Shared tail for the cases that break: they return nothing, so only the no-exception
        // marker is written.
        reply.writeNoException();
        return true;
    }
}
