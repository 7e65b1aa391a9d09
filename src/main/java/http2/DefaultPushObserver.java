package http2;

import h7.BufferedSource;
import java.io.IOException;
import java.util.List;

/**
 * Accepts every push: each callback that returns a value returns true, and nothing is recorded, so
 * one shared instance serves all connections.
 */
public final class DefaultPushObserver implements PushObserver {
    DefaultPushObserver() {
    }

    @Override
    public boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException {
        k6.Intrinsics.g(source, "source");
        source.o(byteCount);
        return true;
    }

    @Override
    public void onReset(int streamId, ErrorCode10 errorCode) {
        k6.Intrinsics.g(errorCode, "errorCode");
    }

    @Override
    public boolean onRequest(int streamId, List<Header10> requestHeaders) {
        k6.Intrinsics.g(requestHeaders, "requestHeaders");
        return true;
    }

    @Override
    public boolean onResponse(int streamId, List<Header10> responseHeaders, boolean last) {
        k6.Intrinsics.g(responseHeaders, "responseHeaders");
        return true;
    }
}
