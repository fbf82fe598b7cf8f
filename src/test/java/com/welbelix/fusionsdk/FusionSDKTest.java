/*
 * Drives FusionSDK end to end under Robolectric against two local servers, a KuSdkServer and a
 * FusionSdkServer that is handed the Ku server, both started from the app's own asset configs.
 * Tests that need the servers call startGame, which starts both, inits the SDK with a
 * RecordingListener and waits for the first callback; stopServers shuts them down after each test.
 * RecordingListener turns each callback into a short string, so a test checks its flow as an
 * ordered list of events. waitFor pumps the main looper until a condition holds. Some tests swap
 * the SDK's _adapter for a LoginPathAdapter to see which login path is taken.
 */
package com.welbelix.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.view.KeyEvent;

import com.jz.overseasdk.type.KuReportType;
import com.jz.overseasdk.ui.activity.KuLoginActivity;
import com.jz.overseasdk.util.KuSharedPreferencesUtil;
import com.jz.overseasdk.util.KuUtil;
import com.welbelix.fusionsdk.adapter.SDKmikeAdapter;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.entity.FsPayParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import localserver.FusionSdkServer;
import localserver.KuSdkServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FusionSDKTest {

    /**
     * Set only by startGame, just before fusionServer, so a non-null fusionServer means kuServer
     * is set too.
     */
    private KuSdkServer kuServer;
    private FusionSdkServer fusionServer;
    /**
     * JUnit makes a new test instance per test method, so each test starts with an empty event
     * list; index 0 is always the init result.
     */
    private final RecordingListener listener = new RecordingListener();

    /** A game activity whose package has no assets/mk_fusionsdk_config (only the framework's assets). */
    public static class NoConfigActivity extends Activity {
        @Override
        public Resources getResources() {
            return Resources.getSystem();
        }
    }

    /** Records which login path FusionSDK.login takes, and goes no further. */
    static class LoginPathAdapter extends SDKmikeAdapter {
        final List<String> calls = new ArrayList<>();

        @Override
        public void login(Activity act, String platformName) {
            // No super call, so no real login starts and no callback reaches the listener.
            calls.add("login");
        }

        @Override
        public void switchLogin(Activity act, String platformName) {
            calls.add("switchLogin");
        }
    }

    @After
    public void stopServers() {
        // Tests that never call startGame, such as the missing-config test, leave both servers
        // null.
        if (fusionServer != null) {
            fusionServer.stop();
            kuServer.stop();
        }
    }

    private Activity startGame() throws Exception {
        // The paths are relative to the working directory, so the tests must run from the module
        // root to find the assets the app ships.
        kuServer = KuSdkServer.startFromConfig(new String(Files.readAllBytes(Paths.get("src/main/assets/ku_sdk_config.json")), "UTF-8"));
        fusionServer = FusionSdkServer.startFromConfig(new String(Files.readAllBytes(Paths.get("src/main/assets/mk_fusionsdk_config")), "UTF-8"), kuServer);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionSDK.getInstance().init(activity, new FsInitParams(), listener);
        // The init result arrives on a later main-looper task, so it is waited for rather than
        // asserted at once.
        waitFor(() -> !listener.events.isEmpty());
        return activity;
    }

    @Test
    public void initCreatesTheMikeAdapterWhoseKuGameInitReachesTheServer() throws Exception {
        startGame();

        assertEquals(SDKmikeAdapter.class, FusionSDK.getInstance()._adapter.getClass());
        // The default qualifiers give the English message; the localized texts are checked in
        // initSuccessIsToldInTheTableOfThePhonesCountry.
        assertEquals("initSuccess 1 Initialization succeeded", listener.events.get(0));
        boolean permissionReported = false;
        for (Map<String, String> report : kuServer.actionReports()) {
            // The |= keeps the flag true once any report matches, whatever order the reports
            // arrive in.
            permissionReported |= String.valueOf(KuReportType.KU_ACTION_CHECK_PERMISSION).equals(report.get("actionType"));
        }
        assertTrue(permissionReported);
        // The startApp metric can reach the server after the init callback, so it is polled for
        // rather than checked once.
        waitFor(() -> fusionServer.biEvents().stream().anyMatch(event -> "startApp".equals(event.get("metric"))));
    }

    @Test
    public void initWithoutTheConfigAssetTellsTheGameInitFailed() {
        // No servers are started here; the failure has to come from the missing asset alone.
        Activity activity = Robolectric.buildActivity(NoConfigActivity.class).setup().get();

        FusionSDK.getInstance().init(activity, new FsInitParams(), listener);

        // No waitFor before this, so the failure must be reported synchronously inside init.
        assertEquals(1, listener.events.size());
        // The event is also the assertion message, so a failure shows what was received; the
        // trailing space pins the code to exactly 21001.
        assertTrue(listener.events.get(0), listener.events.get(0).startsWith("initFailed 1 21001 "));
    }

    /**
     * A guest logs in (the fusion server checks the login the Ku server issued), enters the game
     * (the heartbeat starts), pays (the fusion
     * bill becomes the Ku order's cpOrderId; billing answers unpaid), and logs out: FusionSDK.login
     * takes the plain path while logged in and switchLogin after the logout.
     */
    @Test
    public void loginPayAndLogoutThroughTheMikeAdapter() throws Exception {
        Activity activity = startGame();
        KuUtil.setShowPolic(activity, "11");

        FusionSDK.getInstance().login(activity);
        // Two events means init plus this login.
        waitFor(() -> listener.events.size() == 2);
        assertEquals("loginSuccess 1 1", listener.events.get(1));

        // A role JSON with dataType 1 and an empty extras string; the fusion server records the
        // heartbeat that follows.
        FusionSDK.getInstance().submitGameData(activity, "{\"dataType\":1,\"roleID\":\"r1\",\"roleName\":\"Hero\",\"serverID\":3}", "");
        waitFor(() -> !fusionServer.beats().isEmpty());
        assertEquals("r1", fusionServer.beats().get(0).get("roleID"));
        FsPayParams payParams = new FsPayParams();
        payParams.setGoodsId("com.game.gem60");
        payParams.setGoodsName("60 gems");
        payParams.setGoodsDesc("60 gems");
        payParams.setPayMoney(99);
        payParams.setCpOrderId("game-order-1");
        payParams.setExt("{\"appleProductid\":\"com.game.gem60\",\"isSub\":\"0\"}");
        FusionSDK.getInstance().pay(activity, payParams);
        waitFor(() -> listener.events.size() == 3);
        // Only the prefix is checked, because the listener's error code is left unpinned here.
        assertTrue(listener.events.get(2), listener.events.get(2).startsWith("payFailed 1 "));
        Map<String, String> bill = fusionServer.orders().get(0);
        assertEquals("game-order-1", bill.get("cpOrderId"));
        assertEquals("1", bill.get("accountId"));
        // The fusion server's billNo must be the cpOrderId the Ku server received, which ties the
        // two orders together.
        assertEquals(bill.get("billNo"), kuServer.orders().get(0).request.get("cpOrderId"));

        LoginPathAdapter adapter = new LoginPathAdapter();
        // LoginPathAdapter inherits SDKmikeAdapter's logout, so the logout below still reaches the
        // listener while the logins are only recorded.
        FusionSDK.getInstance()._adapter = adapter;
        // Still logged in here, so the plain login path is expected.
        FusionSDK.getInstance().login(activity);
        FusionSDK.getInstance().logout(activity);
        waitFor(() -> listener.events.size() == 4);
        assertEquals("logoutSuccess 1", listener.events.get(3));
        // After logout the SDK is expected to take switchLogin instead.
        FusionSDK.getInstance().login(activity);
        assertEquals("[login, switchLogin]", adapter.calls.toString());
    }

    /** A product of the game's own type, read from the list the billing query stores. */
    static class GameProduct {
        /**
         * Filled from the stored JSON by a field named like the productId key.
         */
        String productId;
    }

    /**
     * The game reads the stored product list as its own type, and a login cancelled on the login
     * screen tells the game the cancel code, not the login channel.
     */
    @Test
    public void productsInTheGamesTypeAndTheLoginFailureCode() throws Exception {
        Activity activity = startGame();
        // Writes the preference key that getProducts reads from.
        KuSharedPreferencesUtil.setParam(activity, "productInfoLists", "[{\"productId\":\"com.game.gem60\"}]");

        List<GameProduct> products = FusionSDK.getInstance().getProducts(activity, GameProduct.class);
        assertEquals("com.game.gem60", products.get(0).productId);

        // Pressing back on a fresh login screen cancels the login; the result goes to the listener
        // registered in startGame.
        Robolectric.buildActivity(KuLoginActivity.class).setup().get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // RecordingListener drops errMsg for loginFailed, so only the code 22001 is compared.
        assertEquals("loginFailed 1 22001", listener.events.get(1));
    }

    /** A phone in Japan, Indonesia or Russia hears init succeed in its own country's table. */
    @Test
    public void initSuccessIsToldInTheTableOfThePhonesCountry() throws Exception {
        startGame();
        // Each pair holds a qualifier and the init text expected under it.
        for (String[] country : new String[][]{{"ja-rJP", "初期化に成功しました"}, {"in-rID", "Inisialisasi berhasil"}, {"ru-rRU", "Инициализация успешна"}}) {
            // Changes the configuration for activities built after this call, hence a new activity
            // per country.
            RuntimeEnvironment.setQualifiers(country[0]);
            // Cleared so that index 0 holds this round's init event.
            listener.events.clear();
            FusionSDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get(), new FsInitParams(), listener);
            waitFor(() -> !listener.events.isEmpty());
            assertEquals("initSuccess 1 " + country[1], listener.events.get(0));
        }
    }

    /**
     * Example: a condition already true returns at once without idling; otherwise each round runs
     * queued main-looper tasks, then sleeps 10 ms so background threads can move on, and fails
     * once 20000 ms have passed.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Failure callbacks keep the error code, but only initFailed also keeps the message; ext keeps
     * only the method name.
     */
    static class RecordingListener implements FusionSDKListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onInitSuccess(int platform, String msg) {
            events.add("initSuccess " + platform + " " + msg);
        }

        @Override
        public void onInitFailed(int platform, int errCode, String errMsg) {
            events.add("initFailed " + platform + " " + errCode + " " + errMsg);
        }

        @Override
        public void onLoginSuccess(int platform, ApiLoginAccount account) {
            events.add("loginSuccess " + platform + " " + account.getAccountID());
        }

        @Override
        public void onLoginFailed(int platform, int errCode, String errMsg) {
            events.add("loginFailed " + platform + " " + errCode);
        }

        @Override
        public void onLogoutSuccess(int platform) {
            events.add("logoutSuccess " + platform);
        }

        @Override
        public void onLogoutFailed(int platform, int errCode, String errMsg) {
            events.add("logoutFailed " + platform + " " + errCode);
        }

        @Override
        public void onPaySuccess(int platform) {
            events.add("paySuccess " + platform);
        }

        @Override
        public void onPayFailed(int platform, int errCode, String errMsg) {
            events.add("payFailed " + platform + " " + errCode);
        }

        @Override
        public void onExitSuccess(int platform) {
            events.add("exitSuccess " + platform);
        }

        @Override
        public void onCallExtMethodResult(int platform, String methodName, boolean isSuccess, Object... params) {
            events.add("ext " + methodName);
        }
    }
}
