/*
 * Validates the postcode field and switches the hint view between the postcode error text and the
 * normal label, using the activity's error and normal colours.
 */
package com.cytanix.app.yuzai.show;

import android.text.TextUtils;
import android.widget.TextView;

import com.cytanix.app.R;

final class PostcodeWatcher extends ValidatingWatcher {

	final YuzaiDeliveryActivity activity;
	
	PostcodeWatcher(YuzaiDeliveryActivity activity, TextView view) {
		super(activity, view);
		this.activity = activity;
	}

	@Override
	protected final void validate() {
		// Exactly 6 digits; DeliveryDialog later parses this text with Integer.parseInt.
		if (length != 6 || !TextUtils.isDigitsOnly(text)) {
			// For example, "12345" fails on length and "12a456" fails on digits; both reach
			// markInvalid.
			if (activity.markInvalid(activity.postcodeInput)) {
				view.setText(R.string.yuzai_address_error_yb);
				view.setTextColor(activity.errorTextColor);
			}
		} else {
			if (activity.markValid(activity.postcodeInput)) {
				view.setText(R.string.yuzai_address_tv_youbian);
				view.setTextColor(activity.normalTextColor);
			}
		}
	}

}
