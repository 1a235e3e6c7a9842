/*
 * Network callback that loads a symbol's friend records for the detail activity. request fills a
 * new list through FriendApi and returns the call's result, which onResult reads as an Integer
 * status. The list is bound only when both id and status are zero. The toast and refresh
 * completion happen only when a pull widget was given, and the loading flag is cleared on both
 * outcomes.
 */
package com.cytanix.app.yuyou.symbol;

import com.cytanix.app.message.FriendApi;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;
import com.cytanix.util.struct.message3.ShortRecord;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class SymbolDetailLoadCallback implements NetCallback {
	
	final YuyouSymbolShowDetailActivity activity;
	final PullToRefreshBase pullBase;
	
	private ArrayList<ShortRecord> loadedList;
	
	SymbolDetailLoadCallback(YuyouSymbolShowDetailActivity activity, PullToRefreshBase pullBase){
		this.activity = activity;
		this.pullBase = pullBase;
	}

	@Override
	public Object request() {
		// A new list for each request, so a repeated load does not add to the earlier result.
		loadedList = new ArrayList<ShortRecord>();
		return new FriendApi(activity.application).loadFriendSymbols(activity.symbolCode, loadedList);
	}

	@Override
	public void onResult(int id, Object result) {
		if(id == 0 && (Integer)result == 0){
			if (pullBase != null) {
				activity.toastNow("刷新成功");
				pullBase.onRefreshComplete();
			}
			activity.bindItems(loadedList);
			activity.loading = false;
		}else{
			if (pullBase != null) {
				activity.toastNow("获取鱼符信息失败");
				pullBase.onRefreshComplete();
			}
			activity.loading = false;
		}
				
	}
}
