/*
 * Builds Retrofit calls to the gateway and content servers without running them, each returning
 * the response body as a String. The caller must execute or enqueue each returned Call.
 */
package app.network;

import android.content.Context;
import android.provider.Settings;

import calendar.etnet.com.server.API.CalendarAPI;
import calendar.etnet.com.server.API.MContentAPI;

import retrofit2.Call;

public class DownloadApi {
    /**
     * Each call creates a fresh CalendarAPI proxy from the shared gateway Retrofit.
     */
    public static Call<String> fetchMain(){
        return RetrofitClients.getGatewayRetrofit().create(CalendarAPI.class).main();
    }

    public static Call<String> fetchEventPlist(String hashKey){
        return RetrofitClients.getGatewayRetrofit().create(CalendarAPI.class).getEventPlist(hashKey);
    }

    /**
     * Goes to the content server rather than the gateway; month, year and duration are passed
     * through as given.
     */
    public static Call<String> fetchEventJsonList(String lang, String filterId, int month, int year, int duration){
        return RetrofitClients.getMContentRetrofit().create(MContentAPI.class).getEventJsonList(lang, filterId, month, year, duration);
    }

    public static Call<String> fetchControlVersion(Context context, String versionName){
        String androidId="";
        try {
            // If the lookup throws, androidId stays empty; if it returns null, the concatenation
            // inserts the text "null".
            androidId=Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){
        }
        // For versionName "1.2" and an id "abc" the key is "CAL|ANP|1.2|abc"; a failed lookup
        // gives "CAL|ANP|1.2|".
        return RetrofitClients.getBackupGatewayRetrofit().create(CalendarAPI.class).getControlVersion("CAL|ANP|"+versionName+"|"+androidId);
    }


}
