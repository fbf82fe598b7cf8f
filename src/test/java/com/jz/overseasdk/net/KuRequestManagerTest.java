/*
 * Drives KuRequestManager's register, login, token-login and delete-account requests against a
 * KuSdkServer started from the app's asset config, and checks the code and data each callback
 * gets. Every request goes through call, which waits for the callback by idling the main looper,
 * because the callback reaches the main thread after the network thread. The first test also reads
 * server.accounts() to confirm what the server recorded.
 */
package com.jz.overseasdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jz.overseasdk.callback.IKuRequestCallback;
import com.jz.overseasdk.info.KuApiLoginInfo;
import com.jz.overseasdk.info.KuInitInfo;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.util.Kubase64Util;

import localserver.KuSdkServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.Consumer;

/** KuRequestManager against the local SDK server, each call made as KuWorkManager makes it. */
@RunWith(RobolectricTestRunner.class)
public class KuRequestManagerTest {

    private Activity activity;
    private KuSdkServer server;

    /** What one request's callback got. */
    static class Result {
        int code;
        Map<String, Object> data;
    }

    @Before
    public void startServerAndInit() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = KuSdkServer.startFromConfig(new String(KuUtil.getBytesFromAssets(activity, "ku_sdk_config.json")));
        // What KuGame.init stores before any request goes out.
        KuConfigManager.getInstance().initConfigParam(activity);
        KuLocalSaveManager.getInstance().setUsInitParams(new KuInitInfo());
    }

    @Test
    public void aGuestAndAnSdkAccountRegisterAndLogInWithTheirPasswords() {
        // doGuestRegister: the server makes up the name and password
        Map<String, Object> guest = register("", "");
        String guestName = String.valueOf(guest.get("username"));
        String guestPwd = String.valueOf(guest.get("password"));
        // doKuSdkRegister: a chosen name, the password sent as Base64
        String name = "player" + System.nanoTime() % 1000000;
        // Register gets the password Base64 encoded, while login below sends it as plain text.
        Map<String, Object> named = register(name, Kubase64Util.encode("secret99".getBytes()));
        String namedId = (String) named.get("userId");

        // doLogin: the password path's userId is read with an (int) cast
        int guestId = (int) login(guestName, guestPwd, KuLoginType.LOGIN_KU_GUEST).data.get("userId");
        int namedLoginId = (int) login(name, "secret99", KuLoginType.LOGIN_KU_SDK).data.get("userId");
        // Register returns userId as a string and login returns it as an int, so both are compared
        // as strings.
        assertEquals(String.valueOf(guest.get("userId")), String.valueOf(guestId));
        assertEquals(namedId, String.valueOf(namedLoginId));

        // Only the last character differs: secret98 against secret99 gets 10032, while the name
        // with an extra x, which was never registered, gets 10014.
        assertEquals(10032, login(name, "secret98", KuLoginType.LOGIN_KU_SDK).code);
        assertEquals(10014, login(name + "x", "secret99", KuLoginType.LOGIN_KU_SDK).code);

        int seen = 0;
        for (KuSdkServer.Account a : server.accounts()) {
            // && binds tighter than ||, so an account counts if it matches either the guest's id
            // and name or the named account's id and name.
            if (a.userId == guestId && a.username.equals(guestName) || a.userId == namedLoginId && a.username.equals(name)) {
                assertEquals(2, a.logins); // registration, then the password login
                seen++;
            }
        }
        // Two matches show that both accounts exist on the server and each was counted once.
        assertEquals(2, seen);
    }

    @Test
    public void aTokenLogsInUntilItsAccountIsCancelled() {
        Map<String, Object> guest = register("", "");
        String token = String.valueOf(guest.get("loginToken"));

        // loginTokenRequest
        Result ok = call(cb -> KuRequestManager.getInstance().callLoginTokenRequest(activity, token, KuLoginType.LOGIN_KU_TOKEN, cb));
        assertEquals(0, ok.code);
        assertEquals(guest.get("username"), ok.data.get("username"));
        // A fresh guest logging in by token reports isBind 2, unboxed from the data map.
        assertEquals(2, (int) ok.data.get("isBind"));

        // deleteAccount sends the token that onLoginSuccess kept
        KuApiLoginInfo loginInfo = new KuApiLoginInfo();
        loginInfo.setLoginToken(token);
        // deleteAccount takes the token from KuLocalSaveManager, so the test saves it there first.
        KuLocalSaveManager.getInstance().setKuApiLoginInfo(loginInfo);
        assertEquals(0, call(cb -> KuRequestManager.getInstance().callDeleteAccountRequest(activity, cb)).code);

        Result refused = call(cb -> KuRequestManager.getInstance().callLoginTokenRequest(activity, token, KuLoginType.LOGIN_KU_TOKEN, cb));
        // After deletion the same token gets 10011 instead of a login.
        assertEquals(10011, refused.code);
    }

    private Map<String, Object> register(String username, String password) {
        // Any code but 0 fails here, so callers only ever get a successful response's data.
        Result r = call(cb -> KuRequestManager.getInstance().callRegisterRequest(activity, username, password, "1", cb));
        assertEquals(0, r.code);
        return r.data;
    }

    private Result login(String username, String password, int loginMode) {
        return call(cb -> KuRequestManager.getInstance().callLoginRequest(activity, username, password, loginMode, null, cb));
    }

    /** Sends one request and runs the main looper until its callback fired (OkHttp thread, then main thread). */
    private static Result call(Consumer<IKuRequestCallback> request) {
        Result[] got = new Result[1];
        request.accept((code, msg, data) -> {
            got[0] = new Result();
            got[0].code = code;
            got[0].data = data;
        });
        // Waits up to 15 s, sleeping 10 ms between main looper idles; the loop ends early once the
        // callback has stored a result.
        long end = System.currentTimeMillis() + 15000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test.
                throw new AssertionError(e);
            }
        }
        // Reached with got[0] still null only when 15 s passed without a callback.
        assertNotNull("no answer from the server", got[0]);
        return got[0];
    }
}
