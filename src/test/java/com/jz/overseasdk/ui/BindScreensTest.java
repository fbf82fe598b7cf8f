/*
 * Robolectric UI tests for the bind centre, bind form, change-password and ban screens, in both
 * activity and dialog forms. Views are found through LoginScreensTest's helpers: tagged by view
 * tag in an activity, named by id resource name in a dialog, and str for expected string
 * resources, so checks follow resource names rather than raw ids. Dialogs are opened through
 * MkDialogManage and the newest one is read from ShadowDialog; toast checks read the latest toast
 * text.
 */
package com.jz.overseasdk.ui;

import static com.jz.overseasdk.ui.LoginScreensTest.gameActivity;
import static com.jz.overseasdk.ui.LoginScreensTest.named;
import static com.jz.overseasdk.ui.LoginScreensTest.str;
import static com.jz.overseasdk.ui.LoginScreensTest.tagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jz.overseasdk.listener.AccountBanListener;
import com.jz.overseasdk.ui.activity.KuAccountBind2Activity;
import com.jz.overseasdk.ui.activity.KuAccountBindActivity;
import com.jz.overseasdk.ui.activity.KuChangePwdActivity;
import com.jz.overseasdk.ui.dialog.AccountBindDialog;
import com.jz.overseasdk.ui.dialog.BindDialog;
import com.jz.overseasdk.ui.dialog.ChangePwdDialog;
import com.jz.overseasdk.ui.dialog.MkDialogManage;
import com.jz.overseasdk.util.KuUtil;
import com.welbelix.fusionsdk.NullTextToastShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class BindScreensTest {

    /** Dialogs left showing would be dismissed by a later test's login success, on a looper that is gone. */
    @After
    public void closeDialogs() {
        MkDialogManage.getInstance().removeAllDialogs();
    }

    @Test
    public void bindActivitiesOpenWithTheirViews() {
        // tagged asserts that the view exists, so each line fails if that activity did not inflate
        // its layout.
        tagged(Robolectric.buildActivity(KuAccountBindActivity.class).setup().get(), "ku_register_activity_pwd_confirm_et");
        tagged(Robolectric.buildActivity(KuAccountBind2Activity.class).setup().get(), "ku_facebook_bind_facebook");
        tagged(Robolectric.buildActivity(KuChangePwdActivity.class).setup().get(), "ku_change_pwd_activity_pwd_change_btn");
    }

    @Test
    public void bindCentreShowsBoundStateAndOpensBindFormOrChangePassword() {
        Activity activity = gameActivity();
        MkDialogManage.getInstance().showBindDialogFragment(activity);
        Dialog centre = ShadowDialog.getLatestDialog();
        assertTrue(centre instanceof BindDialog);
        // With no bind flag set, the centre shows the ku_game_bind_zt_w text and its account row
        // leads to the bind form, closing the centre.
        assertEquals(str("ku_game_bind_zt_w"), ((TextView) named(centre, "ku_account_bind_account_text")).getText().toString());
        named(centre, "ku_sdk_login_account").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AccountBindDialog);
        assertFalse(centre.isShowing());

        // After the SDK account bind flag is set to "1", the same row shows ku_game_bind_zt_b and
        // opens password change instead.
        KuUtil.setSdkAccountBind(activity, "1");
        MkDialogManage.getInstance().showBindDialogFragment(activity);
        centre = ShadowDialog.getLatestDialog();
        assertEquals(str("ku_game_bind_zt_b"), ((TextView) named(centre, "ku_account_bind_account_text")).getText().toString());
        named(centre, "ku_sdk_login_account").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChangePwdDialog);
    }

    @Test
    public void bindFormChecksPasswordsAccountLengthAndPasswordLength() {
        // gameActivity gives a plain Activity to host the dialog.
        MkDialogManage.getInstance().showAccountBindFragment(gameActivity());
        Dialog form = ShadowDialog.getLatestDialog();
        EditText account = (EditText) named(form, "ku_bind_account_activity_confirm_et");
        EditText pwd = (EditText) named(form, "ku_bind_pwd_activity_pwd_confirm_et");
        EditText again = (EditText) named(form, "ku_bind_pwd_activity_pwd_confirm_et1");
        View bind = named(form, "ku_account_bind_activity_bind_btn");

        // The passwords differ while the account is still empty, and the mismatch tip shows, so
        // the form checks confirmation before the account.
        pwd.setText("123456");
        again.setText("123457");
        bind.performClick();
        assertEquals(str("ku_game_change_pwd_activity_pwd_tip"), ShadowToast.getTextOfLatestToast());

        again.setText("123456");
        // With matching passwords, a three-letter account gets the account-length tip.
        account.setText("abc");
        bind.performClick();
        assertEquals(str("ku_game_register_m_activity_account_tip"), ShadowToast.getTextOfLatestToast());

        // A seven-letter account passes, and matching five-character passwords get the length tip.
        account.setText("player1");
        pwd.setText("12345");
        again.setText("12345");
        bind.performClick();
        assertEquals(str("ku_game_register_m_activity_pwd_length_tip"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindActivityRejectsPasswordsThatDiffer() {
        Activity activity = Robolectric.buildActivity(KuAccountBindActivity.class).setup().get();
        ((EditText) tagged(activity, "ku_register_activity_pwd_et")).setText("123456");
        ((EditText) tagged(activity, "ku_register_activity_pwd_confirm_et")).setText("654321");
        tagged(activity, "ku_register_activity_register_btn").performClick();
        // The activity form uses the same change-password mismatch string that the dialog form
        // shows.
        assertEquals(str("ku_game_change_pwd_activity_pwd_tip"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordChecksEmptyShortAndDifferentPasswords() {
        MkDialogManage.getInstance().showChangePwdFragment(gameActivity());
        Dialog form = ShadowDialog.getLatestDialog();
        EditText pwd = (EditText) named(form, "ku_change_pwd_activity_pwd_new_et");
        EditText again = (EditText) named(form, "ku_change_pwd_activity_pwd_confirm_et");
        View change = named(form, "ku_change_pwd_activity_pwd_change_btn");

        // With both fields empty, the empty-password tip shows.
        change.performClick();
        assertEquals(str("ku_game_change_pwd_empty_pwd_tip"), ShadowToast.getTextOfLatestToast());

        // Matching five-character passwords get the account-length string, not a password-length
        // one.
        pwd.setText("12345");
        again.setText("12345");
        change.performClick();
        // the activity twin shows the account-length tip here too
        assertEquals(str("ku_game_register_m_activity_account_tip"), ShadowToast.getTextOfLatestToast());

        // Six and seven characters both pass the length check and fail on the difference.
        pwd.setText("123456");
        again.setText("1234567");
        change.performClick();
        assertEquals(str("ku_game_change_pwd_two_pwd_diff_tip"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordActivityRejectsPasswordsThatDiffer() {
        Activity activity = Robolectric.buildActivity(KuChangePwdActivity.class).setup().get();
        ((EditText) tagged(activity, "ku_change_pwd_activity_pwd_new_et")).setText("123456");
        ((EditText) tagged(activity, "ku_change_pwd_activity_pwd_confirm_et")).setText("1234567");
        // The activity twin gives the same difference tip for 123456 against 1234567.
        tagged(activity, "ku_change_pwd_activity_pwd_change_btn").performClick();
        assertEquals(str("ku_game_change_pwd_two_pwd_diff_tip"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void banDialogLogsOutAnAccountBanAndGoesOnForAFlaggedDevice() {
        final StringBuilder calls = new StringBuilder();
        // Each callback appends its name, so the final string records which callbacks ran and in
        // what order.
        AccountBanListener listener = new AccountBanListener() {
            @Override
            public void ban1() {
                calls.append("ban1 ");
            }

            @Override
            public void ban2() {
                calls.append("ban2 ");
            }
        };
        Activity activity = gameActivity();
        // Type "1" shows the given message, and its button closes the dialog.
        MkDialogManage.getInstance().showBanDialogFragment(activity, "1", "banned for cheating", listener);
        Dialog ban = ShadowDialog.getLatestDialog();
        assertEquals("banned for cheating", ((TextView) named(ban, "ban_account_msg")).getText().toString());
        named(ban, "ban_account_btn").performClick();
        assertFalse(ban.isShowing());

        // Type "2" with the literal text "null" shows the support string in place of the message.
        MkDialogManage.getInstance().showBanDialogFragment(activity, "2", "null", listener);
        ban = ShadowDialog.getLatestDialog();
        assertEquals(str("ku_game_account_banned_from_login_please_contact_support"),
                ((TextView) named(ban, "ban_account_msg")).getText().toString());
        named(ban, "ban_account_btn").performClick();
        // One ban1 then one ban2: the first click ran only ban1 and the second ran only ban2.
        assertEquals("ban1 ban2 ", calls.toString());
    }
}
