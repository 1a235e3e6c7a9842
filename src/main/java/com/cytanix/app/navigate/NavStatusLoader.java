/*
 * NetCallback that NavActivity starts only when EntityDao.clearAssortments returns false. request
 * calls EntitySync.syncAssortments with 0, and onResult does nothing with the result.
 */
package com.cytanix.app.navigate;

import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.widget.utils.NetCallback;

final class NavStatusLoader implements NetCallback{
		
		final NavActivity activity;

		NavStatusLoader(NavActivity activity) {
			super();
			this.activity = activity;
		}
		
		@Override
		public Object request() {
			return new EntitySync(activity.application).syncAssortments(0);
		}
		
		@Override
		public void onResult(int resultCode, Object result) {
			
		}
	}
