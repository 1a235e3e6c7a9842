/*
 * Queries the tower's current game and, on success, lists the players in the host dialog.
 * request() stores the filled TowerData in the request field, and the TowerJoinClickListener
 * handed to the dialog reads that field later.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.app.tower.data.TowerData;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerJoinTask implements NetCallback {
	
	final TowerController owner;
	final TowerGameDialog host;
	
	TowerData request;
	
	TowerJoinTask(TowerController controller, TowerGameDialog dialog) {
		owner = controller;
		host = dialog;
	}
	
	@Override
	public Object request() {
		TowerApi towerApi = new TowerApi(owner.activity.application);
		request = new TowerData();
		// cursor is narrowed to a byte for the query.
		return towerApi.queryBoss(owner.towerInfo.timeStamp, (byte) owner.towerInfo.cursor, request);
	}
	
	@Override
	public void onResult(int caller, Object result) {
		if (caller == 0) 
		{
			int status = result.hashCode();
			
			if (status == 0) 
			{
				// The current user code is passed along with the player ids, extra data and count.
				host.showPeers(owner.session, request.ids, request.extra, request.count, owner.activity.application.getUserCode(), new TowerJoinClickListener(this));
			}
			else if (status == 1805)
			{
				owner.activity.toastNow("鱼塔未开放");
			}
			else if (status == 1806)
			{
				owner.activity.toastNow("玩家未报名");
			}
			else if (status == 53)
			{
				// Statuses 53 and 31 show the same finished-game toast.
				owner.activity.toastNow("牌局已经结束，请重新拿牌");
			}
			else if (status == 31)
			{
				owner.activity.toastNow("牌局已经结束，请重新拿牌");
			}
			else if (status == 35)
			{
				owner.activity.toastNow("塔已建成");
				// Only the already-built case (35) also closes the host dialog.
				host.close();
			}
			else
			{
				StatusMessages.getStatusText(owner.activity.application, status, 0);
			}
		}
	}
}
