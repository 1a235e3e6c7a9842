package com.cytanix.app.backstreet.qrcode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** The shopping guides of the rebate screen, by name (account 48); a tapped guide is asked for the rebate. */
final class GuideAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final DiscountScanActivity activity;
	private ArrayList data = new ArrayList();

	GuideAdapter(DiscountScanActivity activity) {
		this.activity = activity;
	}

	void setData(ArrayList data) {
		this.data = data;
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
		tv.setPadding(20, 20, 20, 20);
		CytanixApp.getInfoLoader().setName(tv, ((CytanixMap) data.get(position)).getLong(48), 0.0F);
		return tv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.scanRebate(((CytanixMap) data.get(position)).getLong(48));
	}
}
