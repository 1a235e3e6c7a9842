/*
 * Callback PresaveLevelDialog runs when its cancel button is pressed, before dismissing.
 */
package com.cytanix.app.tower.dialog;

public interface PresaveCancelCallback {
    void onCancel();
}
