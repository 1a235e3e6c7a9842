/*
 * Touch listener that unchecks the expression checkbox when a finger goes down on the view. It
 * sets expressionChecked first, and CheckedChangeListener reads and clears that flag.
 */
package com.cytanix.app.yuquan.image;

import android.view.MotionEvent;
import android.view.View;

final class TouchUncheckListener implements View.OnTouchListener {

    final YuquanImageDetailActivity activity;
    
    TouchUncheckListener(YuquanImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.expressionCheckBox.isChecked()) {
                activity.expressionChecked = true;
                // setChecked runs change listeners synchronously, so the flag must already be true
                // when this line runs.
                activity.expressionCheckBox.setChecked(false);
            }
        }
        
        // false leaves the touch for the view's own handling.
        return false;
    }
    
}
