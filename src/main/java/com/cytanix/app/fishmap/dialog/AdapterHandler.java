/*
 * Refreshes the countdown text of the list rows visible in the harvest pick dialog and stops the
 * countdown when told to. CountdownTask sends message 2 each second, and FishAdapter.release sends
 * message 3. For each visible row, the remaining part of one hour is computed from the dialog's
 * server and local clocks. A row whose time has run out loses its timer text and gets an enabled
 * select button.
 */
package com.cytanix.app.fishmap.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.util.struct.record2.LocalMap;

final class AdapterHandler extends Handler {
	final FishAdapter adapter;

	AdapterHandler(FishAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		String logText = "msg.what = " + msg.what;
		// Message 3 only drops the adapter's countdown task reference. Any other value refreshes
		// the rows, provided the dialog is still showing.
		if (msg.what == 3) {
			if (adapter.countdownTask != null) {
				adapter.countdownTask = null;
			}
		} else if (adapter.parent.isShowing()) {
			// Only rows between the first and last visible positions have child views, so the
			// child index is the position minus the first visible position.
			for (int i = this.adapter.parent.listView.getFirstVisiblePosition(); i <= this.adapter.parent.listView
					.getLastVisiblePosition(); i++) {
				LocalMap info = this.adapter.parent.items.get(i);
				// Elapsed seconds since the item was created, then the remaining part of one hour
				long elapsed = this.adapter.parent.getServerTime(this.adapter.parent.selected) - info.createTime
						+ (int) (System.currentTimeMillis() / 1000L)
						- this.adapter.parent.getLocalTime(this.adapter.parent.selected);
				// Remaining milliseconds out of one hour. For example, 600 elapsed seconds gives
				// 3600000 - 600000 = 3000000 ms, which is fifty minutes.
				long now = 3600000L - elapsed * 1000L;
				View view = adapter.parent.listView.getChildAt(i - this.adapter.parent.listView.getFirstVisiblePosition());
				TextView timeText = (TextView) view.findViewById(R.id.tv_time);
				if (now > 0L) {
					timeText.setText(TimeFormatter.formatDuration(now));
				} else {
					// Once the hour has passed, the timer is hidden and the button gets the same
					// look, tag and listener that getView sets.
					timeText.setVisibility(View.GONE);
					Button selectButton = (Button) view.findViewById(R.id.bt_select);
					selectButton.setBackgroundResource(R.drawable.fishmap_select);
					selectButton.setEnabled(true);
					selectButton.setTag(info);
					selectButton.setOnClickListener(this.adapter.clickListener);
				}
			}
		}
	}
}
