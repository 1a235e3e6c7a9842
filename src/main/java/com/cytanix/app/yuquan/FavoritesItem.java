/*
 * List row state for one favorites entry; info starts as an empty CollectInfo that the adapter's
 * fillItem fills.
 */
package com.cytanix.app.yuquan;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.struct.collect.CollectInfo;

final class FavoritesItem extends ViewState {
	
	final FavoritesAdapter adapter;
	
	public CollectInfo info;

	FavoritesItem(FavoritesAdapter adapter) {
		info = new CollectInfo();
		this.adapter = adapter;
	}
}
