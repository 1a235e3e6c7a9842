/*
 * Watches the dialog's person count field and shows a toast warning once the trimmed text is
 * longer than two characters; the text itself is left as typed.
 */
package com.cytanix.app.yuyou.teacher;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.widget.utils.BaseActivity;

final class PersonCountWatcher implements TextWatcher {

	final TeacherAskGroupDialog owner;
	final BaseActivity activity;

	PersonCountWatcher(TeacherAskGroupDialog owner, BaseActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Example: "100" trims to three characters and warns on every further edit; " 99 " trims
		// to two and does not.
		if (s.toString().trim().length() > 2) {
			activity.toastNow("输入人数过多");
		}
	}

}
