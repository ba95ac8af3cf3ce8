/*
 * Builds the app's single OkHttpClient on the first request and hands out the same one afterwards,
 * so every caller shares its timeouts and the server override. Each request passes through
 * ServerOverrideInterceptor, which asks Api.redirect for a new address. When it gets one, it
 * rewrites the URL and sets the Host header to the original host.
 */
package com.belnono.zhimi.network;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one OkHttpClient of the app, shared by the weather requests and the Retrofit service.
 */
public class OkHttpManager {

    private static OkHttpClient client;

    /**
     * Synchronized, so two threads asking at once cannot build two clients.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new ServerOverrideInterceptor())
                    .build();
        }
        return client;
    }

    /** Sends requests to the server of {@link Api#SERVER_PROPERTY} when it is set. */
    private static class ServerOverrideInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            HttpUrl moved = Api.redirect(url);
            if (moved != null) {
                String host = url.port() == HttpUrl.defaultPort(url.scheme())
                        ? url.host() : url.host() + ":" + url.port();
                request = request.newBuilder().url(moved).header("Host", host).build();
            }
            // With no override set, the request goes on unchanged.
            return chain.proceed(request);
        }
    }
}
