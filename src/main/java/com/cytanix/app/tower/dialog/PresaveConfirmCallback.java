/*
 * Gets PresaveLevelDialog's material type and amount when its confirm button is pressed.
 */
package com.cytanix.app.tower.dialog;

public interface PresaveConfirmCallback {
    void onConfirm(int type, int amount);
}
