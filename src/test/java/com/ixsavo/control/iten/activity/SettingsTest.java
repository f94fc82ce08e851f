/*
 * Tests the settings screen and the PrivacyActivity pages it opens, with a local ConfigServer as
 * the API. startServer binds the server to a free port and points the api.base.url system property
 * at it. The After hook stops the server, moves the base URL off its port and clears
 * config.server.data, so no test inherits another's server or data file. privacyPage builds
 * PrivacyActivity from an intent, checks its top-bar title and returns the WebView the tests
 * inspect.
 */
package com.ixsavo.control.iten.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ixsavo.control.iten.R;
import com.ixsavo.control.iten.Screens;
import com.ixsavo.control.iten.ads.AdHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import configserver.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * This is the asset URL the privacy page must load when the server gives no policy text or the
     * request fails.
     */
    private static final String BUNDLED_POLICY = "file:///android_asset/privacy_policy.html";

    /**
     * The field is null when no server runs. The fallback test nulls it after stopping the server
     * itself, so the hook does not stop it a second time.
     */
    private ConfigServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.setProperty("api.base.url", "http://127.0.0.1:9/");
        System.clearProperty("config.server.data");
    }

    @Test
    public void entriesOpenFeedbackServerPolicyAndUserAgreement() throws Exception {
        startServer();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("我的", Screens.title(setting, R.id.topbar));
        setting.findViewById(R.id.feedback).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        // Idling between clicks lets the earlier click's work finish before the next started
        // activity is read.
        Screens.idle();
        setting.findViewById(R.id.layoutPrivacy).performClick();
        WebView policy = privacyPage(shadowOf(setting).getNextStartedActivity(), "隐私政策");
        assertTrue(Screens.loadedHtml(policy).contains("万能遥控器隐私政策"));

        Screens.idle();
        setting.findViewById(R.id.policy).performClick();
        Screens.idle();
        WebView agreement = privacyPage(shadowOf(setting).getNextStartedActivity(), "用户协议");
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(agreement).getLastLoadedUrl());
        // The page-finished callback is invoked by hand with the loaded URL. The client must
        // answer by evaluating a script that starts with textModify(.
        shadowOf(agreement).getWebViewClient().onPageFinished(agreement, shadowOf(agreement).getLastLoadedUrl());
        assertTrue(shadowOf(agreement).getLastEvaluatedJavascript().startsWith("textModify("));
    }

    @Test
    public void privacyPolicyFallsBackToBundledPageWhenServerHasNoneOrFails() throws Exception {
        // The data file gives getPolicy an empty privContent for this package. An empty policy
        // must still lead to the bundled asset.
        File data = File.createTempFile("config", ".json");
        Files.writeString(data.toPath(), "{\"queryConfigByKey\":{},\"getPolicy\":{\"com.ixsavo.control.iten\":"
                + "{\"code\":200,\"obj\":{\"privContent\":\"\"}}},\"notFound\":{\"code\":0}}");
        System.setProperty("config.server.data", data.getPath());
        startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", 0);
        WebView empty = privacyPage(intent, "隐私政策");
        Screens.waitFor(() -> BUNDLED_POLICY.equals(shadowOf(empty).getLastLoadedUrl()));

        // With the server stopped and the field cleared, the same request fails, and the page must
        // again fall back to the bundled asset.
        server.stop();
        server = null;
        WebView failed = privacyPage(intent, "隐私政策");
        Screens.waitFor(() -> BUNDLED_POLICY.equals(shadowOf(failed).getLastLoadedUrl()));
    }

    @Test
    public void personalisedAdsSwitchIsVivoOnlyAndTurnsTheSettingAndIconOff() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView toggle = setting.findViewById(R.id.qib_user_notice);
        // The toggle is visible only when the channel string equals one value, and gone otherwise.
        // Personal ads start switched on.
        assertEquals("vivo".equals(setting.getString(R.string.channel)) ? View.VISIBLE : View.GONE, toggle.getVisibility());
        assertTrue(AdHelper.isPersonalAdsOpen());

        // One click turns the setting off, swaps the icon to the closed image and shows a toast.
        toggle.performClick();
        assertFalse(AdHelper.isPersonalAdsOpen());
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        Screens.idle();
    }

    private void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which is then written into api.base.url. Tests
        // call this before building the screens that make requests.
        server = ConfigServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
    }

    private static WebView privacyPage(Intent intent, String title) {
        // The intent must name PrivacyActivity. The title then shows which page type it carried.
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, Screens.title(page, R.id.topbar));
        return page.findViewById(R.id.webView);
    }
}
