/*
 * Checks the student number field of YuzaiStudentCreateActivity after every edit, updating its
 * hint label and the numFilled flag.
 */
package com.cytanix.app.yuzai.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.app.R;

final class StudentNumberWatcher implements TextWatcher {
	
	final YuzaiStudentCreateActivity activity;
	
	StudentNumberWatcher(YuzaiStudentCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Length is taken after trimming, so a field of spaces counts as empty and hides the hint.
		int length = s.toString().trim().length();
		if (length == 0) {
			activity.stuNumView.setVisibility(View.GONE);
			activity.numFilled = false;
			return;
		}
		
		// Zero was handled above, so any length from 1 to 10 passes. For example, 11 characters
		// show the error text and leave numFilled false.
		if (10 >= length && length > 0) {
			activity.stuNumView.setVisibility(View.VISIBLE);
			activity.stuNumView.setTextColor(activity.colorNormal);
			activity.stuNumView.setText(R.string.yuzai_xzq_stunum);
			activity.numFilled = true;
		} else {
			activity.stuNumView.setVisibility(View.VISIBLE);
			activity.stuNumView.setTextColor(activity.colorError);
			activity.stuNumView.setText(R.string.yuzai_xzq_stunum_error);
			activity.numFilled = false;
		}
	}
}
