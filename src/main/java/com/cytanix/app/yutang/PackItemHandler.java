/*
 * Keeps the adapter's timers live. Message 3 drops the refresh state and rebinds every row. Any
 * other message rewrites only the countdown or elapsed text of the rows on screen, without
 * rebinding them. It uses the same Grade fields and time formula as getView, so both give a row
 * the same text.
 */
package com.cytanix.app.yutang;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;

final class PackItemHandler extends Handler {
	
	final YutangPackAdapter adapter;

	PackItemHandler(YutangPackAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Message 3 is sent by setData; clearing refreshTask lets the next getView post a fresh
		// VisibleItemPoller.
		if (msg.what == 3) {
			if (this.adapter.refreshTask != null) {
				this.adapter.refreshTask = null;
			}
			this.adapter.notifyDataSetChanged();
		} else {
			// Child views are indexed from the first visible position, so row i is child i minus
			// that position.
			for (int i = this.adapter.listView.getFirstVisiblePosition(); i <= this.adapter.listView.getLastVisiblePosition(); i++) {
				int position = i;
				// With a header row, list position i maps to items[i - 1] and the header itself is
				// skipped.
				if (this.adapter.friendCount > 0) {
					position = i - 1;
					if (i == 0) {
						continue;
					}
				}
				
				Grade item = this.adapter.items.get(position);
				if (item.lossCount == -2) {
					// Elapsed seconds are baseTime - rank + (now in seconds - refTime). Once this
					// exceeds hitCount, the row is set to lossCount 0 and saved. The handler then
					// returns, so later visible rows keep their old text for this message.
					long eclT = this.adapter.activity.getBaseTime() - item.rank + (int) (System.currentTimeMillis() / 1000) - this.adapter.activity.getRefTime();
					long height = item.hitCount;
					if (eclT > height) {
						item.lossCount = 0;
						FishDataAccess.setPodStatus(this.adapter.activity, item.serialNo, item.lossCount);
						return;
					}
					long rcd = eclT * 1000;
					long record = height * 1000;
					((TextView) this.adapter.listView.getChildAt(i - this.adapter.listView.getFirstVisiblePosition())
							.findViewById(R.id.tv_time_down)).setText(TimeFormatter.formatCountdown(rcd, (int) record));
				} else if (item.lossCount == 1) {
					TextView textView = (TextView) this.adapter.listView.getChildAt(i - this.adapter.listView.getFirstVisiblePosition())
							.findViewById(R.id.tv_time_up);
					long df = this.adapter.activity.getBaseTime() - item.bonus + (int) (System.currentTimeMillis() / 1000) - this.adapter.activity.getRefTime();// 时间差
					textView.setText(YutangPackAdapter.formatDuration(df * 1000));
				} else if (item.lossCount == 3) {
					TextView textView = (TextView) this.adapter.listView.getChildAt(i - this.adapter.listView.getFirstVisiblePosition())
							.findViewById(R.id.tv_time_up);
					long diff = this.adapter.activity.getBaseTime() - item.rank + (int) (System.currentTimeMillis() / 1000) - this.adapter.activity.getRefTime();// 时间差
					// lossCount 3 counts down over a fixed 1800-second span, matching getView.
					long rod = 1800 * 1000;
					textView.setText(TimeFormatter.formatCountdown(diff * 1000, (int) rod));
				}
			}
		}
	}
	
}
