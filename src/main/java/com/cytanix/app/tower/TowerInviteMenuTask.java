/*
 * Checks the day's use count before showing the invite menu. request() has queryMark fill a fresh
 * TowerData, and onResult reads its mark, so request() must run before a caller-0 result arrives.
 */
package com.cytanix.app.tower;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.app.tower.data.TowerData;
import com.cytanix.app.yuzai.widget.dialog.SelectDialog;
import com.cytanix.util.widget.utils.NetCallback;

final class TowerInviteMenuTask implements NetCallback {

	final TowerController owner;
	
	private TowerData request;
	
	TowerInviteMenuTask(TowerController controller) {
		owner = controller;
	}
	
	@Override
	public final Object request() {
		TowerApi towerApi = new TowerApi(owner.activity.application);
		request = new TowerData();
		
		return towerApi.queryMark(request);
	}
	
	@Override
	public final void onResult(int caller, Object result) {
		if (caller == 0) 
		{
			int status = result.hashCode();
			
			if (status == 0) 
			{
				// A mark below 10 (e.g. 9) opens the menu; a mark of 10 or more shows the
				// daily-limit toast. A nonzero status shows nothing.
				if (request.mark < 10) 
				{
					// The dialog is built once and kept on the controller. Later calls show it
					// again only when it is not already showing.
					if (owner.yuzaiDialog == null) 
					{
						owner.yuzaiDialog = new SelectDialog(owner.activity, new TowerInviteMenuListener(this), new String[] { "塔吊邀请", "群邀请", "好友邀请" });
						owner.yuzaiDialog.show();
					}
					else if (!owner.yuzaiDialog.isShowing())
					{
						owner.yuzaiDialog.show();
					}
				}
				else
				{
					owner.activity.toastNow("今天使用塔吊次数已到上限");
				}
			}
		}
	}

}
