package com.welbelix.fusionsdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.res.Resources;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsInitParams;
import com.welbelix.fusionsdk.listener.FusionSDKListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NullTextToastShadow.class)
public class FusionSDKTest {

    /** A game activity whose package has no assets/mk_fusionsdk_config (only the framework's assets). */
    public static class NoConfigActivity extends Activity {
        @Override
        public Resources getResources() {
            return Resources.getSystem();
        }
    }

    @Test
    public void initWithoutTheConfigAssetTellsTheGameInitFailed() {
        Activity activity = Robolectric.buildActivity(NoConfigActivity.class).setup().get();
        RecordingListener listener = new RecordingListener();

        FusionSDK.getInstance().init(activity, new FsInitParams(), listener);

        assertEquals(1, listener.events.size());
        assertEquals("initFailed 1 21001", listener.events.get(0).substring(0, "initFailed 1 21001".length()));
    }

    static class RecordingListener implements FusionSDKListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onInitSuccess(int platform, String msg) {
            events.add("initSuccess " + platform);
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
