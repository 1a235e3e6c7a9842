/*
 * Key callback that refreshes the fragment's contact adapter whenever any key arrives; the key
 * itself is not used.
 */
package com.cytanix.app.yuba.detail;

import com.cytanix.util.yuyou.LongCallback;

final class MultiSelectionListener implements LongCallback {

	final YubaMgrSelectFragmentByMulti fragment;
	
	MultiSelectionListener(YubaMgrSelectFragmentByMulti fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onKeyReceived(long key) {
		fragment.contactAdapter.refresh();
	}
}
