package http2;

import java.io.IOException;

public final class StreamResetException extends IOException {
    public final ErrorCode10 errorCode;

    public StreamResetException(ErrorCode10 errorCode) {
        // The message carries the code, and the field keeps it for catch sites.
        super("stream was reset: " + errorCode);
        k6.Intrinsics.g(errorCode, "errorCode");
        this.errorCode = errorCode;
    }
}
