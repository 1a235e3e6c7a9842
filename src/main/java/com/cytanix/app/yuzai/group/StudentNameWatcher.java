/*
 * Checks the student name field of YuzaiStudentCreateActivity after every edit, updating its hint
 * label and the nameFilled flag.
 */
package com.cytanix.app.yuzai.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.app.R;

final class StudentNameWatcher implements TextWatcher {
	
	final YuzaiStudentCreateActivity activity;
	
	StudentNameWatcher(YuzaiStudentCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Length is taken after trimming, so a field of spaces counts as empty and hides the hint.
		int length = s.toString().trim().length();
		if (0 == length) {
			activity.stuNameView.setVisibility(View.GONE);
			activity.nameFilled = false;
			return;
		}
		
		// Two to eight characters pass. For example, 1 or 9 characters show the error text in
		// colorError and leave nameFilled false.
		if (8 >= length && length >= 2) {
			activity.stuNameView.setVisibility(View.VISIBLE);
			activity.stuNameView.setTextColor(activity.colorNormal);
			activity.stuNameView.setText(R.string.yuzai_xzq_stuname);
			activity.nameFilled = true;
		} else {
			activity.stuNameView.setVisibility(View.VISIBLE);
			activity.stuNameView.setTextColor(activity.colorError);
			activity.stuNameView.setText(R.string.yuzai_xzq_stuname_error);
			activity.nameFilled = false;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
