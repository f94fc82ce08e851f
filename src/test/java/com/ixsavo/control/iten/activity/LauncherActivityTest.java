package com.ixsavo.control.iten.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixsavo.control.iten.MainActivity;
import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.ads.AdConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private ConfigServer configServer;
    private HttpServer failingServer;

    @Before
    public void freshConfig() {
        AdConfig.setConfigVersion("1");
        AdConfig.setSplashSlotId("");
        AdConfig.adsBlocked = false;
    }

    @After
    public void stopServers() {
        if (configServer != null) configServer.stop();
        if (failingServer != null) failingServer.stop(0);
        System.clearProperty("api.base.url");
        System.clearProperty("config.server.data");
    }

    @Test
    public void refusedConsentFinishesAndAsksAgainNextTime() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog refused = ShadowDialog.getLatestDialog();
        refused.findViewById(R.id.negtive).performClick();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertNotSame(refused, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void consentLinksOpenUserAgreementAndPrivacyPolicy() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("用户协议", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(message);
        Intent agreement = shadowOf(launcher).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("type", -1));
        assertEquals("隐私政策", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        links[1].onClick(message);
        assertEquals(0, shadowOf(launcher).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void unknownKeyLeavesNoSplashSlotSoAdsAreBlocked() throws Exception {
        File data = File.createTempFile("config", ".json");
        Files.write(data.toPath(), ("{\"queryConfigByKey\":{},\"getPolicy\":{},"
                + "\"notFound\":{\"code\":0,\"msg\":\"no data for this key\"}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("config.server.data", data.getPath());
        configServer = ConfigServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + configServer.port() + "/");

        LauncherActivity launcher = agreeAndWaitForMain();
        assertTrue(AdConfig.adsBlocked);
        assertEquals("", AdConfig.getSplashSlotId());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void failingConfigRequestIsRetriedTwiceThenPassed() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        failingServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        failingServer.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failingServer.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + failingServer.getAddress().getPort() + "/");

        agreeAndWaitForMain();
        assertEquals(3, requests.get());
        assertTrue(AdConfig.adsBlocked);
    }

    private static LauncherActivity agreeAndWaitForMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(launcher).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("MainActivity not started");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        return launcher;
    }
}
