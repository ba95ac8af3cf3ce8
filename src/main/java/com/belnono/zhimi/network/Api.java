package com.belnono.zhimi.network;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app server: its base URL and the Retrofit service built on it.
 *
 * Setting the system property {@link #SERVER_PROPERTY} to a server root such as
 * "http://127.0.0.1:8080" sends every request made through {@link OkHttpManager} (this service
 * and the weather calls) to that server instead of the real hosts; the path and query stay, and
 * the real host goes in the Host header. Unset, the real hosts are used. Downloads made with
 * HttpURLConnection open their URL through {@link #url(String)}, which follows the same setting.
 */
public class Api {

    public static final String BASE_URL = "http://www.device-vendor.example/Health2/public/index.php/";

    public static final String SERVER_PROPERTY = "zhimi.server";

    private static ApiService service;

    public static synchronized ApiService getService() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(OkHttpManager.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    /** The URL to open for spec: on the server of {@link #SERVER_PROPERTY} when it is set. */
    public static URL url(String spec) throws MalformedURLException {
        HttpUrl url = HttpUrl.parse(spec);
        HttpUrl moved = url == null ? null : redirect(url);
        return moved == null ? new URL(spec) : moved.url();
    }

    /** url on the server named by {@link #SERVER_PROPERTY}, or null to use the real host. */
    static HttpUrl redirect(HttpUrl url) {
        String property = System.getProperty(SERVER_PROPERTY);
        HttpUrl server = TextUtils.isEmpty(property) ? null : HttpUrl.parse(property);
        return server == null ? null : url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
