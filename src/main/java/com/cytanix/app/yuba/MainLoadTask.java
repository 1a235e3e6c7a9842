/*
 * Syncs the club's info. On success it reads the account's member type for the club, stores it as
 * the application mode and builds the main activity's fragments.
 */
package com.cytanix.app.yuba;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.ClubInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class MainLoadTask implements NetCallback {

	final YubaMainActivity activity;

	final ClubInfo info;
	
	MainLoadTask(YubaMainActivity activity, ClubInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public Object request() {
		ClubSync sync = new ClubSync(activity.application);
		int state = sync.syncClubInfo(info);
		
		return state;
	}

	@Override
	public void onResult(int code, Object result) {
		if(code != 0 || result == null)
			return;
		if (result.hashCode() == 0) {
			int type = ClubDao.getMemberType(
					activity.application, activity.application.getClubCode(), activity.application.getAccountCode());
			// The mode is set before initFragments because group loading and tab switching read
			// getMode.
			activity.application.setMode(type);
			
			YubaMainActivity.initFragments(activity);
		} else {
			// Statuses other than 0 and 1810 are dropped silently, and the fragments are not
			// built.
			if (result.hashCode() == 1810) {
				activity.toast("该鱼吧已关闭");
			}
		}
	}
}
