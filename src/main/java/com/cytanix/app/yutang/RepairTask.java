/*
 * Network task that updates pool speed for an account with the given amount. On success it reloads
 * message values into a new LunchInfo and gives that to the friend adapter.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.widget.utils.NetCallback;

final class RepairTask implements NetCallback {
	final YutangPackActivity activity;
	final long id;
	final int type;

	RepairTask(YutangPackActivity activity, long acountCode, int oilAmount) {
		this.activity = activity;
		// The fields id and type hold the account code and the amount that are passed to
		// updatePoolSpeed.
		this.id = acountCode;
		this.type = oilAmount;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).updatePoolSpeed(id, type);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				LunchInfo nest = new LunchInfo();
				FishDataAccess.loadYtMsgValues(activity.application, nest);
				activity.friendAdapter.setData(nest);
				// Success uses toastNow, while every other outcome uses toast.
				activity.toastNow("修理成功");
			} else if (errorCode == 29) {
				activity.toast("没有鱼胶可以修理了");
			} else if (errorCode == 37) {
				activity.toast("当前剩余时间已经小于5分钟，无法使用");
			} else {
				activity.toast("修理失败");
			}
		}
	}
}
