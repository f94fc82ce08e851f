// Stands in for RxHttp's rxhttp.wrapper.cookie.CookieStore (not served): an OkHttp CookieJar that keeps cookies in memory and in a file under the given directory.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {
    private final File file;
    private final List<Cookie> cookies = new ArrayList<>();

    public CookieStore(File directory) {
        // RxHttp's CookieStore keeps one disk-cache entry per host, but this stub keeps all
        // persistent cookies in one cookies.txt file, one line each: a URL, a tab, then the
        // cookie.
        file = new File(directory, "cookies.txt");
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.split("\t", 2);
                HttpUrl url = parts.length == 2 ? HttpUrl.parse(parts[0]) : null;
                Cookie cookie = url == null ? null : Cookie.parse(url, parts[1]);
                if (cookie != null) cookies.add(cookie);
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
        for (Cookie cookie : list) {
            cookies.removeIf(c -> c.name().equals(cookie.name()) && c.domain().equals(cookie.domain()) && c.path().equals(cookie.path()));
            cookies.add(cookie);
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie c : cookies) {
            if (c.persistent()) sb.append(c.secure() ? "https://" : "http://").append(c.domain()).append(c.path()).append('\t').append(c).append('\n');
        }
        try {
            Files.createDirectories(file.getParentFile().toPath());
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        cookies.removeIf(c -> c.expiresAt() < System.currentTimeMillis());
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : cookies) {
            if (c.matches(url)) result.add(c);
        }
        return result;
    }
}
