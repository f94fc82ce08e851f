package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsavo.control.iten.App;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import rxhttp.wrapper.param.RxHttp;

@RunWith(RobolectricTestRunner.class)
public class VideosStillsArticlesTest {

    /**
     * Captured when the test instance is created, before keepImagesLocal replaces the default, so
     * restore can put it back.
     */
    private final ProxySelector systemProxies = ProxySelector.getDefault();
    /**
     * These are the paths the server received, in order. The download test expects exactly one.
     */
    private final List<String> requested = new ArrayList<>();
    private HttpServer server;
    /**
     * The server reads this on every request, so a test sets it before the request is made; for
     * example, 404 makes the download fail.
     */
    private int status = 200;

    @Before
    public void keepImagesLocal() throws IOException {
        // Glide's remote thumbnails go to a closed local port instead of the network
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Loopback URIs connect directly. Requests to the local server therefore bypass
                // the proxy on port 9.
                return Collections.singletonList("127.0.0.1".equals(uri.getHost()) ? Proxy.NO_PROXY
                        : new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // Port 0 picks a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = "still".getBytes();
            // The content length is the 5-byte body, and the same body is sent even with a 404.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        int port = server.getAddress().getPort();
        // Only scheme, host and port are rewritten, and the path and query are kept. That is why
        // requested holds the app's original path.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host("127.0.0.1").port(port).build()).build())).build());
    }

    @After
    public void restore() {
        server.stop(0);
        ProxySelector.setDefault(systemProxies);
    }

    @Test
    public void videosShowRows8To87InFourColumns_anItemOpensItsCleanedContent() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Screens.openEntry("影视")).setup().get();
        RecyclerView list = more.findViewById(R.id.list1);
        assertEquals("更多影视", Screens.title(more, R.id.topbar));
        assertEquals(4, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // The list must hold 80 items in four columns. The first item's title is the one the
        // detail page then shows.
        assertEquals(80, list.getAdapter().getItemCount());
        assertEquals("青石之恋", Screens.texts(list).get(0));

        ArticleDetailActivity detail = openItem(more, list, 0, ArticleDetailActivity.class);
        assertEquals("青石之恋", Screens.title(detail, R.id.topbar));
        assertTrue(Screens.loadedHtml(detail.findViewById(R.id.webView)).contains("剧情简介：《青石之恋》"));
    }

    @Test
    public void stillsOpenAtTheTappedImage_swipeMoves_downloadSavesTheCurrentImage() throws Exception {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Screens.openEntry("剧照")).setup().get();
        RecyclerView list = more.findViewById(R.id.list1);
        assertEquals("更多剧照", Screens.title(more, R.id.topbar));
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        ImageDetailsActivity details = openItem(more, list, 2, ImageDetailsActivity.class);
        RecyclerView pager = details.findViewById(R.id.image_pager);
        // The pager opens at the tapped position 2. After one swipe left and 2 s of settling, the
        // first visible child must be at position 3.
        assertEquals(2, pager.getChildAdapterPosition(pager.getChildAt(0)));
        swipeLeft(pager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, pager.getChildAdapterPosition(pager.getChildAt(0)));

        details.findViewById(R.id.btn_download).performClick();
        Screens.waitFor(() -> Screens.dialogTexts().contains("下载成功~"));
        // Pressing download fetches only the current image, exactly once. The last path segment
        // becomes the file name in the app's download folder, and the file holds the server's
        // bytes.
        assertEquals(Collections.singletonList("/upload/vod/2012-07/201207071341655921.jpg"), requested);
        File saved = new File(App.getContext().getDownloadDir(), "201207071341655921.jpg");
        assertArrayEquals("still".getBytes(), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedDownloadSaysSoAndSavesNothing() {
        // Set before the screen opens, so the single download request gets a 404.
        status = 404;
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Screens.openEntry("剧照")).setup().get();
        ImageDetailsActivity details = openItem(more, more.findViewById(R.id.list1), 0, ImageDetailsActivity.class);
        details.findViewById(R.id.btn_download).performClick();
        Screens.waitFor(() -> Screens.dialogTexts().contains("下载失败！"));
        // The checked name is the file the first still would be saved as, since position 0 was
        // opened.
        assertFalse(new File(App.getContext().getDownloadDir(), "16200494550.jpg").exists());
    }

    @Test
    public void articlesShowInTwoColumns_anItemOpensItsAssetPageWithFullWidthImages() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, Screens.openEntry("资讯")).setup().get();
        RecyclerView list = more.findViewById(R.id.list1);
        assertEquals("更多资讯", Screens.title(more, R.id.topbar));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        ArticleDetailActivity detail = openItem(more, list, 0, ArticleDetailActivity.class);
        assertEquals("《拆弹专家》：争分夺秒的警匪对决", Screens.title(detail, R.id.topbar));
        String html = Screens.loadedHtml(detail.findViewById(R.id.webView));
        assertTrue(html.contains("邱礼涛执导"));
        // Images in the loaded HTML must carry width 100% and automatic height.
        assertTrue(html.contains("width=\"100%\" height=\"auto\""));
    }

    /**
     * Clicks the list's child view at position, which matches the adapter position only while the
     * list is unscrolled. It then builds screen from the intent MoreActivity started. Screens.idle
     * runs after the click and again after the new screen is set up.
     */
    private static <T extends android.app.Activity> T openItem(MoreActivity more, RecyclerView list, int position, Class<T> screen) {
        list.getChildAt(position).performClick();
        Screens.idle();
        T activity = Robolectric.buildActivity(screen, shadowOf(more).getNextStartedActivity()).setup().get();
        Screens.idle();
        return activity;
    }

    /**
     * Drags across the vertical middle from 80% to 20% of the width in five moves 10 ms apart,
     * then lifts at 60 ms. For example, on a 1000 px view the moves go to 680, 560, 440, 320 and
     * 200.
     */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, from = view.getWidth() * 0.8f, to = view.getWidth() * 0.2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
    }
}
