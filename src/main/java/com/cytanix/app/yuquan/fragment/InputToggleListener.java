/*
 * Switches between the soft keyboard and chatTypeLayout when the compound button changes state. It
 * defers the two steps through ShowViewRunnable and HideInputRunnable.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;

import com.cytanix.app.widget.CytanixActivity;

final class InputToggleListener implements CompoundButton.OnCheckedChangeListener {
	final YuquanBaseFragment fragment;
	InputToggleListener(YuquanBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// On check, the keyboard is first hidden from the currently focused window, and the
			// layout is shown only after a 100 ms delay.
			if (fragment.inputMethodManager.isActive() && ((CytanixActivity) fragment.activity).getCurrentFocus() != null) {
				fragment.inputMethodManager.hideSoftInputFromWindow(((CytanixActivity) fragment.activity).getCurrentFocus().getWindowToken(), 2);
			}
			ShowViewRunnable runnable = new ShowViewRunnable(this);
			new Handler().postDelayed(runnable, 100);
		} else {
			fragment.chatTypeLayout.setVisibility(View.GONE);
			// TouchHideListener sets editClicked just before it unchecks the box, and in that case
			// the keyboard toggle is skipped. The flag is then cleared so it affects only this one
			// change.
			if (!fragment.editClicked) {
				HideInputRunnable runnable = new HideInputRunnable(this);
				new Handler().post(runnable);
			}
			fragment.editClicked = false;
		}
	}
}
