/*
 * Forwards each pull-to-refresh gesture on the card list to CardActivity.loadCards(true).
 */
package com.cytanix.app.fishbag;

import android.widget.ListView;

import com.cytanix.app.yuyou.widget.pullwidget.PullRefreshListener;
import com.cytanix.app.yuyou.widget.pullwidget.PullToRefreshBase;

final class CardRefreshListener implements PullRefreshListener<ListView> {

	final CardActivity activity;
	
	CardRefreshListener(CardActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadCards(true);
	}
	
}
