package com.cytanix.app.backstreet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A tab of the goods manager: its goods, shown by goods code, narrowed to one shop and one catalog
 * (0 for all) and, after search(), to the codes that start with the typed text.
 */
public class GoodsListFragment extends Fragment {

	private LongSparseArray goods = new LongSparseArray();
	private long shopCode, catalogCode;
	private String query = "";
	final ArrayList<BackStreetItem> shown = new ArrayList<BackStreetItem>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(inflater.getContext());
		adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		show();
		return listView;
	}

	public void setGoods(LongSparseArray goods) {
		this.goods = goods;
		show();
	}

	public void filter(long shopCode, long catalogCode, boolean refresh) {
		this.shopCode = shopCode;
		this.catalogCode = catalogCode;
		if (refresh) {
			show();
		}
	}

	public void search(View anchor) {
		final EditText input = new EditText(anchor.getContext());
		input.setText(query);
		new AlertDialog.Builder(anchor.getContext()).setView(input)
				.setPositiveButton("搜索", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						query = input.getText().toString().trim();
						show();
					}
				}).show();
	}

	private void show() {
		shown.clear();
		for (int i = 0; i < goods.size(); i++) {
			BackStreetItem item = (BackStreetItem) goods.valueAt(i);
			if ((shopCode == 0 || item.entityCode == shopCode) && (catalogCode == 0 || item.value860 == catalogCode)
					&& String.valueOf(item.goodsCode).startsWith(query)) {
				shown.add(item);
			}
		}
		if (adapter != null) {
			adapter.clear();
			for (BackStreetItem item : shown) {
				adapter.add(String.valueOf(item.goodsCode));
			}
		}
	}
}
