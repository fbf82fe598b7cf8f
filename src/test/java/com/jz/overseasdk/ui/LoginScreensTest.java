/*
 * Robolectric UI tests for the login, register and account-picker screens, plus static helpers
 * that BindScreensTest imports. The helpers look up views and strings by resource or tag name at
 * run time, so a renamed resource fails with that name as the assertion message. Dialog tests open
 * screens through KuWorkManager and follow the newest dialog from ShadowDialog; toast checks read
 * the latest toast text.
 */
package com.jz.overseasdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jz.overseasdk.ui.activity.KuAccountSelectActivity;
import com.jz.overseasdk.ui.activity.KuLoginActicity1;
import com.jz.overseasdk.ui.activity.KuLoginActivity;
import com.jz.overseasdk.ui.activity.KuLoginKuActivity;
import com.jz.overseasdk.ui.activity.KuLoginKuThird2Activity;
import com.jz.overseasdk.ui.activity.KuLoginKuThirdActivity;
import com.jz.overseasdk.ui.activity.KuRegisterKuActivity;
import com.jz.overseasdk.ui.dialog.AccountSelectLoginDialog;
import com.jz.overseasdk.ui.dialog.LoginDialog;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.work.KuWorkManager;
import com.welbelix.fusionsdk.NullTextToastShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class LoginScreensTest {

    /** Dialogs left showing would be dismissed by a later test's login success, on a looper that is gone. */
    @After
    public void closeDialogs() {
        MkDialogManage.getInstance().removeAllDialogs();
    }

    /**
     * Resolves a string resource by name in the app package, so tests compare against the same
     * text the screens load.
     */
    static String str(String name) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        return c.getString(c.getResources().getIdentifier(name, "string", c.getPackageName()));
    }

    static View tagged(Activity activity, String tag) {
        // Searches the activity's whole decor view, so the tag can sit anywhere in the layout; the
        // tag also serves as the failure message.
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull(tag, view);
        return view;
    }

    static View named(Dialog dialog, String idName) {
        android.content.Context c = dialog.getContext();
        // Ids are resolved by name against the dialog's own context and its package's resources.
        View view = dialog.findViewById(c.getResources().getIdentifier(idName, "id", c.getPackageName()));
        assertNotNull(idName, view);
        return view;
    }

    static Activity gameActivity() {
        // Builds a plain Activity through the full lifecycle, used only to host dialogs.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginActivitiesOpenWithTheirViews() {
        tagged(Robolectric.buildActivity(KuLoginActivity.class).setup().get(), "ku_login_activity_private_cb");
        // Only built: no view of KuLoginActicity1 is checked, so this line fails only if setup
        // throws.
        Robolectric.buildActivity(KuLoginActicity1.class).setup();
        tagged(Robolectric.buildActivity(KuLoginKuActivity.class).setup().get(), "ku_login_ku2_activity_account_tv");
        tagged(Robolectric.buildActivity(KuLoginKuThirdActivity.class).setup().get(), "ku_login_activity_kuthrid_login_btn");
        tagged(Robolectric.buildActivity(KuLoginKuThird2Activity.class).setup().get(), "ku_login_thrid_platform2_activity_login_btn");
        tagged(Robolectric.buildActivity(KuRegisterKuActivity.class).setup().get(), "ku_register_activity_register_btn");
        tagged(Robolectric.buildActivity(KuAccountSelectActivity.class).setup().get(), "ku_sdk_login_guest");
    }

    @Test
    public void selectDialogLeadsToTheLoginDialogAndItsBackLeadsBack() {
        Activity activity = gameActivity();
        KuWorkManager.getInstance().openLoginSelectDialog(activity);
        Dialog select = ShadowDialog.getLatestDialog();
        assertTrue(select instanceof AccountSelectLoginDialog);
        // named asserts that the Google row exists; the row is not clicked.
        named(select, "ku_sdk_login_google");

        // no saved SDK account: the account row opens the login dialog and closes the picker
        named(select, "ku_sdk_login_account").performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login instanceof LoginDialog);
        assertTrue(login.isShowing());
        assertFalse(select.isShowing());

        // The back icon reopens the picker and closes the login dialog.
        named(login, "ku_change_pwd_activity_back_iv").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountSelectLoginDialog);
        assertFalse(login.isShowing());
    }

    @Test
    public void loginDialogRejectsAnEmptyAccount() {
        Activity activity = gameActivity();
        // openLogindialog shows the login dialog straight away, without the picker.
        KuWorkManager.getInstance().openLogindialog(activity);
        Dialog login = ShadowDialog.getLatestDialog();
        // typing an account makes it an SDK account login; the user then erases it
        EditText account = (EditText) named(login, "ku_login_ku2_activity_account_tv");
        account.setText("player1");
        account.setText("");
        ((EditText) named(login, "ku_login_ku2_activity_pwd_tv")).setText("secret1");
        // A password is filled in, so the empty account is what the tip reports.
        named(login, "ku_login_ku2_activity_login_btn").performClick();
        assertEquals(str("ku_game_login_m_activity_account_invalid_txt"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerChecksAccountLengthPasswordLengthAndConfirmation() {
        Activity activity = Robolectric.buildActivity(KuRegisterKuActivity.class).setup().get();
        EditText account = (EditText) tagged(activity, "ku_register_activity_account_et");
        EditText pwd = (EditText) tagged(activity, "ku_register_activity_pwd_et");
        EditText confirm = (EditText) tagged(activity, "ku_register_activity_pwd_confirm_et");
        View register = tagged(activity, "ku_register_activity_register_btn");

        // Three letters is too short for an account; the password fields are still empty, so the
        // account is checked first.
        account.setText("abc");
        register.performClick();
        assertEquals(str("ku_game_register_m_activity_account_tip"), ShadowToast.getTextOfLatestToast());

        account.setText("player1");
        // A seven-letter account passes, and a five-character password gets the length tip.
        pwd.setText("12345");
        register.performClick();
        assertEquals(str("ku_game_register_m_activity_pwd_length_tip"), ShadowToast.getTextOfLatestToast());

        pwd.setText("123456");
        // With a six-character password, the mismatched confirmation gets
        // ku_game_register_pwd_activity_pwd_tip, a different string from the bind screens'
        // mismatch tip.
        confirm.setText("654321");
        register.performClick();
        assertEquals(str("ku_game_register_pwd_activity_pwd_tip"), ShadowToast.getTextOfLatestToast());
    }
}
