package com.ixsavo.control.iten.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private HttpServer server;

    @Before
    public void freshConfig() {
        // AdConfig is static, so each test resets it to no splash slot with ads unblocked.
        AdConfig.setSplashSlotId("");
        AdConfig.adsBlocked = false;
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
        // After each test the API points at a loopback port with no server, so this server is
        // never reached again.
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
    }

    @Test
    public void consentLinksOpenAgreementAndPolicy_refusingFinishesAndAsksAgainNextTime() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        TextView message = consent.findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // The spans come in text order: "用户协议" opens type 1 and "隐私政策" opens type 0.
        String[] names = {"用户协议", "隐私政策"};
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        for (int i = 0; i < 2; i++) {
            assertEquals(names[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(message);
            assertEquals(1 - i, shadowOf(launcher).getNextStartedActivity().getIntExtra("type", -1));
        }

        // Refusing finishes and starts nothing, and the refusal is not remembered: the next launch
        // shows a new consent dialog.
        consent.findViewById(R.id.negtive).performClick();
        assertTrue(launcher.isFinishing());
        assertNull(shadowOf(launcher).getNextStartedActivity());
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() != consent && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownKeyAnswerLeavesNoSplashSlotSoAdsAreBlocked() throws Exception {
        // A 200 answer with code 0 and no data takes one request, with no retry, and leaves ads
        // blocked.
        AtomicInteger requests = serve(200, "{\"code\":0,\"msg\":\"no data for this key\"}");
        agreeAndWaitForMain();
        assertEquals(1, requests.get());
        assertTrue(AdConfig.adsBlocked);
    }

    @Test
    public void failingConfigRequestIsRetriedTwiceThenPassed() throws Exception {
        // A 503 is tried three times in all, then the launcher still goes on to MainActivity with
        // ads blocked.
        AtomicInteger requests = serve(503, "");
        agreeAndWaitForMain();
        assertEquals(3, requests.get());
        assertTrue(AdConfig.adsBlocked);
    }

    private AtomicInteger serve(int status, String body) throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 binds any free port; the real one is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends no body. body.length() counts chars, which equals the byte
            // count only for ASCII bodies like these.
            exchange.sendResponseHeaders(status, body.isEmpty() ? -1 : body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return requests;
    }

    private static void agreeAndWaitForMain() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), Screens.agreeAndWaitForNextScreen(launcher).getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}
