package calendar.etnet.com.server.API;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The gateway server: the calendar's main JSON, one plist of events per entry, and the version check.
 */
public interface CalendarAPI {
    @GET("calendar/main")
    Call<String> main();

    /**
     * Retrofit encodes hashKey, so a slash in it is escaped rather than adding a path level.
     */
    @GET("calendar/plist/{hashKey}")
    Call<String> getEventPlist(@Path("hashKey") String hashKey);

    /**
     * The query text is sent as the single "q" parameter.
     */
    @GET("calendar/control")
    Call<String> getControlVersion(@Query("q") String query);
}
