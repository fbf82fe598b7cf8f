// Stand-in for AIHelp's AIHelpSupport (v5 API): holds the user and settings it is given, opens its help screen as an Intent, and answers events to registered listeners on the main thread; no network.
package net.aihelp.init;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.aihelp.config.LoginConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.PushPlatform;
import net.aihelp.event.Acknowledgment;
import net.aihelp.event.AsyncEventListener;
import net.aihelp.event.EventType;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

/**
 * show(entranceId) starts an Intent with action ACTION_SHOW carrying the entrance, the logged-in
 * user, their name and custom data, and the language. Unread counts are what it holds: replies
 * come only from AIHelp's agents, and none can arrive here, so every user has 0 unread messages
 * and 0 unread tickets.
 */
public class AIHelpSupport {

    public static final String ACTION_SHOW = "net.aihelp.SHOW";

    private static final String TAG = "AIHelp";
    private static final Map<EventType, AsyncEventListener> listeners = new EnumMap<>(EventType.class);
    private static Context context;
    private static String language;
    private static String userId;
    private static UserConfig userConfig;
    private static String pushToken;
    private static PushPlatform pushPlatform;

    public static void initialize(Context ctx, String domain, String appId, String lang) {
        boolean ok = ctx != null && domain != null && !domain.isEmpty() && appId != null && !appId.isEmpty();
        context = ok ? ctx.getApplicationContext() : null;
        language = lang;
        deliver(EventType.INITIALIZATION, "isSuccess", ok, ok ? "initialized" : "domain and appId are required");
    }

    public static synchronized void registerAsyncEventListener(EventType eventType, AsyncEventListener listener) {
        listeners.put(eventType, listener);
    }

    public static void login(LoginConfig loginConfig) {
        if (context == null) {
            Log.e(TAG, "login before a successful initialize");
            return;
        }
        String id = loginConfig == null ? null : loginConfig.getUserId();
        boolean ok = id != null && !id.isEmpty();
        if (ok) userId = id;
        deliver(EventType.USER_LOGIN, "isSuccess", ok, ok ? id : "userId is required");
    }

    public static void updateUserInfo(UserConfig config) {
        userConfig = config;
    }

    public static void updateSDKLanguage(String lang) {
        language = lang;
    }

    public static void setPushTokenAndPlatform(String token, PushPlatform platform) {
        pushToken = token;
        pushPlatform = platform;
    }

    public static void show(String entranceId) {
        if (context == null) {
            Log.e(TAG, "show before a successful initialize");
            return;
        }
        Intent intent = new Intent(ACTION_SHOW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("entranceId", entranceId);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userConfig == null ? null : userConfig.getUserName());
        intent.putExtra("customData", userConfig == null ? null : userConfig.getCustomData());
        intent.putExtra("language", language);
        context.startActivity(intent);
    }

    public static void fetchUnreadMessageCount() {
        if (context != null) deliver(EventType.MESSAGE_ARRIVAL, "msgCount", 0, null);
    }

    public static void fetchUnreadTaskCount() {
        if (context != null) deliver(EventType.UNREAD_TASK_COUNT, "taskCount", 0, null);
    }

    /** Posts {"eventType":n, key:value[, "message":message]} to the listener registered for the type when it runs. */
    private static void deliver(final EventType type, String key, Object value, String message) {
        final String json;
        try {
            JSONObject data = new JSONObject().put("eventType", type.getValue()).put(key, value);
            if (message != null) data.put("message", message);
            json = data.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AsyncEventListener listener;
                synchronized (AIHelpSupport.class) {
                    listener = listeners.get(type);
                }
                if (listener != null) listener.onAsyncEventReceived(json, new Acknowledgment());
            }
        });
    }
}
