/*
 * Exercises the calls a game makes on KuGame and KuWorkManager against a KuSdkServer started from
 * the game's ku_sdk_config.json. These cover logins and logouts, password change, bans, forced
 * update, account deletion, role and action reports, ext methods and exit. login() clears the
 * Heard events and returns the split login line: index 1 is the type, 2 the user id and 3 the
 * name. shown() waits until a dialog of a given type is showing and returns it. After each test
 * the dialog manager is emptied and the server's minimum version is set back to 0, so a forced
 * update does not hold later tests.
 */
package com.jz.overseasdk.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.jz.overseasdk.KuApplication;
import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuExtMethodInfo;
import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.thirdplatform.google.KuGooglePayManager;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.dialog.AccountSelectLoginDialog;
import com.jz.overseasdk.ui.dialog.BanAccountDialog;
import com.jz.overseasdk.ui.dialog.LoginDialog;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.ThirdPartyJobsTest.GameActivity;
import com.jz.overseasdk.work.ThirdPartyJobsTest.Heard;

import localserver.KuSdkServer;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's own calls on KuGame (accounts, reports, ext methods, exit) against the local SDK server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KuApplication.class)
public class GameJobsTest {

    KuSdkServer server;
    GameActivity game;
    final Heard heard = new Heard();

    private void startGame() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        server = ThirdPartyJobsTest.startGame(game, heard);
        heard.waitFor("init");
    }

    /** A login as KuGame.login does it; the first one makes a guest. Returns "login type userId name". */
    private String[] login() {
        // Cleared so the waitFor below cannot return an earlier login line.
        heard.events.clear();
        KuGame.getInstance().login(game, true);
        return heard.waitFor("login ").split(" ");
    }

    private <T extends Dialog> T shown(Class<T> type) {
        // Both the type and the showing state are required, because the latest dialog can be an
        // older one still on record; after the 15-second timeout the assertion reports the type.
        ThirdPartyJobsTest.waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        assertTrue("no " + type.getSimpleName() + " shown", type.isInstance(ShadowDialog.getLatestDialog()));
        return type.cast(ShadowDialog.getLatestDialog());
    }

    @After
    public void closeDialogsAndOpenTheServer() {
        MkDialogManage.getInstance().removeAllDialogs();
        if (server != null) {
            // The update test raised the server's minimum version; setting it back to 0 with empty
            // strings lets later games init.
            server.setMinVersion(0, "", "", "");
        }
    }

    @Test
    public void aGuestLogsOutAndTheNextLoginOffersTheLoginChoice() {
        startGame();
        // The first login of a fresh game is a guest, so index 1 must be the guest type.
        assertEquals(String.valueOf(KuLoginType.LOGIN_KU_GUEST), login()[1]);
        KuGame.getInstance().logout(game);
        heard.waitFor("logout");
        KuGame.getInstance().login(game, true);
        // After a logout the next login does not resume the guest; it offers the account-select
        // dialog.
        shown(AccountSelectLoginDialog.class);
    }

    @Test
    public void aStoredGuestWithAWrongPasswordIsToldAndGetsTheLoginDialog() {
        startGame();
        String[] guest = login();
        // The stored guest keeps its id and name but gets a wrong password; the final 2 is passed
        // through unchanged.
        KuUtil.setGuestAccount(game, guest[2], guest[3], "not-its-password", "", 2);
        KuGame.getInstance().login(game, true);
        shown(LoginDialog.class);
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestWhoseTokenIsRefusedLogsInAgainWithItsPassword() {
        startGame();
        String[] guest = login();
        heard.events.clear();
        // as the login screens call it with a token the server no longer takes
        KuWorkManager.getInstance().loginTokenRequest(game, "expired", KuLoginType.LOGIN_KU_GUEST, true);
        // The same user id comes back, so the refused token fell back to the stored guest
        // password.
        assertEquals(guest[2], heard.waitFor("login ").split(" ")[2]);
    }

    @Test
    public void aBannedAccountGetsTheBanDialogWithTheServersMessage() {
        startGame();
        String[] guest = login();
        // The login line's id is text, so it is parsed to the server's int user id; the message is
        // what the dialog must show.
        server.banAccount(Integer.parseInt(guest[2]), "Banned for cheating");
        KuGame.getInstance().login(game, true);
        BanAccountDialog ban = shown(BanAccountDialog.class);
        // The view id is looked up by name at run time through getIdentifier, not through a
        // generated R field.
        assertEquals("Banned for cheating", ((TextView) ban.findViewById(game.getResources()
                .getIdentifier("ban_account_msg", "id", game.getPackageName()))).getText().toString());
    }

    @Test
    public void anOutdatedGameGetsTheUpdateDialogInsteadOfInit() {
        // The server gets Integer.MAX_VALUE as its minimum version before the game inits, so any
        // build is below it. The activity built here only serves to read the asset.
        KuSdkServer.startFromConfig(new String(KuUtil.getBytesFromAssets(
                Robolectric.buildActivity(GameActivity.class).get(), "ku_sdk_config.json")))
                .setMinVersion(Integer.MAX_VALUE, "https://game.example/apk", "9.9", "80MB");
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        server = ThirdPartyJobsTest.startGame(game, heard);
        // The dialog is found by its version view's tag, since its class is not checked here.
        ThirdPartyJobsTest.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("update_dialog_version_tv") != null);
        TextView version = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("update_dialog_version_tv");
        assertTrue(version.getText().toString().contains("9.9"));
        // The update dialog replaces init, so no "init" event may have been heard.
        assertFalse(heard.events.contains("init"));
    }

    @Test
    public void deleteAccountCancelsItOnTheServerAndLogsOut() {
        startGame();
        String userId = login()[2];
        KuGame.getInstance().callExtMethod(game, KuExtMethodInfo.DELETE_ACCOUNT);
        ((AlertDialog) shown(AlertDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        heard.waitFor("logout");
        // Only the row with the deleted user id is checked; if no row has that id, nothing is
        // asserted.
        for (KuSdkServer.Account a : server.accounts()) {
            if (String.valueOf(a.userId).equals(userId)) {
                assertTrue(a.cancelled);
            }
        }
    }

    @Test
    public void aChangedPasswordIsTheOneThatLogsIn() {
        startGame();
        // The registration logs in at once, so the user id is read from that login line.
        KuWorkManager.getInstance().doKuSdkRegister(game, "player01", "secret123", "1");
        String userId = heard.waitFor("login ").split(" ")[2];
        // as the change-password screens call it
        KuWorkManager.getInstance().doModifyPassword(game, userId, "player01", "oldPwd", "newpass1");
        // A password change reports through the BIND_ACCOUNT ext result with changePwd as its
        // parameter.
        assertEquals("BIND_ACCOUNT true changePwd", heard.waitFor("BIND_ACCOUNT"));
        heard.events.clear();
        // Logging in by name with the new password must give the same user id as the registration.
        KuWorkManager.getInstance().doLogin(game, "player01", "newpass1", KuLoginType.LOGIN_KU_SDK, false);
        assertEquals(userId, heard.waitFor("login ").split(" ")[2]);
    }

    @Test
    public void roleActionAndPushTokenReachTheServer() {
        startGame();
        String userId = login()[2];
        // The push token is sent after the login on its own request, so the test waits for the
        // server to have it.
        ThirdPartyJobsTest.waitFor(() -> server.pushTokens().containsKey(userId));
        assertTrue("no push token for " + userId, server.pushTokens().containsKey(userId));

        KuRoleInfo role = new KuRoleInfo();
        role.setDataType(KuRoleInfo.COMMIT_START_GAME);
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setServerID(3);
        KuGame.getInstance().submitGameRoleInfo(game, role);
        KuGame.getInstance().reportAction(game, 7, "1", "{}");
        // Role report, heartbeat and action report come through separate requests, so the wait
        // ends only when all three have arrived.
        ThirdPartyJobsTest.waitFor(() -> !server.roleReports().isEmpty() && !server.beats().isEmpty()
                && server.actionReports().stream().anyMatch(r -> "7".equals(r.get("actionType"))));
        assertEquals("r1", server.roleReports().get(0).get("roleId"));
        assertEquals("r1", server.beats().get(0).get("roleid"));
        assertTrue(server.actionReports().stream().anyMatch(r -> "7".equals(r.get("actionType"))));
    }

    @Test
    public void extMethodsAnswerTheGame() throws Exception {
        // as in a fresh process, billing connects at init and caches the store's currency
        Field billing = KuGooglePayManager.class.getDeclaredField("instance");
        // Setting the static instance field to null makes the next use build a new manager, which
        // connects at init.
        billing.setAccessible(true);
        billing.set(null, null);
        startGame();
        // The cached currency changes from "THB" once billing has connected, so the ext call below
        // reads the store's value.
        ThirdPartyJobsTest.waitFor(() -> !"THB".equals(KuGame.getInstance().getPriceCurrencyCode(game)));
        KuGame.getInstance().callExtMethod(game, KuExtMethodInfo.priceCurrencyCode, "currency");
        assertEquals("currency true USD", heard.waitFor("currency"));
        KuGame.getInstance().callExtMethod(game, "checkMessageCount");
        assertEquals("checkMessageCount true 0", heard.waitFor("checkMessageCount"));
        // as on a phone, a missing file decodes to no bitmap: that photo share sends no result
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        KuGame.getInstance().callExtMethod(game, KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK, "/nonexistent.png");
        KuGame.getInstance().callExtMethod(game, KuExtMethodInfo.SHARE_LINK_2_FACEBOOK, "https://game.example/invite", "Join me");
        heard.waitFor(KuExtMethodInfo.SHARE_LINK_2_FACEBOOK + " true");
        // The image share must leave no event at all, so the whole event list is searched as text.
        assertFalse(heard.events.toString().contains(KuExtMethodInfo.SHARE_IMAGE_2_FACEBOOK));
        KuGame.getInstance().callExtMethod(game, "updataSDKLanguage", "ja-JP");
        // The full language tag is stored, while the resources' locale carries only the language
        // part, "ja".
        assertEquals("ja-JP", KuUtil.getLanaguage(game));
        assertEquals("ja", game.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void exitAsksBeforeEndingTheGame() {
        startGame();
        KuGame.getInstance().exit(game);
        AlertDialog exit = (AlertDialog) shown(AlertDialog.class);
        // The neutral button carries the "Exit" label.
        assertEquals("Exit", exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work; afterwards the dialog is closed and the game
        // activity is not finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!exit.isShowing() && !game.isFinishing());
    }
}
