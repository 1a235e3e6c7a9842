/*
 * Switches between the expression panel and the soft keyboard when the toggle changes. Checking it
 * hides the keyboard if active and shows the panel 100 ms later. Unchecking it hides the panel and
 * toggles the keyboard back, unless the touch listener set faceWasChecked.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.cytanix.app.widget.CytanixActivity;

final class SearchFocusListener implements CompoundButton.OnCheckedChangeListener {

	final YuquanFragment fragment;
	
	SearchFocusListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (fragment.inputMethodManager.isActive()) {
				fragment.inputMethodManager.hideSoftInputFromWindow(((CytanixActivity)fragment.context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			Runnable r = new ShowPanelRunnable(this);
			new Handler().postDelayed(r, 100);
		} else {
			fragment.chatTypeLayout.setVisibility(View.GONE);
			if (!fragment.faceWasChecked) {
				Runnable r = new ToggleKeyboardRunnable(this);
				new Handler().post(r);
			}
         	// Cleared on every uncheck, so the flag holds back the keyboard toggle only once.
         	fragment.faceWasChecked = false;
		}
	}
	
}
