// Stands in for RxHttp's generated rxhttp.wrapper.param.RxHttp (rxhttp-compiler output, not served): requests over OkHttp, results as RxJava 3 Observables.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;
import com.ixsavo.control.iten.entity.ApiConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

public class RxHttp {
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;

    private final String path;
    private final boolean form;
    final Map<String, Object> params = new LinkedHashMap<>();

    RxHttp(String path, boolean form) {
        this.path = path;
        this.form = form;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * segmentPrint is ignored in this stub, while RxHttp uses it to split long log output into
     * segments.
     */
    public static void setDebug(boolean debug, boolean segmentPrint) {
        RxHttp.debug = debug;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.create((ObservableEmitter<T> emitter) -> {
            try {
                T result = new Gson().fromJson(bodyString(emitter), type);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<String> asDownload(String destPath) {
        return Observable.create((ObservableEmitter<String> emitter) -> {
            try {
                Call call = client.newCall(request());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.request().url());
                    File file = new File(destPath);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream()) {
                        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
                emitter.onNext(destPath);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private String bodyString(ObservableEmitter<?> emitter) throws IOException {
        Request request = request();
        Call call = client.newCall(request);
        emitter.setCancellable(call::cancel);
        String key = cacheKey(request.url());
        String body;
        try (Response response = call.execute()) {
            if (debug) Log.d("RxHttp", request.method() + " " + request.url() + " -> " + response.code());
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + request.url());
            body = response.body().string();
        } catch (IOException e) {
            // Any IOException, a non-2xx status included, falls back to the cache here and every
            // success is written to it, with no cache mode consulted, whereas RxHttp under
            // ONLY_NETWORK neither reads nor writes the cache.
            String cached = RxHttpPlugins.readCache(key);
            if (cached == null) throw e;
            return cached;
        }
        RxHttpPlugins.writeCache(key, body);
        return body;
    }

    private Request request() {
        HttpUrl url = HttpUrl.get(System.getProperty("api.base.url", ApiConfig.baseUrl)).resolve(path);
        if (url == null) throw new IllegalArgumentException("Bad url: " + path);
        if (!form) {
            HttpUrl.Builder builder = url.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
            return new Request.Builder().url(builder.build()).get().build();
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) body.add(e.getKey(), String.valueOf(e.getValue()));
        return new Request.Builder().url(url).post(body.build()).build();
    }

    private String cacheKey(HttpUrl url) {
        Map<String, Object> kept = new TreeMap<>(params);
        kept.keySet().removeAll(RxHttpPlugins.getExcludeCacheKeys());
        return url.newBuilder().query(null).build() + "?" + kept;
    }
}
