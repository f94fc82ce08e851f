package com.ixsavo.control.iten.fragment;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.ads.AdConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The JVM's https handler sends the speed test's fixed host to 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    /**
     * The handler reads this property on each connection, so serve() can set the port after the
     * factory is installed.
     */
    private static final String PORT_PROPERTY = "speedtest.port";
    private static URL jdkHttps;

    static {
        try {
            // Created before the factory is set, so this URL keeps the JDK's default https
            // handler. A URL built against it with the same protocol reuses that handler, which
            // keeps other hosts away from the factory and out of a loop.
            jdkHttps = new URL("https://localhost/");
            // The factory can be set only once per JVM, and a second call throws Error. The
            // handler set first stays, and it still works because it reads the port from the
            // shared system property.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if ("www.apple.com".equals(u.getHost())) {
                        return new URL("http://127.0.0.1:" + System.getProperty(PORT_PROPERTY) + u.getFile()).openConnection();
                    }
                    return new URL(jdkHttps, u.toExternalForm()).openConnection();
                }
            });
        } catch (IOException | Error alreadySetInAnotherSandbox) {
        }
    }

    private HttpServer server;
    private ActivityController<MainActivity> main;
    private View page;

    @Before
    public void openTab3() {
        AdConfig.adMode = 1;
        main = Robolectric.buildActivity(MainActivity.class).setup();
        page = Screens.tabPage(main.get(), 2);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty(PORT_PROPERTY);
    }

    /** Serves the file in chunks, pause ms apart; the answer tells whether the app closed the download before its end. */
    private CompletableFuture<Boolean> serve(int chunkSize, int chunks, long pause) throws IOException {
        CompletableFuture<Boolean> abandoned = new CompletableFuture<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/", exchange -> {
            // The length is computed as long so chunkSize * chunks cannot overflow int; for
            // example 64 KiB × 100 gives 6,553,600 bytes.
            exchange.sendResponseHeaders(200, (long) chunkSize * chunks);
            if (requests.getAndIncrement() == 0) { // the code asks once for the length, then downloads
                exchange.close();
                return;
            }
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < chunks; i++) {
                    out.write(new byte[chunkSize]);
                    out.flush();
                    Thread.sleep(pause);
                }
                // complete takes effect only once, so a later request cannot change the first
                // answer. A write to a closed connection throws IOException, which reports true.
                abandoned.complete(false);
            } catch (IOException | InterruptedException e) {
                abandoned.complete(true);
            }
        });
        server.start();
        System.setProperty(PORT_PROPERTY, String.valueOf(server.getAddress().getPort()));
        return abandoned;
    }

    @Test
    public void startShowsSpeedsAndMovesNeedle_stopStops() throws Exception {
        // Eight 1 MiB chunks 300 ms apart give roughly 3.5 MB/s over about 2.4 s.
        CompletableFuture<Boolean> abandoned = serve(1024 * 1024, 8, 300);
        TextView startBtn = page.findViewById(R.id.startBtn);
        startBtn.performClick();
        Screens.idle();
        assertEquals("停止测速", text(R.id.startBtn));
        Screens.waitFor(() -> !"0.00".equals(text(R.id.downSpeed)));
        assertNotEquals("0.00", text(R.id.averageSpeed));
        assertNotEquals("0.00", text(R.id.upSpeed));
        assertNotNull(page.findViewById(R.id.index).getAnimation());

        startBtn.performClick();
        Screens.idle();
        assertEquals("开始测速", text(R.id.startBtn));
        assertNull(page.findViewById(R.id.index).getAnimation());
        // Left alone, the server would finish in about 2.4 s and answer false, so true shows the
        // stop click closed the download.
        assertTrue(abandoned.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void slowLinkMovesTheNeedle() throws Exception {
        serve(64 * 1024, 100, 100); // about 0.6 MB/s
        page.findViewById(R.id.startBtn).performClick();
        Screens.waitFor(() -> !"0.00".equals(text(R.id.downSpeed)));
        // mToDegrees is RotateAnimation's end angle; a value above 0 means the needle turned for
        // this slow link.
        assertTrue(Screens.<Float>field(page.findViewById(R.id.index).getAnimation(), "mToDegrees") > 0);
        page.findViewById(R.id.startBtn).performClick();
    }

    @Test
    public void leavingDuringATestEndsTheDownload() throws Exception {
        CompletableFuture<Boolean> abandoned = serve(64 * 1024, 100, 100);
        page.findViewById(R.id.startBtn).performClick();
        Screens.waitFor(() -> !"0.00".equals(text(R.id.downSpeed)));
        // The 100 chunks 100 ms apart take about 10 s, so true within 5 s shows that destroying
        // the activity closed the connection.
        main.destroy();
        assertTrue(abandoned.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void failedConnectionAsksToRetry() throws Exception {
        // Binding to port 0 picks a free port, and closing the socket leaves nothing listening
        // there, so the app's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(PORT_PROPERTY, String.valueOf(closed.getLocalPort()));
        }
        page.findViewById(R.id.startBtn).performClick();
        Screens.waitFor(() -> Screens.dialogTexts().contains("网络连接失败，请重试！"));
        assertEquals("开始测速", text(R.id.startBtn));
        assertEquals("0.00", text(R.id.downSpeed));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
