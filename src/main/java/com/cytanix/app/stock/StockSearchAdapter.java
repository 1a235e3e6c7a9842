package com.cytanix.app.stock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;

/**
 * Rows of the stock entities (CytanixMaps with the entity code under 48): each shows the entity's
 * name, and a tap opens its holding screen with the map under extra "651" and its level (692) under
 * extra "692", for requestCode.
 */
public class StockSearchAdapter extends BaseAdapter {

	public final int requestCode = 1;
	private final Activity activity;
	private ArrayList items = new ArrayList();

	public StockSearchAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		final CytanixMap item = (CytanixMap) getItem(position);
		view.setText(BaseApp.getInfoLoader().getName(item.getLong(48)).toString());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClassName(activity, "com.cytanix.app.stock.view.StockEntityActivity");
				intent.putExtra("651", item);
				intent.putExtra("692", String.valueOf(item.getLong(692)));
				activity.startActivityForResult(intent, requestCode);
			}
		});
		return view;
	}
}
