/*
 * Drives the SDK's policy, register-link, web, splash, update and tip screens under Robolectric
 * and checks what each one shows or refuses. Views are found through LoginScreensTest's tagged and
 * named helpers, and gameActivity supplies a host activity for the dialogs. The register-link test
 * first inits the game through ThirdPartyJobsTest.startGame and waits for its "init" event. The
 * policy page arrives later, so the test polls for it with ThirdPartyJobsTest.waitFor. Stored init
 * params and the dialog manager's dialogs are cleared around each test so one test's leftovers do
 * not reach the next.
 */
package com.jz.overseasdk.ui;

import static com.jz.overseasdk.ui.LoginScreensTest.gameActivity;
import static com.jz.overseasdk.ui.LoginScreensTest.named;
import static com.jz.overseasdk.ui.LoginScreensTest.tagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.jz.overseasdk.KuApplication;
import com.jz.overseasdk.dialog.GameUpdateKuDialog;
import com.jz.overseasdk.dialog.TipKuDialog;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.ui.activity.KuPrivatePolicyActivity;
import com.jz.overseasdk.ui.activity.KuRegisterKuActivity;
import com.jz.overseasdk.ui.activity.KuSplashActivity;
import com.jz.overseasdk.ui.activity.KuThirdWebCommonActivity;
import com.jz.overseasdk.ui.activity.KuWebCommonActivity;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.ui.dialog.PrivatePolicyDialog;
import com.jz.overseasdk.work.ThirdPartyJobsTest;
import com.pribeza.hawdmoab.WebCommonActivity;
import com.welbelix.fusionsdk.NullTextToastShadow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PolicyWebAndSplashScreensTest {

    /** Without init params (which another test or initSplash may leave) no request goes out. */
    @Before
    @After
    public void noInitParams() {
        // Because this method is both @Before and @After, the params are cleared whichever test,
        // in this class or another, left them set.
        KuLocalSaveManager.getInstance().setUsInitParams(null);
    }

    /** Dialogs left showing would be dismissed by a later test's login success, on a looper that is gone. */
    @After
    public void closeDialogs() {
        MkDialogManage.getInstance().removeAllDialogs();
    }

    @Test
    public void policyScreensOpenAndSwitchTabs() {
        // setup() runs create, start and resume, so the layout is inflated before the web view and
        // agree button are looked up; only the lookups matter here, their results are discarded.
        Activity activity = Robolectric.buildActivity(KuPrivatePolicyActivity.class).setup().get();
        tagged(activity, "ku_game_private_policy_activity_policy_wb");
        tagged(activity, "ku_sdk_agree");

        // ShadowDialog.getLatestDialog returns the most recently shown dialog, so nothing else may
        // be shown between this call and the next line.
        MkDialogManage.getInstance().showPrivatePolicyDialogFragment(gameActivity(), false);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PrivatePolicyDialog);
        named(policy, "ku_game_private_policy_activity_policy_wb");
        TextView terms = (TextView) named(policy, "ku_game_private_policy_activity_policy_title_tv1");
        // The click must recolor both tabs at once, the terms tab to #6F85A9 and the privacy tab
        // to Color.GRAY, with no looper idle in between.
        terms.performClick();
        assertEquals(Color.parseColor("#6F85A9"), terms.getCurrentTextColor());
        assertEquals(Color.GRAY, ((TextView) named(policy, "ku_game_private_policy_activity_policy_title_tv")).getCurrentTextColor());
    }

    /** Opens the policy screen from the register screen's link and checks the tab and page it shows. */
    private static void linkShows(Activity game, String link, String tab, String title) {
        // The Intent is built from the game activity, as the game itself would start the register
        // screen.
        Activity register = Robolectric.buildActivity(KuRegisterKuActivity.class, new Intent(game, KuRegisterKuActivity.class)).setup().get();
        tagged(register, link).performClick();
        // The link click only records an Intent on the register shadow; getNextStartedActivity
        // removes it, and that exact Intent, extras included, builds the policy screen, so its tab
        // and page come from whatever the link put in it.
        Activity policy = Robolectric.buildActivity(KuPrivatePolicyActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
        assertEquals(Color.parseColor("#6F85A9"), ((TextView) tagged(policy, tab)).getCurrentTextColor());
        WebView page = (WebView) tagged(policy, "ku_game_private_policy_activity_policy_wb");
        // The page content is set through loadDataWithBaseURL after the document is fetched, so
        // the main looper is idled for up to 15 seconds until the shadow has recorded a load.
        ThirdPartyJobsTest.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // Only the HTML title is checked, which tells the two documents apart.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<title>" + title + "</title>"));
    }

    @Test
    @Config(application = KuApplication.class, shadows = NullTextToastShadow.class)
    public void registerLinksOpenThePolicyScreenOnTheDocumentTheyName() {
        // The game must be inited against the SDK server before the policy documents can be
        // fetched for the links.
        Activity game = Robolectric.buildActivity(ThirdPartyJobsTest.GameActivity.class).setup().get();
        ThirdPartyJobsTest.Heard heard = new ThirdPartyJobsTest.Heard();
        ThirdPartyJobsTest.startGame(game, heard);
        heard.waitFor("init");
        // Both calls reuse the same inited game, and each builds a fresh register screen.
        linkShows(game, "ku_register_activity_private_policy_tv", "ku_game_private_policy_activity_policy_title_tv", "Privacy Policy");
        linkShows(game, "ku_register_activity_service_tv", "ku_game_private_policy_activity_policy_title_tv1", "Terms of Service");
    }

    @Test
    public void webScreensOpenOnTheirUrlAndKeepOtherSitesBadCertificatesAndLocationOut() {
        // All three web screen classes must meet the same expectations; each loop pass builds its
        // own activity.
        Class<?>[] screens = {KuWebCommonActivity.class, KuThirdWebCommonActivity.class, WebCommonActivity.class};
        for (Class<?> screen : screens) {
            // The host of this load_url is the site that later links are compared against.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("load_url", "https://pay.game.test/order?id=1");
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
            WebView web = (WebView) tagged(activity, "webcommon_content_wv");

            // a link of the opened page's site stays in the page, whose script reaches the pay bridge; another site opens in the browser
            WebViewClient client = shadowOf(web).getWebViewClient();
            // A false result means the WebView loads the link itself; a true result means the
            // client handled it, here by starting an ACTION_VIEW Intent on the activity.
            assertFalse(screen.getSimpleName(), client.shouldOverrideUrlLoading(web, "https://pay.game.test/order/next"));
            assertTrue(screen.getSimpleName(), client.shouldOverrideUrlLoading(web, "https://news.example.test/"));
            // getNextStartedActivity removes the Intent it returns, so each pass sees only its own
            // screen's browser Intent.
            Intent browser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("https://news.example.test/", browser.getDataString());

            // a certificate error cancels the load; a page asking for the location is refused
            List<String> calls = new ArrayList<>();
            // The handler records which of its methods the client calls. The SslError argument is
            // null, so the client's choice is checked without any certificate details.
            client.onReceivedSslError(web, new SslErrorHandler() {
                @Override
                public void proceed() {
                    calls.add("proceed");
                }

                @Override
                public void cancel() {
                    calls.add("cancel");
                }
            }, null);
            // The callback records the origin together with the allow flag; retain is ignored.
            shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://pay.game.test",
                    (origin, allow, retain) -> calls.add(origin + " " + allow));
            // The expected list fixes both the order and the count: exactly one cancel, then
            // exactly one refusal for the page's origin. The screen name in the message shows
            // which class failed.
            assertEquals(screen.getSimpleName(), Arrays.asList("cancel", "https://pay.game.test false"), calls);
        }
    }

    /**
     * Gives a launchable splash activity whose finish hook does nothing, so the test only sees the
     * splash's own setup.
     */
    public static class GameSplashActivity extends KuSplashActivity {
        @Override
        public void onSplashFinish() {
        }
    }

    @Test
    public void splashOpensItsVideo() {
        // The lookup by tag after setup() is the whole check that the video view was created.
        tagged(Robolectric.buildActivity(GameSplashActivity.class).setup().get(), "ku_game_splash_activity_videoview");
    }

    @Test
    public void updateAndTipDialogsOpen() {
        Activity activity = gameActivity();
        // The listener's methods are empty; only the dialog showing is checked.
        GameUpdateKuDialog update = new GameUpdateKuDialog(activity, false, new GameUpdateKuDialog.UpdateDialogOnClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onDownload() {
            }
        });
        // The version name is set before show() so the dialog has it when it is displayed.
        update.setVersionName("1.0.1");
        update.show();
        // Because getLatestDialog follows each show() directly, each assertion concerns the dialog
        // just shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        new TipKuDialog(activity).showDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
