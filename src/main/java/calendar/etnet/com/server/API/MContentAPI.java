package calendar.etnet.com.server.API;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The content server: the records of one filter in one language for a window of months. The
 * language is the third path segment, where ResponseParser reads it from the request's address.
 */
public interface MContentAPI {
    /**
     * Retrofit encodes lang and filterId, so a slash in either cannot add a segment and move the
     * language out of third place.
     */
    @GET("mcontent/calendar/{lang}/{filterId}")
    Call<String> getEventJsonList(@Path("lang") String lang, @Path("filterId") String filterId,
                                  @Query("month") int month, @Query("year") int year,
                                  @Query("duration") int duration);
}
