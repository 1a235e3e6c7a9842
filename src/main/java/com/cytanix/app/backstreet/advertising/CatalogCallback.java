package com.cytanix.app.backstreet.advertising;

import cn.cytanix.nemo.logic.model.CatalogItem;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/** The account's goods (shelf reply, rows under 651): their catalogs (860), each once, fill the picker. */
final class CatalogCallback extends EngineCallback {

	final GoodsCatalogNumberActivity activity;

	CatalogCallback(GoodsCatalogNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		activity.pullRefresh.onPullDownRefreshComplete();
		if (what != 0 || data == null || data.getList_CytanixMap(651) == null) {
			return;
		}
		ArrayList rows = data.getList_CytanixMap(651);
		ArrayList catalogs = new ArrayList();
		ArrayList seen = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			long catalog = ((CytanixMap) rows.get(i)).getLong(860);
			if (!seen.contains(catalog)) {
				seen.add(catalog);
				CatalogItem item = new CatalogItem();
				item.catalog = catalog;
				catalogs.add(item);
			}
		}
		activity.adapter.setData(catalogs);
	}
}
