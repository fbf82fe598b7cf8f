// Stand-in for consentmanager's ConsentStatus: whether a consent-mode purpose is granted.
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum ConsentStatus {
    GRANTED,
    DENIED
}
