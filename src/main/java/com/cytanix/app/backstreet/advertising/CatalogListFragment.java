package com.cytanix.app.backstreet.advertising;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.logic.catalog.CatalogUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * First page of the advert goods picker: the catalogs of the user's goods (the shelf reply of
 * GoodsCatalogNumberActivity: rows under 651, catalog 860, each once). A tapped catalog is kept as
 * the screen's "catalog" extra and its goods page is shown.
 */
public class CatalogListFragment extends Fragment implements AdapterView.OnItemClickListener {

	final ArrayList<Long> catalogs = new ArrayList<Long>();
	ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		catalogs.clear();
		loadCatalogs();
		return listView;
	}

	private void loadCatalogs() {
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
					long catalog = ((CytanixMap) rows.get(i)).getLong(860);
					if (!catalogs.contains(catalog)) {
						catalogs.add(catalog);
						adapter.add(CatalogUtil.getCatalogName((int) catalog));
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		getActivity().getIntent().putExtra("catalog", catalogs.get(position));
		((CatalogListener) getActivity()).showCatalogFragment();
	}
}
