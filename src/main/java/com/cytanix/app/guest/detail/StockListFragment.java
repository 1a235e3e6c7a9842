package com.cytanix.app.guest.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.guest.data.GuestDataManager;
import com.cytanix.app.guest.util.GuestUtil;

import java.util.ArrayList;

/** The five stock levels, highest first, with their number of holders; a tap lists the holders. */
public class StockListFragment extends GuestListFragment {

	@Override
	void fill(ArrayList<String> rows) {
		for (int position = 0; position < 5; position++) {
			rows.add(GuestUtil.getStockLevelName(position) + "  "
					+ GuestDataManager.getInstance().getStockers(5 - position).size() + "人");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), StockerDetailActivity.class);
		intent.putExtra("stock_position", position);
		intent.putExtra("shopcode", GuestDataManager.getInstance().getShopCode());
		startActivity(intent);
	}
}
