/*
 * Worker-thread step of ClubImageLoader: syncs one club's data, then hands the result to
 * ClubUpdateTask on the main looper. It does so only if the text view's tag still equals this club
 * code, so a view reused for another club is not filled.
 */
package com.cytanix.app.yuba.image;

import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.struct.protocol.ClubInfo;

final class ClubLoadTask implements Runnable {
	
	final ClubImageLoader owner;
	final long clubCode;
	final TextView view;
	final String path;
	final ImageView imageView;
	
	ClubLoadTask(ClubImageLoader owner, long clubCode, TextView view, String path, ImageView imageView) {
		this.owner = owner;
		this.clubCode = clubCode;
		this.view = view;
		this.path = path;
		this.imageView = imageView;
	}
	
	@Override
	public final void run() {
		ClubInfo info = new ClubInfo();
		info.createCode = clubCode;
		ClubSync sync = new ClubSync(owner.activity.application);
		int result = sync.syncClubMembers(info);
		Object tag = view.getTag();
		if (tag != null && tag instanceof Long && clubCode == (Long) tag) {
			owner.handler.post(new ClubUpdateTask(this, result, info));
		}
	}
}
