/*
 * Starts operation (0, 2) on the owning YutangLeftWord when the list is pulled to refresh.
 */
package com.cytanix.app.yutang;

import android.widget.ListView;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

class YutangRefreshListener implements PullRefreshListener<ListView> {

	final YutangLeftWord owner;
	
	YutangRefreshListener(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> view) {
		// While busy is true, further pulls start nothing. This method only sets the flag.
		if(!owner.busy){
			owner.busy = true;
			owner.startNetaOperation(0, 2);
		}
	}
	
}
