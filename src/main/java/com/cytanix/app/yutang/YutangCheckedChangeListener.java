/*
 * Shows or hides chatTypeLayout as the button toggles, working around the soft keyboard.
 */
package com.cytanix.app.yutang;

import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

class YutangCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final YutangLeftWord owner;
	
	YutangCheckedChangeListener(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){ // 选中时先隐藏软键盘，再显示布局
			if(owner.inputMethodManager.isActive() && owner.getCurrentFocus() != null){
				owner.inputMethodManager.hideSoftInputFromWindow(owner.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			Runnable doInputRunnable = new YutangShowKeyboardRunnable(this);
			// The layout appears 100 ms later, after the keyboard has been asked to hide, so the
			// two don't show at once.
			new Handler().postDelayed(doInputRunnable, 100);
		} else {
			owner.chatTypeLayout.setVisibility(View.GONE);
			// YutangMoreTouchListener sets hasMore to skip the keyboard toggle once. It is then
			// reset, so the next uncheck toggles again.
			if(!owner.hasMore){
                Runnable doInputRunnable = new YutangToggleKeyboardRunnable(this);
                new Handler().post(doInputRunnable);
			}
            owner.hasMore = false;
		}
	}

}
