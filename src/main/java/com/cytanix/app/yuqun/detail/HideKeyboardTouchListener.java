/*
 * Touch listener that hides the soft keyboard as soon as a move event arrives. It returns false,
 * so the touched view still handles the event itself.
 */
package com.cytanix.app.yuqun.detail;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener {

    final YuqunJuanyuActivity activity;

    HideKeyboardTouchListener(YuqunJuanyuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            activity.hideSoftInput();
        }
        return false;
    }
}
