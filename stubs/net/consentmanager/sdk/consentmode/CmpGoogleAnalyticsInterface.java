// Stand-in for consentmanager's CmpGoogleAnalyticsInterface: receives the Google consent-mode status of each consent type.
package net.consentmanager.sdk.consentmode;

import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentStatus;
import net.consentmanager.sdk.consentlayer.model.valueObjects.ConsentType;

import java.util.Map;

public interface CmpGoogleAnalyticsInterface {
    void updateGoogleConsent(Map<ConsentType, ? extends ConsentStatus> consentMap);
}
