/*
 * Handler on the given looper that, for message 1, refreshes the sort activity and then clears its
 * flag so PoolAckReceiver2 can schedule another refresh. It holds the activity through a weak
 * reference and drops messages once the activity is gone.
 */
package com.cytanix.app.yutang;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class SortHandler extends Handler {
	private final WeakReference<YutangSortActivity> activityRef;
	
	public SortHandler(Looper looper, YutangSortActivity activity) {
		super(looper);
		activityRef = new WeakReference<YutangSortActivity>(activity);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (activityRef == null || activityRef.get() == null) {
			return;
		}
		
		switch(msg.what) {
		case 1:
			activityRef.get().refresh();
			// flag is cleared only after refresh() returns, so acks that arrive during the refresh
			// are still held back.
			activityRef.get().flag = false;
			break;
		default:
			break;
		}
	}
}
