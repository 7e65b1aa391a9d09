package http2;

import h7.BufferedSource;
import java.io.IOException;
import java.util.List;
import k6.DefaultConstructorMarker;

public interface PushObserver {
    Companion INITIALIZER = new Companion(null);
    /**
     * Shared default used when no observer is supplied; it keeps no state, so sharing it is fine.
     */
    PushObserver DEFAULT = new DefaultPushObserver();

    boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException;

    void onReset(int streamId, ErrorCode10 errorCode);

    boolean onRequest(int streamId, List<Header10> requestHeaders);

    boolean onResponse(int streamId, List<Header10> responseHeaders, boolean last);

    /**
     * Has no members; it exists only to give INITIALIZER a value.
     */
    final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
