// Stands in for RxHttp's rxhttp.RxHttpPlugins (not served): the response cache settings, kept as files in the cache directory.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okio.ByteString;
import rxhttp.wrapper.cahce.CacheMode;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static List<String> excludeCacheKeys = Collections.emptyList();

    private RxHttpPlugins() {
    }

    public static void setCache(File directory, long maxSize, CacheMode mode) {
        cacheDir = directory;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    public static List<String> getExcludeCacheKeys() {
        return excludeCacheKeys;
    }

    public static String readCache(String key) {
        if (cacheDir == null || cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) return null;
        File file = new File(cacheDir, ByteString.encodeUtf8(key).md5().hex());
        try {
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeCache(String key, String body) {
        if (cacheDir == null || cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) return;
        try {
            Files.createDirectories(cacheDir.toPath());
            Files.write(new File(cacheDir, ByteString.encodeUtf8(key).md5().hex()).toPath(), body.getBytes(StandardCharsets.UTF_8));
            File[] files = cacheDir.listFiles();
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            long size = 0;
            for (File f : files) size += f.length();
            // RxHttp evicts with a least-recently-used disk cache, but this stub deletes files by
            // oldest modification time and spares the newest file even when it alone exceeds
            // maxSize.
            for (int i = 0; size > cacheMaxSize && i < files.length - 1; i++) {
                size -= files[i].length();
                files[i].delete();
            }
        } catch (IOException ignored) {
        }
    }
}
