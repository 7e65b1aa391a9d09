/*
 * Builds the Retrofit instances once, when the class loads. All three share one OkHttp client and
 * a scalars converter, and each targets one of two base URLs. The getters only return these
 * instances.
 */
package app.network;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.OkHttpClient;

class RetrofitClients {
    /**
     * The servers' addresses are settings (system properties), so that a run or a test can point
     * the app at a server on this machine; unset, they keep the placeholder hosts.
     */
    private static final String gatewayUrl = System.getProperty("calendar.gateway.url", "https://gateway2.example");
    private static final String mcontentUrl = System.getProperty("calendar.mcontent.url", "https://mcontent.example");
    /**
     * Converts String bodies, matching the Call<String> results the download calls return.
     */
    private static final ScalarsConverterFactory scalarsConverter = ScalarsConverterFactory.create();
    /**
     * Timeouts are 20 seconds to connect, 20 to write and 30 to read. One client is shared so
     * every instance uses one connection pool.
     */
    private static final OkHttpClient httpClient =new OkHttpClient.Builder()
            .connectTimeout(20L, TimeUnit.SECONDS)
            .writeTimeout(20L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS)
            .build();

    /**
     * Static fields initialise top to bottom, so the URL, converter and client above must be
     * declared first. An invalid URL makes baseUrl throw, and the class then fails to load.
     */
    private static final Retrofit gatewayRetrofit=new Retrofit.Builder()
            .baseUrl(gatewayUrl)
            .client(httpClient)
            .addConverterFactory(scalarsConverter)
            .build();

    private static final Retrofit mcontentRetrofit=new Retrofit.Builder()
            .baseUrl(mcontentUrl)
            .client(httpClient)
            .addConverterFactory(scalarsConverter)
            .build();

    static Retrofit getGatewayRetrofit(){
        return gatewayRetrofit;
    }

    /**
     * Uses the same base URL and client as gatewayRetrofit but is kept as a separate instance.
     */
    private static final Retrofit backupGatewayRetrofit=new Retrofit.Builder()
            .baseUrl(gatewayUrl)
            .client(httpClient)
            .addConverterFactory(scalarsConverter)
            .build();

    static Retrofit getBackupGatewayRetrofit(){
        return backupGatewayRetrofit;
    }



    static Retrofit getMContentRetrofit() {
            return mcontentRetrofit;
    }
}
