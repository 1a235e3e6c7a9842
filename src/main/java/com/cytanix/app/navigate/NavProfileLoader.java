/*
 * NetCallback that NavActivity starts on every launch without the "flag" extra. request calls
 * FriendApi.loadRecords for the application, and onResult ignores the outcome.
 */
package com.cytanix.app.navigate;

import com.cytanix.app.message.FriendApi;
import com.cytanix.util.widget.utils.NetCallback;

final class NavProfileLoader implements NetCallback{

		final NavActivity activity;

		NavProfileLoader(NavActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public Object request() {
			return new FriendApi(activity.application).loadRecords(0, false);
		}
		
		@Override
		public void onResult(int resultCode, Object result) {}
	}
