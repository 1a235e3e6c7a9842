/*
 * Shows or hides the activity's chat type panel as a compound button is checked or unchecked, and
 * keeps the soft keyboard out of the panel's way. Checking hides the keyboard and posts
 * ShowViewRunnable to show the panel 100 ms later. Unchecking hides the panel at once and posts
 * HelperRunnable to toggle the keyboard. That post is skipped when TouchUncheckListener has set
 * expressionChecked, and the flag is cleared again afterwards.
 */
package com.cytanix.app.yuquan.image;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final YuquanImageDetailActivity activity;
    
    CheckedChangeListener(YuquanImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            final Activity instance = activity;
            
            // 隐藏输入法
            InputMethodManager manager = (InputMethodManager) instance.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focus check keeps getWindowToken from being called on a null view; flag 2 is
            // HIDE_NOT_ALWAYS.
            if (manager.isActive() && instance.getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(instance.getCurrentFocus().getWindowToken(), 2);
            }
            
            // 延迟显示
            new Handler().postDelayed(new ShowViewRunnable(this), 100);
        }
        else {
            activity.chatTypeLayout.setVisibility(View.GONE);
            
            if (!activity.expressionChecked) {
                new Handler().post(new HelperRunnable(this));
            }
            
            // Cleared on every uncheck, so only the uncheck that TouchUncheckListener triggers
            // skips the keyboard toggle.
            activity.expressionChecked = false;
        }
    }
    
}
