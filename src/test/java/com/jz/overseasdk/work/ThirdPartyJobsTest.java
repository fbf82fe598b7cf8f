/*
 * Holds the shared harness for the SDK tests and drives third-party sign-ins, binds, ads,
 * analytics and payments through the calls a game makes. GameActivity forwards activity results to
 * KuGame, and Heard records each listener callback as one text line. startGame starts a
 * KuSdkServer from the game's ku_sdk_config.json, records consent and inits the SDK. waitFor idles
 * the main looper until a condition holds. Sign-in tests set a system property naming the account,
 * then return the sign-in Intent as a RESULT_OK result, and check the server's accounts, orders
 * and reports. The properties and BillingClient's paid flag are reset after each test.
 */
package com.jz.overseasdk.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.jz.overseasdk.KuApplication;
import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.info.KuPayInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameBindListener;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.thirdplatform.twitter.KuTwitterBindManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.type.KuPayType;
import com.jz.overseasdk.util.KuUtil;
import com.pribeza.hawdmoab.WebCommonActivity;
import com.welbelix.fusionsdk.NullTextToastShadow;

import localserver.KuSdkServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Third-party jobs from the calls a Ku-only game makes, against the local SDK server and the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KuApplication.class, shadows = NullTextToastShadow.class)
public class ThirdPartyJobsTest {

    /** The game's activity: it forwards its activity results to the SDK, as a game must. */
    public static class GameActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Sign-in screens answer through onActivityResult, so without this forward their
            // results would never reach the SDK.
            KuGame.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** What the game heard, one line per result. */
    public static class Heard implements KuGameListener {
        /**
         * A CopyOnWriteArrayList lets waitFor iterate the list while callbacks add to it without a
         * ConcurrentModificationException.
         */
        public final List<String> events = new CopyOnWriteArrayList<>();

        public void onInitSuccess(String msg) { events.add("init"); }
        public void onInitFailed(int code, String msg) { events.add("initFailed " + code); }
        /**
         * Lines read "login type id name"; callers split on spaces, so index 2 is the id.
         */
        public void onLoginSuccess(int type, KuUserInfo user) { events.add("login " + type + " " + user.getAccountID() + " " + user.getAccountName()); }
        public void onLoginFailed(int type, int code, String msg) { events.add("loginFailed " + code); }
        public void onLogoutSuccess() { events.add("logout"); }
        public void onLogoutFailed(int code, String msg) { events.add("logoutFailed"); }
        public void onPaySuccess(int platform) { events.add("paid " + platform); }
        public void onPayFailed(int platform, int code, String msg) { events.add("payFailed " + code); }
        public void onExitSuccess() { events.add("exit"); }
        public void onCallExtMethodResult(String name, boolean ok, Object... params) {
            // Only the first parameter is recorded: ("currency", true, "USD") becomes "currency
            // true USD", and a call with no params gives just "currency true".
            events.add(name + " " + ok + (params.length > 0 ? " " + params[0] : ""));
        }

        /** The first event that starts with prefix, after the main looper ran until one came. */
        public String waitFor(String prefix) {
            // A one-element array lets the lambda hand the match out, since it cannot assign a
            // local variable.
            String[] found = new String[1];
            ThirdPartyJobsTest.waitFor(() -> {
                for (String e : events) {
                    if (e.startsWith(prefix)) {
                        found[0] = e;
                        return true;
                    }
                }
                return false;
            });
            // found[0] stays null when the wait timed out, and the message lists every event
            // heard.
            assertNotNull("the game never heard " + prefix + "; it heard " + events, found[0]);
            return found[0];
        }
    }

    KuSdkServer server;
    GameActivity game;
    final Heard heard = new Heard();

    /** Starts the server and the game, with consent already given, and inits the SDK as the game does. */
    public static KuSdkServer startGame(Activity game, KuGameListener listener) {
        KuSdkServer kuServer = KuSdkServer.startFromConfig(new String(KuUtil.getBytesFromAssets(game, "ku_sdk_config.json")));
        KuUtil.setShowPolic(game, "11");
        KuGame.getInstance().init(game, new KuInitInfo(), listener);
        return kuServer;
    }

