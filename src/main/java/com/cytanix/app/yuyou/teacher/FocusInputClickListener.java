/*
 * Click handler that moves focus into the dialog's number field and forces the soft keyboard open
 * for it.
 */
package com.cytanix.app.yuyou.teacher;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytanix.util.widget.utils.BaseActivity;

final class FocusInputClickListener implements View.OnClickListener {

	final TeacherAskGroupDialog owner;
	final BaseActivity activity;

	FocusInputClickListener(TeacherAskGroupDialog owner, BaseActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Focus is requested before asking for the keyboard so that the input method targets
		// numberEdit rather than whatever view held focus.
		owner.numberEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.showSoftInput(owner.numberEdit, InputMethodManager.SHOW_FORCED);
		}
	}

}
