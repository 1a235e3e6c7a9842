package com.cytanix.app.backstreet;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.backstreet.model.BackStreetItemData;

import java.util.ArrayList;

/**
 * Rows of my shops (type 1 own, 2 rented): each shop's code and income; a tapped row opens the
 * open-shop screen for it (request 50, which redraws the list on RESULT_OK).
 */
final class MyShopListAdapter extends BaseAdapter {

	final MyShopActivity activity;
	final int type;
	private final ArrayList<BackStreetItemData> data = new ArrayList<BackStreetItemData>();

	MyShopListAdapter(MyShopActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	void clearData() {
		data.clear();
		notifyDataSetChanged();
	}

	void addData(ArrayList<BackStreetItemData> items) {
		data.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		final BackStreetItemData item = data.get(position);
		tv.setText(item.shopCode + "  " + item.income + "g");
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, OpenShopActivity.class);
				intent.putExtra("itemdata", item);
				activity.startActivityForResult(intent, 50);
			}
		});
		return tv;
	}
}
