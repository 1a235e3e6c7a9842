/*
 * NetCallback that NavActivity starts only when FriendDataHelper reports no nations stored.
 * request runs ResourceSync.syncNations, and the empty onResult discards its result.
 */
package com.cytanix.app.navigate;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.util.widget.utils.NetCallback;

final class NavSettingsLoader implements NetCallback{
		
		final NavActivity activity;

		NavSettingsLoader(NavActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public Object request() {
			return new ResourceSync(activity.application).syncNations();
		}
		
		@Override
		public void onResult(int resultCode, Object result) {
			
		}
	}
