/*
 * Hides the soft keyboard when the watched view loses focus. It gets the input method service from
 * the teacher list activity the first time it is needed and keeps it for later calls.
 */
package com.cytanix.app.yuyou.teacher;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FocusHideKeyboardListener implements View.OnFocusChangeListener {

	private InputMethodManager inputMethodManager;
	final YuyouTeacherListActivity activity;

	FocusHideKeyboardListener(YuyouTeacherListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// Looked up only on a focus loss and cached; gaining focus never touches the service.
			if (inputMethodManager == null) {
				inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			if (inputMethodManager.isActive()) {
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}

}
