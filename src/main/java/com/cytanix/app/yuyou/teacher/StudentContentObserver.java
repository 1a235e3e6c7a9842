/*
 * Reloads the award-student member data whenever the observed content changes. The Handler passed
 * in decides which thread receives onChange.
 */
package com.cytanix.app.yuyou.teacher;

import android.database.ContentObserver;
import android.os.Handler;

final class StudentContentObserver extends ContentObserver {
	final YuyouAwardStudentListActivity activity;
	
	StudentContentObserver(YuyouAwardStudentListActivity activity, Handler handler){
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		// selfChange is not checked, so changes made by this app also trigger a reload.
		activity.memberLoader.reload();
	}
}
