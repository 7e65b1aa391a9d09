package app.network;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import okhttp3.OkHttpClient;

class RetrofitClients {
    /**
     * The scalars converter makes responses come back as plain String bodies, matching the
     * Call<String> return types in DownloadApi.
     */
    private static final ScalarsConverterFactory scalarsConverter = ScalarsConverterFactory.create();
    /**
     * All three Retrofit instances share this one client, so any timeout change here applies to
     * every base URL.
     */
    private static final OkHttpClient httpClient =new OkHttpClient.Builder()
            .b(20L, TimeUnit.SECONDS)
            .F(20L, TimeUnit.SECONDS).E(30L, TimeUnit.SECONDS)
            .build();

    private static final Retrofit gatewayRetrofit=new Retrofit.Builder()
            .baseUrl("https://gateway2.example")
            .client(httpClient)
            .addConverterFactory(scalarsConverter)
            .build();

    private static final Retrofit mcontentRetrofit=new Retrofit.Builder()
            .baseUrl("https://mcontent.example")
            .client(httpClient)
            .addConverterFactory(scalarsConverter)
            .build();

    static Retrofit getGatewayRetrofit(){
        return gatewayRetrofit;
    }

    /**
     * This is a separate instance from gatewayRetrofit, though both currently use the same base
     * URL and client.
     */
    private static final Retrofit backupGatewayRetrofit=new Retrofit.Builder()
            .baseUrl("https://gateway2.example")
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
