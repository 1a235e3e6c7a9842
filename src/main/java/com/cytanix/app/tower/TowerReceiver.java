/*
 * Receives tower broadcasts and reloads the pager page whose tower item's stampTime matches the
 * intent's toCode; the second action also shows the intent's content as a toast.
 */
package com.cytanix.app.tower;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.struct.game.Stamp;

public final class TowerReceiver extends BroadcastReceiver {
	
	final TowerActivity activity;
	
	public TowerReceiver(TowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// An intent with no action would throw on equals, so every intent delivered here needs an
		// action.
		String action = intent.getAction();
		if (action.equals("tower_receiver")) {
			boolean refresh = intent.getBooleanExtra("refresh", false);
			long toCode = intent.getLongExtra("toCode", 0);
			// Nothing happens unless refresh is set, toCode is nonzero and the pager exists. The
			// first item whose stampTime equals toCode has its page reloaded.
			if (refresh && toCode != 0 && activity.pagerAdapter != null) {
				int size = activity.towerItems.size();
				for (int i = 0; i < size; i++) {
					if (toCode == activity.towerItems.get(i).stampTime) {
						activity.pagerAdapter.refreshFragment(i);
						break;
					}
				}
			}
		} else if (action.equals("tower_from_yuxin")) {
			boolean refresh = intent.getBooleanExtra("refresh", false);
			long toCode = intent.getLongExtra("toCode", 0);
			String content = intent.getStringExtra("content");
			if (refresh && toCode != 0 && activity.pagerAdapter != null) {
				int size = activity.towerItems.size();
				for (int i = 0; i < size; i++) {
					if (toCode == activity.towerItems.get(i).stampTime) {
						activity.toastNow(content);
						activity.pagerAdapter.refreshFragment(i);
						break;
					}
				}
			}
		}
	}

}
