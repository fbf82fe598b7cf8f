/*
 * Entry point that either opens the payment web page or shows a message. openActivity prepares
 * TpCallbackController first, so that callbacks raised later from the page can reach the plugin.
 * It then either starts WebCommonActivity with the URL or shows wxcode as a toast. showTip logs
 * the message instead of showing it when the activity is finishing.
 */
package com.pribeza.hawdmoab;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class TpOpenController {
    private static final String TAG = "TpController";
    private static TpOpenController instacne;

    public static TpOpenController getInstance() {
        if (instacne == null) {
            synchronized (TpOpenController.class) {
                if (instacne == null) {
                    instacne = new TpOpenController();
                }
            }
        }
        return instacne;
    }

    public static void showTip(Activity mActivity,String msg) {
        showTip(mActivity,msg, 0);
    }

    /**
     * type 0 opens the URL in the web page and any other value only shows wxcode; an empty URL for
     * type 0 shows a fixed message and opens nothing.
     */
    public void openActivity(Activity mActivity, int type, String wxcode, String url) {
        // 初始化回调控制器
        TpCallbackController.getInstance().initPlugin();

        if (type == 0) {
            if (TextUtils.isEmpty(url)) {
                showTip(mActivity, "支付地址为空 请联系GM解决！");
                return;
            }
            try {
                // The URL goes under two extra keys; WebCommonActivity reads only load_url. Any
                // failure to start the activity is swallowed.
                Intent intent = new Intent(mActivity, WebCommonActivity.class);
                intent.putExtra("load_url", url);
                intent.putExtra("intent_url", url);
                mActivity.startActivity(intent);
            } catch (Exception e) {
            }
        } else {
            showTip(mActivity, wxcode);
        }
    }


    /**
     * 显示Toast（始终为短时长）
     */
    public static void showTip(Activity context, String msg, int duration) {
        // A null activity or message shows nothing; a finishing activity gets a log line instead
        // of a toast, since no toast is shown for it.
        if (context == null || msg == null) {
            return;
        }

        if (!context.isFinishing()) {
            Toast mToast;
            mToast = Toast.makeText(context, null, Toast.LENGTH_SHORT);
            mToast.setText(msg);
            mToast.show();
        } else {
            Log.e(TAG, "showTip:" + msg);
        }
    }
}
