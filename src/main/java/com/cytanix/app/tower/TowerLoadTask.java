/*
 * Queries the tower's current game using the controller's timeStamp and cursor, filling a fresh
 * TowerData. onResult reacts only to a caller-0 result with a nonzero status, which it passes to
 * StatusMessages; success shows nothing.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.app.tower.data.TowerData;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerLoadTask implements NetCallback {

	final TowerController owner;
	
	private TowerData request;
	
	TowerLoadTask(TowerController controller) {
		owner = controller;
	}
	
	@Override
	public Object request() {
		TowerApi towerApi = new TowerApi(owner.activity.application);
		request = new TowerData();
		
		return towerApi.queryBoss(owner.towerInfo.timeStamp, (byte) owner.towerInfo.cursor, request);
	}
	
	@Override
	public void onResult(int caller, Object result) {
		if (caller == 0) 
		{
			int status = result.hashCode();
			
			if (status != 0) 
			{
				StatusMessages.getStatusText(owner.activity.application, status, 0);
			}
		}
	}

}
