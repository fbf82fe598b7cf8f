// Stand-in for consentmanager's ConsentType: the Google consent-mode purposes.
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum ConsentType {
    ANALYTICS_STORAGE,
    AD_STORAGE,
    AD_USER_DATA,
    AD_PERSONALIZATION
}
