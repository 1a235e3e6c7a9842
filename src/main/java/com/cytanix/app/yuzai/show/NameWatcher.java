/*
 * Validates the recipient name, accepting 2 to 15 characters after trimming, and switches the hint
 * view between the error text and the normal label.
 */
package com.cytanix.app.yuzai.show;

import android.widget.TextView;

import com.cytanix.app.R;

final class NameWatcher extends ValidatingWatcher {
	
	final YuzaiDeliveryActivity activity;
	
	NameWatcher(YuzaiDeliveryActivity activity, TextView view) {
		super(activity, view);
		this.activity = activity;
	}

	@Override
	protected final void validate() {
		if (length < 2 || 15 < length) {
			// The hint text and colour change only when markInvalid or markValid returns true.
			if (activity.markInvalid(activity.nameInput)) {
				view.setText(R.string.yuzai_address_error_name);
				view.setTextColor(activity.errorTextColor);
			}
		} else {
			if (activity.markValid(activity.nameInput)) {
				view.setText(R.string.yuzai_address_tv_name);
				view.setTextColor(activity.normalTextColor);
			}
		}
	}

}
