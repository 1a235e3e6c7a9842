/*
 * Network task that submits the selected members as a team invite for the activity's tower, then
 * toasts the outcome. request() builds the call from the activity's fields, and onResult maps the
 * returned status code to a message.
 */
package com.cytanix.app.tower;

import java.util.ArrayList;

import com.cytanix.app.tower.data.TowerApi;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.NetCallback;

final class InviteSendTask implements NetCallback {

	final TowerInviteListActivity activity;
	final ArrayList list;
	
	InviteSendTask(TowerInviteListActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public Object request() {
		// fails early when nobody was selected
		list.get(0);
		
		TowerApi towerApi = new TowerApi(activity.application);
		
		// playerCodes must hold at least three entries. Entries 1 and 2 are narrowed to int before
		// the call, and the second argument is always 0.
		return towerApi.battleWithTeam(activity.crowCode, 0, activity.playerCodes[0], (int) activity.playerCodes[1], (int) activity.playerCodes[2], list, activity.code);
	}
	
	@Override
	public void onResult(int caller, Object result) {
		// Only caller 0 is handled; a result for any other caller is ignored.
		if (caller == 0) 
		{
			// The result must be non-null. For an Integer, hashCode returns the value itself, so a
			// result of 1282 gives status 1282.
			int status = result.hashCode();
			
			// Both 0 and 30 count as a submitted invite ("邀请已提交").
			if (status == 0 || status == 30) 
			{
				activity.toastNow("邀请已提交");
			}
			else if (status == 1282) 
			{
				activity.toastNow("您与对方不是好友关系");
			}
			else if (status == 82) 
			{
				activity.toastNow("群邀请模式下被邀请人code为0");
			}
			else if (status == 80) 
			{
				activity.toastNow("鱼数错误");
			}
			else if (status == 81) 
			{
				activity.toastNow("塔主为空");
			}
			else if (status == 32)
			{
				activity.toastNow("用户帐号鱼不足");
			}
			else if (status == 51)
			{
				activity.toastNow("每天最多拉10人");
			}
			else if (status == 105)
			{
				activity.toastNow("塔主不能使用塔吊");
			}
			else 
			{
				// Any code without its own toast goes to StatusMessages.getStatusText.
				StatusMessages.getStatusText(activity.application, status, 0);
			}	
		}
	}	
}
