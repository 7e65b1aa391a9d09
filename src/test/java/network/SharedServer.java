package network;

import java.io.IOException;

import server.CalendarServer;

/** The one stand-in server of the test JVM (StandIn's), for the tests of other areas. */
public final class SharedServer {
    private SharedServer() {
    }

    public static CalendarServer server() throws IOException {
        return StandIn.server();
    }
}
