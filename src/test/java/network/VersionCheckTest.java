/*
 * Checks the errorCode that DownloadApi.fetchControlVersion returns for client version 2.0.5 as
 * the server's minimum and latest versions are changed.
 */
package network;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.network.DownloadApi;
import server.CalendarServer;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {
    /**
     * Sets the versions, runs the request synchronously with execute(), and returns the JSON
     * body's errorCode as text.
     */
    private static String check(CalendarServer server, String minimum, String latest) throws Exception {
        server.setVersions(minimum, latest);
        String body = DownloadApi.fetchControlVersion(RuntimeEnvironment.getApplication(), "2.0.5").execute().body();
        return JsonParser.parseString(body).getAsJsonObject().get("errorCode").getAsString();
    }

    @Test
    public void answersForcedOptionalOrNoUpdateAsTheServerIsSet() throws Exception {
        CalendarServer server = StandIn.server();
        // A minimum above 2.0.5, a latest of 2.0.10 with a lower minimum, and both equal to 2.0.5
        // each expect a different code.
        assertEquals("RTN00005", check(server, "2.1", "2.2"));
        assertEquals("RTN00006", check(server, "2.0", "2.0.10"));
        assertEquals("RTN00000", check(server, "2.0.5", "2.0.5"));
    }
}
