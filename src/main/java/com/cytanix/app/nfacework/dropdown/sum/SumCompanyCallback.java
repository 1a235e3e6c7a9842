/*
 * Starts the activity's RunControlHelper once the loader reports a key; the account value is not
 * used.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import com.cytanix.util.yuyou.LongCallback;

final class SumCompanyCallback implements LongCallback {
	final SumCompanyActivity activity;

	SumCompanyCallback(SumCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyReceived(long account) {
		activity.helper.start();
	}
}
