/*
 * A PushObserver that accepts every pushed request and response, ignores resets and discards every
 * pushed body byte.
 */
package http2;

import okio.BufferedSource;
import java.io.IOException;
import java.util.List;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;

public final class DefaultPushObserver implements PushObserver {
    /**
     * The constructor is package-private, so code outside http2 uses the shared instance
     * PushObserver.DEFAULT.
     */
    DefaultPushObserver() {
    }

    @Override
    public boolean onData(int streamId, BufferedSource source, int byteCount, boolean last) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
        // Skips exactly byteCount bytes, so the source is positioned where the next data starts.
        // It returns true for every stream.
        source.skip(byteCount);
        return true;
    }

    @Override
    public void onReset(int streamId, ErrorCode errorCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorCode, "errorCode");
    }

    @Override
    public boolean onRequest(int streamId, List<Header> requestHeaders) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestHeaders, "requestHeaders");
        return true;
    }

    @Override
    public boolean onResponse(int streamId, List<Header> responseHeaders, boolean last) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
        return true;
    }
}
