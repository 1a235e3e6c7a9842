/*
 * Broadcast receiver that listens for PoolAck intents and, when the ack's priority equals the sort
 * activity's end time, schedules a list refresh five seconds later.
 */
package com.cytanix.app.yutang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cytanix.util.struct.game.PackedHeader;

/****
 * 鱼塘当中的有关鱼的操作的广播接收器
 */
public final class PoolAckReceiver2 extends BroadcastReceiver {
	
	final YutangSortActivity activity;

	public PoolAckReceiver2(YutangSortActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("PoolAck")
				&& intent.getSerializableExtra("PoolAck") != null) {
			PackedHeader ack = (PackedHeader) intent.getSerializableExtra("PoolAck");
			// activity.flag works as a debounce: it is set here and cleared by SortHandler after
			// the refresh, so matching acks that arrive in between schedule nothing more.
			if (ack != null && ack.priority == activity.getEndTime() && !activity.flag) {
				activity.flag = true;
				activity.handler.postDelayed(new DelayedRefreshTask(this), 5000L);
			}
		}
	}
	
}
