/*
 * Handles the back key by dismissing the SellGuider popup and clearing the owner's popupWindow
 * field, returning true to consume it. Any other key returns false so normal handling continues.
 */
package com.cytanix.app.guide;

import android.view.KeyEvent;
import android.view.View;

final class SellGuiderKeyListener implements View.OnKeyListener {
    final SellGuider owner;
    
    SellGuiderKeyListener(SellGuider owner) {
        this.owner = owner;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            owner.popupWindow.dismiss();
            owner.popupWindow = null;
            return true;
        } else {
            return false;
        }
    }
    
}
