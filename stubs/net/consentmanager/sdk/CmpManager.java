// Stand-in for consentmanager's CmpManager: the user's consent-layer choice comes from system property stub.cmp.consent; the answer is kept per CMP id and reported on the main thread; no network.
package net.consentmanager.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import net.consentmanager.sdk.common.callbacks.OnButtonClickedCallback;
import net.consentmanager.sdk.common.callbacks.OnCheckIsConsentRequired;
import net.consentmanager.sdk.consentlayer.model.CmpConfig;
import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;
import net.consentmanager.sdk.consentmode.CmpGoogleAnalyticsInterface;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * stub.cmp.consent is what the user presses in the consent layer, read when the layer opens:
 * "accept" (all granted), "reject" (all denied), or a comma list of the granted consent types
 * (e.g. "analytics_storage,ad_user_data"; the rest denied). Unset, the layer stays open and
 * nothing is answered. check reports consent as required until an answer is stored.
 */
public class CmpManager {

    public static final String CONSENT_PROPERTY = "stub.cmp.consent";

    private final SharedPreferences store;
    private final String cmpId;
    private OnButtonClickedCallback buttonClickedCallback;
    private CmpGoogleAnalyticsInterface googleAnalyticsCallback;

    private CmpManager(Context context, CmpConfig config) {
        store = context.getApplicationContext().getSharedPreferences("cmp_stub", Context.MODE_PRIVATE);
        cmpId = config.getId();
    }

    public static CmpManager createInstance(Context context, CmpConfig config) {
        return new CmpManager(context, config);
    }

    public CmpManager withButtonClickedCallback(OnButtonClickedCallback callback) {
        buttonClickedCallback = callback;
        return this;
    }

    public CmpManager withGoogleAnalyticsCallback(CmpGoogleAnalyticsInterface callback) {
        googleAnalyticsCallback = callback;
        return this;
    }

    public void check(final OnCheckIsConsentRequired callback, boolean isCached) {
        final boolean required = !store.contains("consent_" + cmpId);
        post(new Runnable() {
            @Override
            public void run() {
                callback.isConsentRequired(required);
            }
        });
    }

    public void openConsentLayer(Context context) {
        String choice = System.getProperty(CONSENT_PROPERTY, "").trim().toLowerCase(Locale.ROOT);
        if (choice.isEmpty()) {
            Log.d("CmpManager", "consent layer open; no choice named (" + CONSENT_PROPERTY + ")");
            return;
        }
        final CmpButtonEvent button = choice.equals("accept") ? CmpButtonEvent.ACCEPT_ALL
                : choice.equals("reject") ? CmpButtonEvent.REJECT_ALL : CmpButtonEvent.SAVE;
        List<String> granted = Arrays.asList(choice.split("\\s*,\\s*"));
        final Map<ConsentType, ConsentStatus> consent = new EnumMap<>(ConsentType.class);
        for (ConsentType type : ConsentType.values()) {
            boolean isGranted = button == CmpButtonEvent.ACCEPT_ALL
                    || (button == CmpButtonEvent.SAVE && granted.contains(type.name().toLowerCase(Locale.ROOT)));
            consent.put(type, isGranted ? ConsentStatus.GRANTED : ConsentStatus.DENIED);
        }
        store.edit().putString("consent_" + cmpId, consent.toString()).apply();
        post(new Runnable() {
            @Override
            public void run() {
                if (buttonClickedCallback != null) buttonClickedCallback.onButtonClicked(button);
                if (googleAnalyticsCallback != null) googleAnalyticsCallback.updateGoogleConsent(consent);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
