package com.cytanix.app.backstreet.notice;

import android.view.View;

import cn.cytanix.nemo.logic.chain.ChainNotice;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.net.model.ElementRoleInfo;

import java.util.ArrayList;

/**
 * Fills the notice screen's adverts from the answer: the list under 19, each with type 663, shop 664,
 * goods 665 and URL 666 (keys assumed, as in BackStreetLogic.loadNoticeBoard), and the user's
 * merchants from the rows under 651. No adverts shows the no-data layout.
 */
final class NoticesLoadCallback extends EngineCallback {

	final BackStreetNoticeMainActivity activity;

	NoticesLoadCallback(BackStreetNoticeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.adapter.dataList.clear();
		if (what == 0 && data != null && data.isContainTag(19)) {
			ArrayList list = data.getList_CytanixMap(19);
			for (int i = 0; i < list.size(); i++) {
				CytanixMap m = (CytanixMap) list.get(i);
				ChainNotice notice = new ChainNotice();
				notice.type = (int) m.getLong(663);
				notice.shopCode = m.getLong(664);
				notice.goodsCode = m.getLong(665);
				notice.url = m.getString(666);
				activity.adapter.dataList.add(notice);
			}
		}
		// The same answer (NetRequest type 2) carries the user's merchants, as the visitors screen
		// reads it: they become the shops an advert can be bid for.
		if (what == 0 && data != null && data.getList_CytanixMap(651) != null) {
			ArrayList roles = data.getList_CytanixMap(651);
			for (int i = 0; i < roles.size(); i++) {
				activity.publisher.add(new ElementRoleInfo((CytanixMap) roles.get(i)).elementCode);
			}
		}
		activity.adapter.notifyDataSetChanged();
		activity.noDataLayout.setVisibility(activity.adapter.dataList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
