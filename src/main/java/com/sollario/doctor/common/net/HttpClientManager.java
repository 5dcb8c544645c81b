package com.sollario.doctor.common.net;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one OkHttp client of the app and the Retrofit built on it. Usage:
 * HttpClientManager.getInstance(context).getClient().createService(XxxServer.class).
 * <p>
 * The server is JyhDoctorUrl.DOMAIN unless the system property "doctor.server.url" names another
 * one (for example http://127.0.0.1:8080/); the property is read each time getClient is called.
 */
public class HttpClientManager {
    public static final String SERVER_URL_PROPERTY = "doctor.server.url";

    private static volatile HttpClientManager instance;

    private final OkHttpClient okHttpClient;
    private Client client;

    private HttpClientManager() {
        RequestBodyInterceptor headerInterceptor = new RequestBodyInterceptor();
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(NetConstant.API_CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(NetConstant.API_READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(NetConstant.API_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> proceedSafely(headerInterceptor, chain))
                .build();
    }

    public static HttpClientManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * The Retrofit for the current base URL; it is rebuilt only when the URL setting changed.
     */
    public synchronized Client getClient() {
        String baseUrl = getBaseUrl();
        if (client == null || !client.baseUrl.equals(baseUrl)) {
            client = new Client(baseUrl, okHttpClient);
        }
        return client;
    }

    /**
     * The "doctor.server.url" system property when set, else JyhDoctorUrl.DOMAIN; always ends with
     * '/' so the relative paths of the services resolve under it.
     */
    public static String getBaseUrl() {
        String url = System.getProperty(SERVER_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = JyhDoctorUrl.DOMAIN;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * A runtime exception (or a class that fails to load) while adding the headers would otherwise
     * escape OkHttp's worker thread without reaching the call's callback; it is reported as an
     * IOException instead, so the request ends as a failed Result.
     */
    private static okhttp3.Response proceedSafely(Interceptor interceptor, Interceptor.Chain chain) throws IOException {
        try {
            return interceptor.intercept(chain);
        } catch (RuntimeException | LinkageError e) {
            throw new IOException("request interceptor failed", e);
        }
    }

    public static class Client {
        private final String baseUrl;
        private final Retrofit retrofit;

        Client(String baseUrl, OkHttpClient okHttpClient) {
            this.baseUrl = baseUrl;
            this.retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(LiveDataCallAdapterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }

        public <S> S createService(Class<S> service) {
            return retrofit.create(service);
        }
    }
}
