/*
 * Callback EntityAdDialog runs when its confirm button is pressed, before dismissing.
 */
package com.cytanix.app.tower.dialog;

public interface EntityAdCallback {
    void onSure();
}
