// Stand-in for consentmanager's OnButtonClickedCallback: told which button the user pressed in the consent layer.
package net.consentmanager.sdk.common.callbacks;

import net.consentmanager.sdk.consentlayer.model.valueObjects.CmpButtonEvent;

public interface OnButtonClickedCallback {
    void onButtonClicked(CmpButtonEvent event);
}
