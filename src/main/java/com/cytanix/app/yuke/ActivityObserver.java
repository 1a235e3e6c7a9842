/*
 * Content observer that moves the owning YukeActivity to its first tab when the watched content
 * changes. On a change it re-enables the sort button with its sort icon, sets mode 0 and shows the
 * tab layout and fragment. It then unregisters the activity's observer, so later changes no longer
 * reach it.
 */
package com.cytanix.app.yuke;

import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;

import com.cytanix.app.R;

final class ActivityObserver extends ContentObserver {
	
	final YukeActivity activity;
	
	@Override
	public final boolean deliverSelfNotifications() {
		return super.deliverSelfNotifications();
	}
	
	ActivityObserver(YukeActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}
	
	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		//机主默认是我的鱼客
		activity.searchButton.setImageResource(R.drawable.ic_yuke_sort);
		activity.searchButton.setClickable(true);
		// Mode must be set before showFragment reads it.
		activity.mode = 0;
		activity.selectLayout.setVisibility(View.VISIBLE);
		activity.showFragment(activity.mode);
		if(activity.observer != null) activity.getContentResolver().unregisterContentObserver(activity.observer);
	}
	
}
