package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

/**
 * The emoji check box of the comment editor. Checked hides the keyboard, then shows the emoji
 * panel after 100 ms. Unchecked hides the panel and toggles the keyboard back, unless the tap on
 * the text box (faceWasChecked) already brings it; the flag is cleared either way.
 */
final class ExpressionCheckListener implements CompoundButton.OnCheckedChangeListener {

	final YuquanFragment fragment;

	ExpressionCheckListener(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (fragment.inputMethodManager.isActive()) {
				fragment.inputMethodManager.hideSoftInputFromWindow(buttonView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					fragment.chatTypeLayout.setVisibility(View.VISIBLE);
				}
			}, 100);
		} else {
			fragment.chatTypeLayout.setVisibility(View.GONE);
			if (!fragment.faceWasChecked) {
				fragment.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
			fragment.faceWasChecked = false;
		}
	}
}
