/*
 * A callback interface for HTTP/2 server-push events, covering pushed request headers, response
 * headers, body data and stream resets. A shared default instance is provided in DEFAULT.
 */
package http2;

import okio.BufferedSource;
import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;

public interface PushObserver {
    /**
     * The Companion is built through its marker constructor with null, the only public way to
     * create one.
     */
    Companion COMPANION = new Companion(null);
    /**
     * DefaultPushObserver holds no state, so this single instance can be shared by every user.
     */
    PushObserver DEFAULT = new DefaultPushObserver();

    boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException;

    void onReset(int streamId, ErrorCode errorCode);

    boolean onRequest(int streamId, List<Header> requestHeaders);

    boolean onResponse(int streamId, List<Header> responseHeaders, boolean last);

    /**
     * Has no members; it exists only to give COMPANION a value.
     */
    final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
