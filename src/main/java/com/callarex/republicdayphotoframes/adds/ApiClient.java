/*
 * Lazily builds one Retrofit instance over one OkHttp client, both kept in static fields and
 * shared by every caller. getClient creates the OkHttp client first, then wraps it with an RxJava2
 * call adapter and a Gson converter, and later calls return that same instance. resetApiClient
 * clears both, so the next getClient rebuilds them.
 */
package com.callarex.republicdayphotoframes.adds;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static String TAG = "ApiClient";
    /**
     * Seconds. It is read only when initOkHttp runs, so a new value takes effect after
     * resetApiClient and the next getClient.
     */
    public static int REQUEST_TIMEOUT = 60;
    public static OkHttpClient okHttpClient;
    public static Retrofit retrofit;

    public static Retrofit getClient() {
        if (okHttpClient == null)
            initOkHttp();
        // Retrofit is built only once, so calling initOkHttp directly replaces okHttpClient but
        // leaves this instance on the earlier client until resetApiClient.
        if (retrofit == null)
            retrofit = new Retrofit.Builder()
                    .baseUrl("https://functions.example/apps/")
                    .client(okHttpClient)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

        return retrofit;
    }

    public static void initOkHttp() {
        OkHttpClient.Builder httpClient = new OkHttpClient().newBuilder()
                .connectTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClient.addInterceptor(interceptor);


        Interceptor interceptor2 = new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // header replaces any value the request already has under these names, so every
                // call goes out marked as JSON.
                Request request = original.newBuilder()
                        .header("Accept", "application/json")
                        .header("Content-Type", "application/json")
                        .build();

                return chain.proceed(request);
            }

        };

        httpClient.addInterceptor(interceptor2);


        okHttpClient = httpClient.build();
    }


    public static void resetApiClient() {
        retrofit = null;
        okHttpClient = null;

    }
}
