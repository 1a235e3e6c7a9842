/*
 * Counts down a seat's struggle phase in whole seconds. When it ends, it hides the struggle view
 * and, for a signed-in account other than the entity's, decides what comes next. It shows the up
 * button if the seat's masked account is the viewer, or otherwise starts a ChairCountdownTimer for
 * the rob wait.
 */
package com.cytanix.app.yutang.entity;

import android.os.CountDownTimer;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.SlotInfo;

final class StruggleCountdownTimer extends CountDownTimer {

	FaceNestAdapter adapter;
	
	private ViewHolder holder;

	protected StruggleCountdownTimer(FaceNestAdapter adapter, ViewHolder holder) {
		super(0, 0);
		this.adapter = adapter;
		this.holder = holder;
	}

	public void cancelTimer() {
		cancel();
	}

	@Override
	public void onFinish() {
		holder.struggleLayout.setVisibility(View.GONE);
		if (adapter.userId != adapter.fragment.getEntityCode()) {
			SlotInfo info = (SlotInfo) adapter.getItem(holder.position);
			int rate = SlotInfo.getMode(info.timeA);
			if (info.masked == adapter.userId) {
				holder.upImage.setImageResource(R.drawable.facenest_btn_up);
				holder.upLayout.setVisibility(View.VISIBLE);
			} else {
				// Modes 40, 32 and 33 get no rob countdown.
				if (rate != 40 && rate != 32 && rate != 33) {
					// Seconds already spent since timeB; e.g. maxCountdownSeconds 1800 and
					// countTime 300 start a 1,500,000 ms countdown.
					int countTime = adapter.startTime - info.timeB + (int) (System.currentTimeMillis() / 1000) - adapter.timeOffset;
					ChairCountdownTimer timer = new ChairCountdownTimer(adapter, holder, (adapter.maxCountdownSeconds - countTime) * 1000, 1000);
					// An earlier rob timer at this position is cancelled and removed first, so
					// robTimers holds at most one per position.
					if (adapter.robTimers.get(holder.position) != null) {
						ChairCountdownTimer t = adapter.robTimers.get(holder.position);
						t.cancelAndHide();
						adapter.robTimers.remove(holder.position);
					}
					holder.bottomText.setVisibility(View.VISIBLE);
					timer.start();

					adapter.robTimers.put(holder.position, timer);
				}
			}
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, e.g. 4500 ms shows 4.
		holder.struggleText.setText((millisUntilFinished / 1000) + "");
	}
}
