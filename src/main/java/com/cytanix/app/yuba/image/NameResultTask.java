/*
 * Main-thread step after a pull: on result 0 it reads the club's creator from the local group
 * table and calls the callback only when that code is non-zero.
 */
package com.cytanix.app.yuba.image;

import android.content.Context;

import com.cytanix.util.data.QuanGroupDao;

final class NameResultTask implements Runnable {
	
	final NameLoadTask task;
	final int result;
	
	NameResultTask(NameLoadTask task, int result) {
		this.task = task;
		this.result = result;
	}
	
	@Override
	public final void run() {
		if (result == 0) {
			long userCode = QuanGroupDao.getGroupCreator((Context) task.owner.activity.application, task.clubCode);
			if (userCode != 0L) {
				task.callback.onKeyReceived(userCode);
			}
		}
	}
}
