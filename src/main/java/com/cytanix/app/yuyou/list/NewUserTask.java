/*
 * Loads new users through AccountService using the activity's index, then shows them or toasts
 * when the load failed or found none. The users list is created in request and read in onResult,
 * so request must run before onResult.
 */
package com.cytanix.app.yuyou.list;

import com.cytanix.app.message.AccountService;
import com.cytanix.app.yuyou.fish.NameEntry;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

class NewUserTask implements NetCallback {

	final YuyouRecommendNewActivity activity;
	
	private ArrayList<NameEntry> users;
	
	NewUserTask(YuyouRecommendNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object request() {
		users = new ArrayList<NameEntry>();
		return new AccountService(activity.application).loadContacts(users, activity.index);
	}

	@Override
	public void onResult(int id, Object result) {
		if (id == 0 && (Integer) result == 0) {
			if (users.size() > 0) {
				activity.showUsers(users);
			} else {
				activity.toastNow("未获取到获取新用户");
			}
		} else {
			activity.toastNow("获取新用户失败");
		}
	}

}
