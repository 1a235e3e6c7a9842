/*
 * Runs the adapter's refresh messages on the handler's thread. Message 3 clears the adapter's
 * tick-runnable reference and rebinds every row. Any other message walks the visible rows that are
 * waiting, as SortTickRunnable decides. For each one it updates the remaining countdown or, once
 * the countdown has run out, swaps it for the rob button.
 */
package com.cytanix.app.yutang;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yutang.helper.TimeFormatter;
import com.cytanix.util.struct.game.SlotInfo;

final class SortRefreshHandler extends Handler {

	final YutangSortAdapter adapter;

	SortRefreshHandler(YutangSortAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 3) {
			// Clearing the reference lets the next getView schedule a new tick loop. release
			// removes the old callback but leaves the field set.
			if (adapter.refreshRunnable != null) {
				adapter.refreshRunnable = null;
			}
			adapter.notifyDataSetChanged();
		} else {
			int firstPosition = adapter.listView.getFirstVisiblePosition();
			for (int i = firstPosition; i <= adapter.listView.getLastVisiblePosition(); i++) {
				SlotInfo item = (SlotInfo) adapter.getItem(i);
				int userstatus = SlotInfo.getGroup(item.index);
				int isShow = SlotInfo.getMode(item.timeA);
				// The same test as SortTickRunnable: group 3, the viewer is not the owner, and the
				// mode is not 40, 32 or 33.
				boolean readyFish = userstatus == 3 && !adapter.isOwner && (isShow!=40 && isShow!=32 && isShow!=33);

				if (readyFish) {
					// ListView children are indexed from the first visible row, so position i maps
					// to child i minus that position.
					View childView = adapter.listView.getChildAt(i - adapter.listView.getFirstVisiblePosition());
					TextView fishingText = (TextView) childView.findViewById(R.id.tv_fishing);
					ImageView robImage = (ImageView) childView.findViewById(R.id.iv_rob);
					// Seconds since the item's timeB in estimated server time. The adapter's
					// getView uses the same formula.
					int positionSeconds = adapter.serverStart - item.timeB + (int) (System.currentTimeMillis() / 1000) - adapter.serverTimeOffset;
					// For example, a countdownLimit of 1800 and 1700 elapsed seconds leave 100000
					// ms to show. At 1800 or more the result is zero or less, and the rob button
					// appears instead.
					long timer = (adapter.countdownLimit - positionSeconds) * 1000;

					if (timer > 0) {
						fishingText.setText("" + TimeFormatter.formatDuration(timer));
						fishingText.setVisibility(View.VISIBLE);
					} else {
						fishingText.setText("");
						fishingText.setVisibility(View.GONE);
						robImage.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
}
