/*
 * Sets up the shared RxHttp client once at startup. It uses an OkHttp client that stores cookies
 * under the external cache directory and has 10-second timeouts, with debug logging turned on. A
 * response cache is read when a network request fails.
 */
package com.ixsavo.control.iten.helper;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

import okhttp3.OkHttpClient;

public class HttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        File cookieCacheFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieCacheFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        RxHttp.init(okHttpClientBuilder.build());
        RxHttp.setDebug(true, true);
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"),
                100000,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // The time parameter is left out of cache keys, so requests that differ only in it share
        // one cached entry.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