    /** Runs the main looper until done holds (requests answer on OkHttp threads, then on the main thread). */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is 15000 ms. The condition is checked first, so one that already holds
        // returns at once; on timeout the method returns quietly and the caller's assertion fails.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Idling runs what background threads posted to the main looper, and the 10 ms sleep
            // gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so the test fails instead of waiting on.
                throw new AssertionError(e);
            }
        }
    }

    private void startGameInited() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        server = startGame(game, heard);
        heard.waitFor("init");
    }

    /** Resumes the login of the last session's type; the sign-in screen answers with the account. */
    private String resumeLoginSignedInAs(int lastLoginType, String property, String account) {
        // The stored last login type makes login resume that provider's sign-in instead of showing
        // the choice.
        KuUtil.setLastLoginTypeTag(game, lastLoginType);
        System.setProperty(property, account);
        KuGame.getInstance().login(game, true);
        // Removes the recorded sign-in Intent; null means the login did not open a sign-in screen.
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertNotNull("no sign-in screen", signIn);
        // The request Intent itself is handed back as the result data.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        return heard.waitFor("login ");
    }

    @After
    public void clearAccounts() {
        // All five stub properties are cleared, so an account or web-pay product set by one test
        // cannot answer in the next.
        for (String p : new String[]{"stub.twitter.account", "stub.line.account", "stub.facebook.account", "stub.google.account", "stub.webpay.products"}) {
            System.clearProperty(p);
        }
        // Turns the paid flag back off, so a later pay stays unpaid unless a test sets it.
        BillingClient.setPaidForTest(false);
    }

    /** Logs in with the last session's type and checks the game got the server account linked to that sign-in. */
    private void resumedLoginReachesTheServer(int type, String property, String account) {
        // Index 1 is the login type and index 2 the user id.
        String[] login = resumeLoginSignedInAs(type, property, account).split(" ");
        assertEquals(String.valueOf(type), login[1]);
        for (KuSdkServer.Account a : server.accounts()) {
            if (String.valueOf(a.userId).equals(login[2])) {
                // The account must hold a link for the same login type it was signed in with.
                assertTrue(a.links.containsKey(type));
                return;
            }
        }
        // Reached only when no server account has the logged-in id.
        throw new AssertionError("the server has no account " + login[2]);
    }

    @Test
    public void twitterLoginResumesFromTheLastLoginTypeAndShareOpensTheComposer() {
        startGameInited();
        resumedLoginReachesTheServer(KuLoginType.LOGIN_KU_TWITTER, "stub.twitter.account", "tweety");

        // The composer's text is the message, a space, then the link, as the assertion below
        // spells out.
        KuGame.getInstance().callExtMethod(game, KuExtMethodInfo.SHARE_2_TWITTER, "https://game.example/invite", "Join me");
        Intent composer = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, composer.getAction());
        assertEquals("Join me https://game.example/invite", composer.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lineLoginCompletes() {
        startGameInited();
        resumedLoginReachesTheServer(KuLoginType.LOGIN_KU_LINE, "stub.line.account", "lina");
    }

    @Test
    public void facebookLoginResultReachesTheServer() {
        startGameInited();
        resumedLoginReachesTheServer(KuLoginType.LOGIN_KU_FACEBOOK, "stub.facebook.account", "fbuser");
    }

    @Test
    public void googleLoginResultReachesTheServer() {
        startGameInited();
        resumedLoginReachesTheServer(KuLoginType.LOGIN_KU_GOOGLE, "stub.google.account", "gina");
    }

    @Test
    public void aGuestBindsGoogleAndFacebookAsTheBindScreenDoes() {
        startGameInited();
        KuGame.getInstance().login(game, true); // a new guest
        String userId = heard.waitFor("login ").split(" ")[2];
        // The listener does nothing; success is read from the BIND_ACCOUNT event instead.
        KuGameBindListener bindScreen = new KuGameBindListener() {
            public void onBindFailed(Boolean result) { }
            public void onBindSuccess(Boolean result) { }
        };
        // Both binds run one after the other on the same guest, each answered with its own
        // account.
        bindSignedInAs(() -> KuWorkManager.getInstance().bindGoogle(game, bindScreen), "stub.google.account", "gbind");
        bindSignedInAs(() -> KuWorkManager.getInstance().bindFaceBook(game, bindScreen), "stub.facebook.account", "fbind");
        for (KuSdkServer.Account a : server.accounts()) {
            if (String.valueOf(a.userId).equals(userId)) {
                // Both links must sit on the guest's own account.
                assertTrue(a.links.containsKey(KuLoginType.LOGIN_KU_GOOGLE) && a.links.containsKey(KuLoginType.LOGIN_KU_FACEBOOK));
            }
        }
    }

    private void bindSignedInAs(Runnable bind, String property, String account) {
        // Cleared so an earlier BIND_ACCOUNT line cannot satisfy the wait.
        heard.events.clear();
        signInAnswered(bind, property, account);
        assertTrue(heard.waitFor(KuExtMethodInfo.BIND_ACCOUNT).startsWith(KuExtMethodInfo.BIND_ACCOUNT + " true"));
    }

    /** Runs start, and the sign-in screen it opened answers with the account. */
    private void signInAnswered(Runnable start, String property, String account) {
        System.setProperty(property, account);
        start.run();
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        // Unlike resumeLoginSignedInAs, no null check comes first; if start opened no screen, the
        // signIn.intent access fails.
        shadowOf(game).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
    }

    @Test
    public void cancelledTwitterLoginAndBindAreReportedAndTheTwitterBindManagerBinds() {
        startGameInited();
        // a cancelled resumed login says why and forgets the login type
        KuUtil.setLastLoginTypeTag(game, KuLoginType.LOGIN_KU_TWITTER);
        // With the account "cancel" the sign-in ends as cancelled; the checks below expect the
        // login type reset to unknown and the error toast.
        signInAnswered(() -> KuGame.getInstance().login(game, true), "stub.twitter.account", "cancel");
        waitFor(() -> KuUtil.getLastLoginTypeTag(game) == KuLoginType.LOGIN_KU_UNKNOWN);
        assertEquals(KuLoginType.LOGIN_KU_UNKNOWN, KuUtil.getLastLoginTypeTag(game));
        assertEquals("22002 Authorization failed, request was canceled.", ShadowToast.getTextOfLatestToast());

        // A logged-in guest is needed before the bind calls.
        KuGame.getInstance().login(game, true); // a new guest
        heard.waitFor("login ");
        // a cancelled bind tells the bind screen
        List<Boolean> bindFailed = new CopyOnWriteArrayList<>();
        signInAnswered(() -> KuWorkManager.getInstance().bindTwitter(game, new KuGameBindListener() {
            public void onBindFailed(Boolean result) { bindFailed.add(result); }
            public void onBindSuccess(Boolean result) { }
        }), "stub.twitter.account", "cancel");
        waitFor(() -> !bindFailed.isEmpty());
        // Exactly one failure is reported, with false as its value.
        assertEquals(Collections.singletonList(false), bindFailed);
        // the bind manager binds the signed-in account to the guest
        bindSignedInAs(() -> {
            // The bind manager is inited before login4Tt opens its sign-in.
            KuTwitterBindManager.getInstance().init(game);
            KuTwitterBindManager.getInstance().login4Tt(game);
        }, "stub.twitter.account", "tbind");
    }

    @Test
    public void rewardedAdLoadsAndShows() {
        startGameInited();
        // a show before any load loads the unit instead
        KuGame.getInstance().callExtMethod(game, "onAdShow", "reward_unit");
        assertEquals("onAdLoad true reward_unit", heard.waitFor("onAdLoad "));
        // Cleared so the second waitFor sees the explicit load's line, not the one from the first
        // show.
        heard.events.clear();
        KuGame.getInstance().callExtMethod(game, "onAdLoad", "reward_unit");
        assertEquals("onAdLoad true reward_unit", heard.waitFor("onAdLoad "));
        KuGame.getInstance().callExtMethod(game, "onAdShow", "reward_unit");
        assertEquals("onAdShow true reward_unit", heard.waitFor("onAdShow "));
    }

    @Test
    public void resettingConsentWithdrawsItAtAdjust() {
        startGameInited();
        KuGame.getInstance().callExtMethod(game, KuExtMethodInfo.resetLoadConsent);
        // Only the last Adjust log line is checked, the one written by the consent reset.
        List<ShadowLog.LogItem> adjustLog = ShadowLog.getLogsForTag("Adjust");
        assertEquals("third-party sharing enabled:null granularOptions:{google_dma={eea=1, ad_personalization=0, ad_user_data=0}}",
                adjustLog.get(adjustLog.size() - 1).msg);
    }

    @Test
    public void appsFlyerEventIsLogged() {
        startGameInited();
        KuGame.getInstance().trackEventAF(game, "af_level_achieved", Collections.singletonMap("af_level", 3));
        // The last logged event is the one just tracked; its toString joins the name and the
        // values map.
        List<AppsFlyerLib.LoggedEvent> logged = AppsFlyerLib.getLoggedEvents();
        assertFalse("AppsFlyer logged nothing", logged.isEmpty());
        assertEquals("af_level_achieved{af_level=3}", logged.get(logged.size() - 1).toString());
    }

    /** A new guest buys com.game.gem60 through KuGame.pay. */
    private void guestPaysGem60() {
        startGameInited();
        KuGame.getInstance().login(game, true); // a new guest
        heard.waitFor("login ");
        KuPayInfo pay = new KuPayInfo();
        pay.setGoodsId("com.game.gem60");
        pay.setGoodsName("60 gems");
        pay.setGoodsDesc("60 gems");
        // These values go through KuGame.pay unchanged; the product id is what the billing and
        // web-pay properties match on.
        pay.setPayMoney(99);
        pay.setPayStone(60);
        pay.setPayType(KuPayType.PAY_GOOGLE);
        KuRoleInfo role = new KuRoleInfo();
        role.setRoleID("r1");
        KuGame.getInstance().pay(game, pay, role);
    }

    @Test
    public void googlePayNotifySendsTheOrderIdAndThePaymentSucceeds() {
        // Set before paying so the Google purchase completes.
        BillingClient.setPaidForTest(true);
        guestPaysGem60();
        // The prefix "pa" matches both "paid" and "payFailed", so the first payment result is
        // compared whatever it is.
        assertEquals("paid " + KuPayType.PAY_GOOGLE, heard.waitFor("pa"));
        List<KuSdkServer.Order> orders = server.orders();
        // The last order on the server is the one this pay created.
        KuSdkServer.Order order = orders.get(orders.size() - 1);
        assertEquals("DELIVERED", order.state);
        // Adjust's charge-completed event comes back to the game with the order id
        assertEquals("adjustPurchase true " + order.orderId, heard.waitFor("adjustPurchase"));
    }

    @Test
    public void adjustTracksLoginCheckoutAndItsCancelWithTheConfiguredTokens() {
        // Cleared first so only events from this login and checkout are read.
        Adjust.getTrackedEvents().clear();
        // The paid flag is off, so the purchase is not completed and the checkout ends in
        // payFailed.
        guestPaysGem60(); // unpaid
        heard.waitFor("payFailed");
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent e : Adjust.getTrackedEvents()) {
            tokens.add(e.getEventToken());
        }
        // containsAll ignores order and extra tokens, and the token list prints in the failure
        // message.
        assertTrue(tokens.toString(), tokens.containsAll(Arrays.asList("localsignup", "localadlogin", "localclientiap", "localchargeopen", "localchargecancel")));
    }

    @Test
    public void aWebPayOrderOpensItsPageWhosePlayPurchaseIsDeliveredAndBackClosesIt() throws Exception {
        // Listing the product in this property turns its pay into a web-pay order that opens a
        // page.
        System.setProperty("stub.webpay.products", "com.game.gem60");
        guestPaysGem60();
        // The page is started once the order answer has arrived, so the test waits for a started
        // activity first.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent open = shadowOf(game).getNextStartedActivity();
        List<KuSdkServer.Order> orders = server.orders();
        KuSdkServer.Order order = orders.get(orders.size() - 1);
        // The page's load_url carries the order id of the newest server order.
        assertEquals("http://127.0.0.1:18631/webpay?orderId=" + order.orderId, open.getStringExtra("load_url"));
        WebCommonActivity page = Robolectric.buildActivity(WebCommonActivity.class, open).setup().get();
        WebView web = page.getWindow().getDecorView().findViewWithTag("webcommon_content_wv");
        // The script bridge is registered under the name "KuWebCommonActivity" and is called by
        // reflection, since its type is not referenced here.
        Object bridge = shadowOf(web).getJavascriptInterface("KuWebCommonActivity");

        BillingClient.setPaidForTest(true);
        // The paid flag is set before the page's Google purchase call, so that purchase completes.
        bridge.getClass().getMethod("onGooglePay", String.class).invoke(bridge, "com.game.gem60");
        assertEquals("paid " + KuPayType.PAY_GOOGLE, heard.waitFor("pa"));
        // orders.size() - 1 still indexes the same order, now read again after delivery.
        assertEquals("DELIVERED", server.orders().get(orders.size() - 1).state);

        // Back on the page reports the pay as failed with code 24001 and finishes the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("payFailed 24001", heard.waitFor("payFailed"));
        assertTrue(page.isFinishing());
    }
}
