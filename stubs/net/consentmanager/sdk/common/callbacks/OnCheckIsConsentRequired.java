// Stand-in for consentmanager's OnCheckIsConsentRequired: told whether the user still has to give consent.
package net.consentmanager.sdk.common.callbacks;

public interface OnCheckIsConsentRequired {
    void isConsentRequired(boolean isConsentRequired);
}
