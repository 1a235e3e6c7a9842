/*
 * Worker-thread step of HeadImageLoader for one page index. The database read and any blocking
 * pull both run off the main thread, and all view work is posted to the main-looper handler as
 * HeadUpdateTask or HeadResultTask.
 */
package com.cytanix.app.yuba.image;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.PageInfo;

/**
 * Runs on the executor thread. A stored notice with a title is shown directly; otherwise the notice
 * is fetched with the given club code.
 */
final class HeadLoadTask implements Runnable {
	
	final HeadImageLoader owner;
	final int id;
	final TextView nameView;
	final TextView descView;
	final String path;
	final ImageView imageView;
	/**
	 * Club code for the pull, taken from loadImage's offset argument.
	 */
	final long extra;
	
	HeadLoadTask(HeadImageLoader owner, int id, TextView nameView, TextView descView, String path,
			ImageView imageView, long extra) {
		this.owner = owner;
		this.id = id;
		this.nameView = nameView;
		this.descView = descView;
		this.path = path;
		this.imageView = imageView;
		this.extra = extra;
	}
	
	@Override
	public final void run() {
		PageInfo info = new PageInfo(); 
		info.code = id;
		ClubDao.loadNotice(owner.activity, info);
		if (!TextUtils.isEmpty(info.title)) {
			// Posted without checking the view tag, unlike the pull path below.
			owner.handler.post(new HeadUpdateTask(this, info));
		} else {
			ClubSync sync = new ClubSync(owner.activity.application);
			info.clubCode = extra;
			info.code = id;
			int result = sync.pullNotice(info);
			Object tag = nameView.getTag();
			// Posts only if the name view still carries this page index; the result code goes
			// along unchecked, and HeadResultTask filters it.
			if (tag != null && tag instanceof Integer && id == (Integer) tag) {
				owner.handler.post(new HeadResultTask(this, result, info));
			}
		}
	}
}
