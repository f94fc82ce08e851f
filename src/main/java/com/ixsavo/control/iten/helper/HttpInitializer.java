package com.ixsavo.control.iten.helper;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.e_2;
import l.f.b.b_2;
import l.f.l.a;

import okhttp3.OkHttpClient;

public class HttpInitializer {

    static {
        new OkHttpClient.Builder().build();
    }

    public static void init(Application application) {
        File cookieCacheFile = new File(application.getExternalCacheDir(), "RxHttpCookie");
        a.c_2 sslConfig = a.c();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .cookieJar(new l.f.e.a(cookieCacheFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(sslConfig.a, sslConfig.b);
        l.f.i.r.q(okHttpClientBuilder.build());
        l.f.i.r.t(true, true);
        e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"),
                100000,
                b_2.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }
}
