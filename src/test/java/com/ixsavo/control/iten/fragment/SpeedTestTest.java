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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The JVM's https handler sends the speed test's fixed host to 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private static final String PORT = "speedtest.port";
    private static URL jdkHttps;

    static {
        try {
            jdkHttps = new URL("https://localhost/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    if ("www.apple.com".equals(u.getHost())) {
                        return new URL("http://127.0.0.1:" + System.getProperty(PORT) + u.getFile()).openConnection();
                    }
                    return new URL(jdkHttps, u.toExternalForm()).openConnection();
                }
            });
        } catch (IOException | Error alreadySetInAnotherSandbox) {
        }
    }

    private HttpServer server;
    private View page;

    @Before
    public void openTab3() {
        AdConfig.adMode = 1;
        page = Screens.tabPage(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        System.clearProperty(PORT);
    }

    @Test
    public void startShowsSpeedsAndMovesNeedle_stopStops() throws Exception {
        CountDownLatch streamed = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/", exchange -> {
            byte[] chunk = new byte[1024 * 1024];
            exchange.sendResponseHeaders(200, 8L * chunk.length);
            if (requests.getAndIncrement() == 0) { // the code asks once for the length, then downloads
                exchange.close();
                return;
            }
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 8; i++) {
                    out.write(chunk);
                    out.flush();
                    Thread.sleep(300);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            streamed.countDown();
        });
        server.start();
        System.setProperty(PORT, String.valueOf(server.getAddress().getPort()));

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
        assertTrue(streamed.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void failedConnectionAsksToRetry() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty(PORT, String.valueOf(closed.getLocalPort()));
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
