/*
 * Reloads the award-teacher member data whenever the observed content changes. The given Handler
 * decides which thread runs onChange.
 */
package com.cytanix.app.yuyou.teacher;

import android.database.ContentObserver;
import android.os.Handler;

final class TeacherContentObserver2 extends ContentObserver {
	final YuyouAwardTeacherListActivity activity;
	
	TeacherContentObserver2(YuyouAwardTeacherListActivity activity, Handler handler){
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange) {
		// selfChange is not checked, so every change notification causes a reload.
		activity.memberLoader.reload();
	}
}
