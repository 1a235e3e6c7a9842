/*
 * On each touch down, this listener notifies hideHelper. If the expression box is checked, it sets
 * editClicked before unchecking the box, so InputToggleListener skips its keyboard toggle. The
 * event is never consumed.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener implements View.OnTouchListener {
	final YuquanBaseFragment fragment;
	TouchHideListener(YuquanBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.hideHelper.onTouchDown();
			if (fragment.expressionCheckBox.isChecked()) {
				fragment.editClicked = true;
				fragment.expressionCheckBox.setChecked(false);
			}
		}
		return false;
	}
}
