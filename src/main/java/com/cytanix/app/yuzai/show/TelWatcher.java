/*
 * Validates the phone field, which must be exactly 11 characters after trimming and pass
 * StringHelper.isPhoneNumber, and switches the hint view between the error text and the normal
 * label.
 */
package com.cytanix.app.yuzai.show;

import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.yuyou.StringHelper;

final class TelWatcher extends ValidatingWatcher {
	
	final YuzaiDeliveryActivity activity;
	
	TelWatcher(YuzaiDeliveryActivity activity, TextView view) {
		super(activity, view);
		this.activity = activity;
	}

	@Override
	protected final void validate() {
		// The length test runs first, so isPhoneNumber only sees 11-character text.
		if (length != 11 || !StringHelper.isPhoneNumber(text)) {
			if (activity.markInvalid(activity.telInput)) {
				view.setText(R.string.yuzai_address_error_tel);
				view.setTextColor(activity.errorTextColor);
			}
		} else {
			if (activity.markValid(activity.telInput)) {
				view.setText(R.string.yuzai_address_tv_tel);
				view.setTextColor(activity.normalTextColor);
			}
		}
	}

}
