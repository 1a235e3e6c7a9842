/*
 * Runs on each message it receives and rewrites the countdown text of the list rows now on screen,
 * reading shared state through the controller's activity. Rows with status 1 count down a limit
 * that depends on kind, starting from mapperTime. Rows with status 0 count down one hour from
 * createTime. When a countdown reaches zero, the stored map status is advanced and the list is
 * reloaded and redrawn.
 */
package com.cytanix.app.fishmap;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.record2.LocalMap;

final class CountdownHandler extends Handler {

	final FishMapPackAdapter controller;

	CountdownHandler(FishMapPackAdapter controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// message 3 clears the refresh task, any other message refreshes the visible countdowns
		if (msg.what == 3) {
			if (controller.refreshTask != null) {
				controller.refreshTask = null;
			}
		} else {
			// Index i is both the position in activity.items and, offset by the first visible
			// position, the child index in the list view, so items must line up with the list's
			// rows.
			int first = controller.activity.listView.getFirstVisiblePosition();
			for (int i = first; i <= controller.activity.listView.getLastVisiblePosition(); i++) {
				LocalMap map = controller.activity.items.get(i);
				if (map.status == 1) {
					// Seconds elapsed since mapperTime on the server clock: the saved server time
					// plus the local seconds passed since the saved local time. Example: server
					// 5000, local 4990, now 5000 and mapperTime 4900 give 5000 - 4900 + 5000 -
					// 4990 = 110.
					long time = FishMapPackActivity.getServerTime(controller.activity) 
							- map.mapperTime 
							+ (int) (System.currentTimeMillis() / 1000) 
							- FishMapPackActivity.getLocalTime(controller.activity);
					TextView tv_time = (TextView) controller.activity.listView.getChildAt(
							i - controller.activity.listView.getFirstVisiblePosition()).findViewById(
							R.id.tv_time);
					// The limit is in milliseconds, so 110 s elapsed leaves the limit minus
					// 110000.
					long remaining = FishMapHelper.getLevelLimit(map.kind) - time * 1000;
					if (remaining > 0) {
						tv_time.setText(TimeFormatter.formatDuration(remaining));
					} else {
						// The status change runs only while the time view is visible.
						if (tv_time.getVisibility() == View.VISIBLE) {
							// countdown ran out: status 1 -> 0
							FishMapDb.updateMapStatus(controller.activity.application, 
									map.mapCode, 1, 0);
							controller.activity.loadItems(controller.activity.items);
							controller.activity.adapter.notifyDataSetChanged();
						}
					}
				} else if (map.status == 0) {
					// one hour window, shortened by the speed-up time
					long time_1 = 3600000L - 
							(FishMapPackActivity.getServerTime(controller.activity) - map.createTime 
									+ (int) (System.currentTimeMillis() / 1000) 
									- FishMapPackActivity.getLocalTime(controller.activity)) * 1000 
							- map.speedTime * 1000;
					View item = controller.activity.listView.getChildAt(i - controller.activity.listView.getFirstVisiblePosition());
					TextView tv_time = (TextView) item.findViewById(R.id.tv_basktime);
					ImageView iv_select = (ImageView) item.findViewById(R.id.iv_select);
					// Example: 600 s since createTime and speedTime 300 give 3600000 - 600000 -
					// 300000 = 2700000 ms remaining. The bask button is enabled only when kind and
					// mapperTime are also non-zero.
					if (time_1 > 0 && map.kind != 0 && map.mapperTime != 0) {
						tv_time.setText(TimeFormatter.formatDuration(time_1));
						controller.setLayeredIcon(iv_select, R.drawable.fishmap_baskmap_normal, 
								R.drawable.fishmap_baskmap_press);
						iv_select.setEnabled(true);
						iv_select.setTag(map);
						iv_select.setOnClickListener(controller.baskListener);
					} else {
						if (iv_select.getVisibility() == View.VISIBLE) {
							// window closed: status 0 -> 3
							FishMapDb.updateMapStatus(controller.activity.application, 
									map.mapCode, 0, 3);
							controller.activity.loadItems(controller.activity.items);
							controller.activity.adapter.notifyDataSetChanged();
						}
					}
				}
			}
		}
	}
}
