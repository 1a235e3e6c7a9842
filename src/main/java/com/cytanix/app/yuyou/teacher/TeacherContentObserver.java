/*
 * Reloads the teacher list adapter whenever the observed friend records change; the Handler passed
 * in decides which thread delivers onChange.
 */
package com.cytanix.app.yuyou.teacher;

import android.database.ContentObserver;
import android.os.Handler;

final class TeacherContentObserver extends ContentObserver {

	final YuyouTeacherListActivity activity;

	TeacherContentObserver(YuyouTeacherListActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.adapter.reload();
	}

}
