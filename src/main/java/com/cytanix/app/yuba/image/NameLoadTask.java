/*
 * Worker-thread step of NameLoader: pulls one club's info with a blocking call, then posts
 * NameResultTask to the main-looper handler. It posts only if the text view's tag still equals
 * this club code, so a view reused for another club gets no callback.
 */
package com.cytanix.app.yuba.image;

import android.widget.TextView;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.yuyou.LongCallback;

final class NameLoadTask implements Runnable {
	
	final NameLoader owner;
	final long clubCode;
	final TextView view;
	final LongCallback callback;
	
	NameLoadTask(NameLoader owner, long clubCode, TextView view, LongCallback callback) {
		this.owner = owner;
		this.clubCode = clubCode;
		this.view = view;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		ClubSync sync = new ClubSync(owner.activity.application);
		long code = clubCode;
		owner.activity.application.getUserId2();
		int result = sync.pullClubInfo(code);
		Object tag = view.getTag();
		if (tag != null && tag instanceof Long && clubCode == (Long) tag) {
			owner.handler.post(new NameResultTask(this, result));
		}
	}
}
