/*
 * Registers, logs in and binds through the SDK's account activities under Robolectric, typing into
 * their fields and pressing their buttons as a player would. Each test inits the game against a
 * KuSdkServer with ThirdPartyJobsTest.startGame and waits for "init". fillIn opens a screen from
 * an Intent built on the game activity, types tag and text pairs, then clicks the named button.
 * Results come back as Heard event lines "login type id name", read with heard.waitFor, which
 * idles the main looper. Account names end in a nanoTime-based suffix so each run registers a
 * fresh name.
 */
package com.jz.overseasdk.ui;

import static com.jz.overseasdk.ui.LoginScreensTest.tagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jz.overseasdk.KuApplication;
import com.jz.overseasdk.KuGame;
import com.jz.overseasdk.info.KuLocalAccountInfo;
import com.jz.overseasdk.type.KuLoginType;
import com.jz.overseasdk.ui.activity.KuAccountBindActivity;
import com.jz.overseasdk.ui.activity.KuLoginKuActivity;
import com.jz.overseasdk.ui.activity.KuLoginKuThirdActivity;
import com.jz.overseasdk.ui.activity.KuRegisterKuActivity;
import com.jz.overseasdk.util.KuUtil;
import com.jz.overseasdk.work.ThirdPartyJobsTest;
import com.welbelix.fusionsdk.NullTextToastShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's account screens, started by the game with an Intent, log in against the local SDK server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = KuApplication.class, shadows = NullTextToastShadow.class)
public class ScreenLoginJobsTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with an empty event list.
     */
    private final ThirdPartyJobsTest.Heard heard = new ThirdPartyJobsTest.Heard();
    /**
     * Set by startGame; fillIn builds its Intent from it, so startGame must run first.
     */
    private Activity game;

    private void startGame() {
        game = Robolectric.buildActivity(ThirdPartyJobsTest.GameActivity.class).setup().get();
        ThirdPartyJobsTest.startGame(game, heard);
        heard.waitFor("init");
    }

    /** Opens the screen as the game would, types into the tagged fields and presses the button. */
    private Activity fillIn(Class<? extends Activity> screen, String button, String... tagsAndTexts) {
        // The screen's Intent is built on the game activity, as the game would start it.
        Activity activity = Robolectric.buildActivity(screen, new Intent(game, screen)).setup().get();
        // The varargs hold pairs: an even index is a view tag and the next index is its text.
        // ("a", "x", "b", "y") sets field a to x and field b to y; an odd count fails at i + 1
        // with ArrayIndexOutOfBoundsException.
        for (int i = 0; i < tagsAndTexts.length; i += 2) {
            ((EditText) tagged(activity, tagsAndTexts[i])).setText(tagsAndTexts[i + 1]);
        }
        // The button is clicked only after every field has its text.
        tagged(activity, button).performClick();
        return activity;
    }

    private static String idAndName(String login) {
        // The limit of 3 keeps id and name together: "login 1 42 player7" splits into "login", "1"
        // and "42 player7", so a name containing spaces stays whole.
        return login.split(" ", 3)[2];
    }

    @Test
    public void loginScreensLogInWithATypedAccountAndPassword() {
        startGame();
        // The modulo keeps the suffix to at most six digits.
        String name = "player" + System.nanoTime() % 1000000;
        fillIn(KuRegisterKuActivity.class, "ku_register_activity_register_btn", "ku_register_activity_account_et", name,
                "ku_register_activity_pwd_et", "secret99", "ku_register_activity_pwd_confirm_et", "secret99");
        String registered = heard.waitFor("login "); // logged in at once as the new account
        // Cleared so the next waitFor("login ") cannot return the register screen's login line.
        heard.events.clear();

        fillIn(KuLoginKuThirdActivity.class, "ku_login_activity_kuthrid_login_btn",
                "ku_login_activity_kuthrid_account_et", name, "ku_login_activity_kuthird_pwd_et", "secret99");
        // Only the id and name are compared, not the login type, since each screen may report its
        // own type.
        assertEquals(idAndName(registered), idAndName(heard.waitFor("login ")));
        heard.events.clear();

        fillIn(KuLoginKuActivity.class, "ku_login_ku2_activity_login_btn",
                "ku_login_ku2_activity_account_tv", name, "ku_login_ku2_activity_pwd_tv", "secret99");
        assertEquals(idAndName(registered), idAndName(heard.waitFor("login ")));
    }

    @Test
    public void aGuestBoundOnTheBindScreenLogsInAsSdkAccount() {
        startGame();
        KuGame.getInstance().login(game, true); // a new guest
        // The prefix includes the guest type, so a login of any other type does not match.
        String guest = heard.waitFor("login " + KuLoginType.LOGIN_KU_GUEST + " ");
        // Splitting on every space gives the id at index 2.
        String guestId = guest.split(" ")[2];

        String name = "bound" + System.nanoTime() % 1000000;
        fillIn(KuAccountBindActivity.class, "ku_register_activity_register_btn", "ku_register_activity_account_et", name,
                "ku_register_activity_pwd_et", "secret77", "ku_register_activity_pwd_confirm_et", "secret77");
        // startsWith allows whatever the result line carries after the success flag.
        assertTrue(heard.waitFor("BIND_ACCOUNT").startsWith("BIND_ACCOUNT true"));
        // the guest path (loginGuest2) now logs this account in as an SDK account, as after the bind dialog
        assertEquals(KuLoginType.LOGIN_KU_SDK, KuUtil.getloginUserType(game));
        heard.events.clear();

        KuGame.getInstance().login(game, true);
        // The whole line is compared: the SDK login type, the guest's original id and the bound
        // name, so the bind kept the guest's user id.
        assertEquals("login " + KuLoginType.LOGIN_KU_SDK + " " + guestId + " " + name, heard.waitFor("login "));
    }

    /** Opens the account list under the spinner button and gives the row of that user id. */
    private static View listedRow(Activity screen, String userId) {
        tagged(screen, "ku_login_ku2_activity_account_spinner_iv").performClick();
        // The account list sits in a popup window, found through the application shadow's latest
        // popup and then the list's tag.
        ListView list = shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("ku_account_pop_list");
        // getView(i, null, list) builds a fresh row from the adapter, so clicks on its views run
        // the adapter's own listeners. Each call to listedRow reopens the popup first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (userId.equals(((KuLocalAccountInfo) list.getAdapter().getItem(i)).getUserId())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // Reached only when no adapter item has the user id.
        throw new AssertionError("user " + userId + " is not listed");
    }

    @Test
    public void aDeletedGuestEntryLeavesAccountAndPasswordLogin() {
        startGame();
        KuGame.getInstance().login(game, true); // a new guest, kept in the local account list
        String guestId = heard.waitFor("login " + KuLoginType.LOGIN_KU_GUEST + " ").split(" ")[2];
        KuUtil.setSdkAccountBind(game, "1"); // as a bind records it: the bound guest is listed

        Activity screen = Robolectric.buildActivity(KuLoginKuActivity.class, new Intent(game, KuLoginKuActivity.class)).setup().get();
        // Selecting the row fills the login fields with that guest; the second listedRow call then
        // deletes the same entry through its close icon.
        listedRow(screen, guestId).findViewWithTag("ku_account_pop_list_item_ll").performClick();
        listedRow(screen, guestId).findViewWithTag("ku_account_pop_close_item_iv").performClick();
        // The delete takes effect only after the confirmation dialog's positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the delete posted to the main looper, so the login click sees the emptied
        // field.
        shadowOf(Looper.getMainLooper()).idle();
        tagged(screen, "ku_login_ku2_activity_login_btn").performClick();
        // the emptied field asks for an account, and the deleted guest's token is not sent
        assertEquals(LoginScreensTest.str("ku_game_login_m_activity_account_invalid_txt"), ShadowToast.getTextOfLatestToast());
    }
}
