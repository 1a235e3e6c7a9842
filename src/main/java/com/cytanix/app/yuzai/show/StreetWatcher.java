/*
 * Validates the street address, accepting 5 to 60 characters after trimming, and switches the hint
 * view between the street error text and the normal label.
 */
package com.cytanix.app.yuzai.show;

import android.widget.TextView;

import com.cytanix.app.R;

final class StreetWatcher extends ValidatingWatcher {
	
	final YuzaiDeliveryActivity activity;
	
	StreetWatcher(YuzaiDeliveryActivity activity, TextView view) {
		super(activity, view);
		this.activity = activity;
	}

	@Override
	protected final void validate() {
		// For example, 4 or 61 characters fail, while 5 and 60 pass.
		if (length < 5 || 60 < length) {
			if (activity.markInvalid(activity.addressInput)) {
				view.setText(R.string.yuzai_address_error_sh);
				view.setTextColor(activity.errorTextColor);
			}
		} else {
			if (activity.markValid(activity.addressInput)) {
				view.setText(R.string.yuzai_address_tv_jiedao);
				view.setTextColor(activity.normalTextColor);
			}
		}
	}

}
