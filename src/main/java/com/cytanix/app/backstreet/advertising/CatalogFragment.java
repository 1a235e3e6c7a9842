package com.cytanix.app.backstreet.advertising;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Second page of the advert goods picker: the user's goods of the catalog kept in the screen's
 * "catalog" extra. A tapped goods goes back to the advert setup with result code 101: its picture
 * as "url" and its link as "link".
 * Protocol choice: in the shelf reply's goods rows the picture is read under 651 (the first of its
 * "┇┇"-separated urls, as the goods list reads it) and the link under 266 (as the street rows).
 */
public class CatalogFragment extends Fragment implements AdapterView.OnItemClickListener {

	final ArrayList<CytanixMap> goods = new ArrayList<CytanixMap>();
	ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadGoods(getActivity().getIntent().getLongExtra("catalog", 0));
		return listView;
	}

	private void loadGoods(final long catalog) {
		CytanixMap params = new CytanixMap();
		params.put(51, BaseApp.getApplication().getAccountCode());
		params.put(739, 1L);
		BaseApp.getEngineLoader().submit(2, 3735572, params, new EngineCallback() {
			@Override
			public void callbackProcess(int what, CytanixMap data) {
				if (what != 0 || data == null || data.getList_CytanixMap(651) == null || adapter == null) {
					return;
				}
				ArrayList rows = data.getList_CytanixMap(651);
				for (int i = 0; i < rows.size(); i++) {
					CytanixMap row = (CytanixMap) rows.get(i);
					if (row.getLong(860) == catalog) {
						goods.add(row);
						adapter.add(row.getString(256));
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CytanixMap row = goods.get(position);
		String url = row.getString(651);
		int end = url == null ? -1 : url.indexOf("┇┇");
		Intent data = new Intent();
		data.putExtra("url", end < 0 ? url : url.substring(0, end));
		data.putExtra("link", row.getString(266));
		getActivity().setResult(101, data);
		getActivity().finish();
	}
}
