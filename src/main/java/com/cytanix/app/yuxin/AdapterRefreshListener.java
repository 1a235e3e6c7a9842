/*
 * Redraws a PersonSettingAdapter each time a key arrives, ignoring the key's value;
 * PersonSettingAdapter registers it for thumbnail head loads.
 */
package com.cytanix.app.yuxin;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterRefreshListener implements LongCallback {

	final PersonSettingAdapter adapter;
	
	AdapterRefreshListener(PersonSettingAdapter personSettingAdapter) {
		adapter = personSettingAdapter;
	}

	@Override
	public void onKeyReceived(long key) {
		adapter.notifyDataSetChanged();
	}
}
