/*
 * Shows the whole seconds left in a cell's timer and decides what the cell shows when the timer
 * ends. If the item's masked value equals userId, it shows the facenest_btn_up button. Otherwise
 * it starts a RobCountdownTimer for the remaining seconds, unless the mode is 40, 32 or 33. The
 * new timer is stored in the adapter's countdowns under the holder's position.
 */
package com.cytanix.app.yutang;

import android.os.CountDownTimer;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.SlotInfo;

class UpCountdownTimer extends CountDownTimer {

	final YutangItemAdapter owner;
	private ItemViewHolder holder;
	
	public UpCountdownTimer(YutangItemAdapter owner, ItemViewHolder holder, long millisInFuture, long countDownInterval) {
		super(millisInFuture, 1000);
		this.owner = owner;
		this.holder = holder;
	}

	public void cancelTimer(){
		this.cancel();
	}
	
	@Override
	public void onFinish() {
		holder.timerView.setVisibility(View.GONE);
		// When userId equals the fragment's nest code, only the timer view is hidden.
		if(owner.userId != owner.fragment.getNestCode()){
			SlotInfo item = (SlotInfo) owner.getItem(holder.position);
			int mode = SlotInfo.getMode(item.timeA);
			
			if(item.masked == owner.userId){
				holder.actionImage.setImageResource(R.drawable.facenest_btn_up);
				holder.actionView.setVisibility(View.VISIBLE);
				return;
			}
			
			// 这些模式下不开始抢的倒计时
			if(mode == 40 || mode == 32 || mode == 33){
				return;
			}
			
			// Seconds left are robLimit minus the time since timeB, in server seconds. For
			// example, robLimit 600, serverTime 1000, timeB 900 and 20 device seconds since
			// baseTime give 600 - 120 = 480.
			int restSeconds = (owner.robLimit - (owner.serverTime - item.timeB + (int) (System.currentTimeMillis()/1000) - owner.baseTime));
			RobCountdownTimer countdownTimer = new RobCountdownTimer(owner, holder, restSeconds * 1000, 1000);
			
			// Any countdown already stored for this position is dismissed and removed first, so
			// two timers never write to the same holder.
			if(owner.countdowns.get(holder.position) != null){
				owner.countdowns.get(holder.position).dismiss();
				owner.countdowns.remove(holder.position);
			}
			holder.countdownText.setVisibility(View.VISIBLE);
			countdownTimer.start();
			
			owner.countdowns.put(holder.position, countdownTimer);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division shows whole seconds, so 4999 ms shows 4.
		holder.secondsText.setText(millisUntilFinished / 1000 + "");
	}

}
