/*
 * Checks the phone field of YuzaiStudentCreateActivity after each edit, setting its hint label and
 * the telFilled flag.
 */
package com.cytanix.app.yuzai.group;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.StringHelper;

final class PhoneNumberWatcher implements TextWatcher {
	
	final YuzaiStudentCreateActivity activity;
	
	PhoneNumberWatcher(YuzaiStudentCreateActivity activity) {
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
		if (0 == length) {
			activity.telView.setVisibility(View.GONE);
			activity.telFilled = false;
			return;
		}

		String phone = s.toString().trim();
		// Exactly 11 trimmed characters are required before StringHelper.isPhoneNumber is even
		// called. For example, 10 or 12 characters go straight to the error text.
		if (length == 11 && StringHelper.isPhoneNumber(phone)) {
			activity.telView.setVisibility(View.VISIBLE);
			activity.telView.setTextColor(activity.colorNormal);
			activity.telView.setText(R.string.yuzai_address_tv_tel);
			activity.telFilled = true;
		} else {
			activity.telView.setVisibility(View.VISIBLE);
			activity.telView.setTextColor(activity.colorError);
			activity.telView.setText(R.string.yuzai_address_error_tel);
			activity.telFilled = false;
		}
	}
}
