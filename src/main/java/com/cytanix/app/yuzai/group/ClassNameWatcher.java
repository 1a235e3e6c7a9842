/*
 * Checks the class name field of YuzaiStudentCreateActivity after every edit, updating its hint
 * label and the classFilled flag.
 */
package com.cytanix.app.yuzai.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.app.R;

final class ClassNameWatcher implements TextWatcher {
	
	final YuzaiStudentCreateActivity activity;
	
	ClassNameWatcher(YuzaiStudentCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Length is taken after trimming, so a field of spaces counts as empty and hides the hint.
		int length = s.toString().trim().length();
		if (0 == length) {
			activity.classView.setVisibility(View.GONE);
			activity.classFilled = false;
			return;
		}
		
		// Two to six characters pass. For example, 1 or 7 characters show the error text in
		// colorError and leave classFilled false.
		if (6 >= length && length >= 2) {
			activity.classView.setVisibility(View.VISIBLE);
			activity.classView.setTextColor(activity.colorNormal);
			activity.classView.setText(R.string.yuzai_xzq_class);
			activity.classFilled = true;
		} else {
			activity.classView.setVisibility(View.VISIBLE);
			activity.classView.setTextColor(activity.colorError);
			activity.classView.setText(R.string.yuzai_xzq_class_error);
			activity.classFilled = false;
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
