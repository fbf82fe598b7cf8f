package com.jz.overseasdk.thirdplatform.aihelp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jz.overseasdk.info.KuRoleInfo;
import com.jz.overseasdk.info.KuUserInfo;
import com.jz.overseasdk.listener.KuGameListener;
import com.jz.overseasdk.manager.KuConfigManager;
import com.jz.overseasdk.manager.KuLocalSaveManager;
import com.jz.overseasdk.thirdplatform.KuBaseManager;

import net.aihelp.config.LoginConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.event.Acknowledgment;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;
import net.aihelp.init.AIHelpSupport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK aihelp 操作类，包含aihelp初始化，aihelp事件
 */
public class KuAihelpManager extends KuBaseManager {
    public static KuAihelpManager instance;

    // 定义变量，初始化是否成功
    private boolean initSuccess = false;

    /**
     * 获取KuAihelpManager单例对象
     */
    public static KuAihelpManager getInstance() {
        if (instance == null) {
            instance = new KuAihelpManager();
        }
        return instance;
    }


    /**
     * The domain, app id and language all come from KuConfigManager config keys.
     */
    public void init(Context context) {
        printInfoLog("init");
        AIHelpSupport.initialize(context,
                KuConfigManager.getInstance().getConfigParam("ku_aihelp_domain"),
                KuConfigManager.getInstance().getConfigParam("ku_aihelp_appid"),
                KuConfigManager.getInstance().getConfigParam("ku_aihelp_language"));
        AIHelpSupport.registerAsyncEventListener(EventType.INITIALIZATION, new AsyncEventListener() {
            @Override
            public void onAsyncEventReceived(String messageResult, Acknowledgment acknowledgment) {
            }
        });
        // This flag marks only that initialize was called; the INITIALIZATION listener above
        // ignores the async result.
        initSuccess = true;


    }

    /**
     * The AIHelp user id is the account id. Before init this is a no-op, and each call registers
     * another USER_LOGIN listener.
     */
    public void login(KuUserInfo kuUserInfo) {
        LoginConfig loginConfig = new LoginConfig.Builder()
                .setUserId(kuUserInfo.getAccountID())
                .build();

        if (initSuccess) {
            AIHelpSupport.login(loginConfig);
            AIHelpSupport.registerAsyncEventListener(EventType.USER_LOGIN, new AsyncEventListener() {
                @Override
                public void onAsyncEventReceived(String messageResult, Acknowledgment acknowledgment) {
                    Log.d("aihelpl",messageResult.toString());
                }
            });
        }

    }

    public void updataSDKLanguage(String language) {

        if (initSuccess) {
            AIHelpSupport.updateSDKLanguage(language);
        }

    }

    /**
     * Holds the last user passed to updateUserInfof. Until that call, updateUserInfos reads the
     * account id and name from an empty KuUserInfo.
     */
    KuUserInfo kuUserInfo1 = new KuUserInfo();

    public void updateUserInfof(Activity activity, KuUserInfo kuUserInfo) {
        kuUserInfo1 = kuUserInfo;
        // Custom data is sent empty here; the role fields are sent by updateUserInfos.
        AIHelpSupport.updateUserInfo(new UserConfig.Builder().setUserName(kuUserInfo1.getAccountName()).setCustomData("").build());

    }

    public void updateUserInfos(Activity activity, KuRoleInfo kuRoleInfo) {
        // Any failure while building or sending the role data is logged and not rethrown.
        try {
            Log.d("AIhelp", "updatarole");
            JSONObject customData = new JSONObject();
            customData.put("roleLevel", kuRoleInfo.getRoleLevel());
            customData.put("vipLevel", kuRoleInfo.getVipLevel());
            customData.put("userId", kuUserInfo1.getAccountID());
            customData.put("userName", kuUserInfo1.getAccountName());
            customData.put("serverName", kuRoleInfo.getServerName());
            customData.put("roleId", kuRoleInfo.getRoleID());
            customData.put("serverId", kuRoleInfo.getServerID());
            customData.put("rolename", kuRoleInfo.getRoleName());
            customData.put("cumulativeRecharge", kuRoleInfo.getCumulativeRecharge());
            printDebugLog("customData  -- > " + customData.toString());

            AIHelpSupport.updateUserInfo(
                    new UserConfig.Builder().setUserName(kuUserInfo1.getAccountName())
                            .setCustomData(customData.toString()).build()
            );
        } catch (Exception exception) {
            printErrorLog("updateUserInfos", exception);
        }
    }

    /**
     * 打开AIHelp客服页面
     *
     * @param context
     * @param eventName
     */


    public void trackEvent(Context context, String eventName) {

        if (initSuccess) {

            // eventName is passed straight to AIHelpSupport.show; nothing happens before init.
            AIHelpSupport.show(eventName);
        }

    }

    public void checkMessageCount() {

        AIHelpSupport.fetchUnreadMessageCount();
        AIHelpSupport.fetchUnreadTaskCount();
        // One listener serves both event types and tells them apart by the eventType field in the
        // JSON result.
        AsyncEventListener unreadListener = new AsyncEventListener() {
            @Override
            public void onAsyncEventReceived(String messageResult, Acknowledgment acknowledgment) {
                Log.d("checkMessageCountcallback", "2" + messageResult);
                try {
                    Log.d("checkMessageCountcallback", "1" + messageResult);
                    JSONObject result = new JSONObject(messageResult);
                    //处理未读消息条数
                    int msgCountType = result.getInt("eventType");
                    // For eventType 5, msgCount is forwarded to the game as the
                    // "checkMessageCount" result.
                    if (msgCountType == 5) {
                        int msgCount = result.getInt("msgCount");
                        KuGameListener gameSDKListener = KuLocalSaveManager.getInstance().getGameSDKListener();
                        gameSDKListener.onCallExtMethodResult("checkMessageCount", true, msgCount);
                    }
                    //处理未读工单数
                    int UnreadTaskType = result.getInt("eventType");
                    // For eventType 8, taskCount is read but not forwarded.
                    if (UnreadTaskType == 8) {
                        int taskCount = result.getInt("taskCount");
                    }
                } catch (JSONException e) {
                    Log.d("checkMessageCountcallback1", "3" + e.toString());
                    // A malformed result is rethrown unchecked, so it leaves the callback as a
                    // RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        };
        // Each call registers the listener again for both event types.
        AIHelpSupport.registerAsyncEventListener(EventType.MESSAGE_ARRIVAL, unreadListener);
        AIHelpSupport.registerAsyncEventListener(EventType.UNREAD_TASK_COUNT, unreadListener);
    }

    @Override
    public String setLogTag() {
        return "aihelp";
    }
}
