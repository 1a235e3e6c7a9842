/*
 * Sends a visit request for the given Point and acts on its integer result. 0 opens the fragment's
 * visit dialog, 30 opens an OutTimeDialog built with request.currency, and anything else toasts a
 * load failure.
 */
package com.cytanix.app.yutang.entity;

import com.cytanix.app.message.PoolSync;
import com.cytanix.app.yutang.entity.outtime.OutTimeDialog;
import com.cytanix.util.struct.game.Point;
import com.cytanix.util.widget.utils.NetCallback;

final class ItemEntityLoadTask implements NetCallback {
	
	final YutangItemEntityOutSideFragment fragment;
	final Point request;

	ItemEntityLoadTask(YutangItemEntityOutSideFragment fragment, Point request) {
		this.fragment = fragment;
		this.request = request;
	}
	
	@Override
	public Object request() {
		return new PoolSync(fragment.mainActivity.application).requestVisit(request);
	}

	@Override
	public void onResult(int errCode, Object result) {
		// A nonzero errCode means the call failed, and nothing is shown.
		if (errCode == 0) {
			int error = (Integer) result;
			if (error == 0) {
				fragment.showVisitDialog();
			} else if (error == 30) {
				OutTimeDialog dialog = new OutTimeDialog(fragment.mainActivity, request.currency);
				dialog.show();
			} else {
				fragment.toast("读取数据失败");
			}
		}
	}
}
