// Stand-in for consentmanager's CmpButtonEvent: the consent-layer button the user pressed.
package net.consentmanager.sdk.consentlayer.model.valueObjects;

public enum CmpButtonEvent {
    ACCEPT_ALL,
    REJECT_ALL,
    SAVE
}
