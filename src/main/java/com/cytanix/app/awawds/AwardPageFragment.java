package com.cytanix.app.awawds;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.awawds.callback.ShopCallback;

import java.util.ArrayList;

/**
 * A page of the awards screen: the awards of the identity shown in the title (code under 50,
 * the requester's identity under -30432), one name (256 of each map under 651) a row. Each
 * refresh loads the list anew; a failed or empty answer leaves the list empty.
 */
abstract class AwardPageFragment extends Fragment implements ShopCallback {

	long shopCode;
	int identity;
	final ArrayList<String> names = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	/** The engine instruction that lists this page's awards. */
	abstract int instruction();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names);
		listView.setAdapter(adapter);
		if (shopCode == 0) {
			shopCode = BaseApp.getApplication().getAccountCode();
		}
		refresh();
		return listView;
	}

	@Override
	public void onShopChanged(long shopCode, int identity) {
		this.shopCode = shopCode;
		this.identity = identity;
	}

	public void refresh() {
		CytanixMap param = new CytanixMap();
		param.put(50, shopCode);
		param.put(-30432, (long) identity);
		BaseApp.getEngineLoader().submit(0, instruction(), param, new ListCallback(shopCode));
	}

	private final class ListCallback extends EngineCallback {

		private final long code;

		ListCallback(long code) {
			this.code = code;
		}

		@Override
		public void callbackProcess(int result, CytanixMap data) {
			// An answer for an identity no longer shown is dropped.
			if (adapter == null || code != shopCode) {
				return;
			}
			names.clear();
			ArrayList rows = result == 0 && data != null ? data.getList_CytanixMap(651) : null;
			if (rows != null) {
				for (Object row : rows) {
					names.add(((CytanixMap) row).getString(256));
				}
			}
			adapter.notifyDataSetChanged();
		}
	}
}
