package com.cytanix.app.backstreet;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;

/**
 * Shop picker rows of GoodsManageFilterActivity: "全部" (code 0) first, then each shop by name; the
 * caller's current filter is ticked. A tap returns the shop's code under "code".
 */
final class FilterShopAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	final GoodsManageFilterActivity activity;
	private long[] entityCodes = new long[0];

	FilterShopAdapter(GoodsManageFilterActivity activity) {
		this.activity = activity;
	}

	void setEntityCodes(long[] entityCodes) {
		this.entityCodes = entityCodes != null ? entityCodes : new long[0];
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entityCodes.length + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == 0 ? 0L : entityCodes[position - 1];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		tv.setPadding(30, 30, 30, 30);
		long code = (Long) getItem(position);
		if (code == 0) {
			tv.setText("全部");
		} else {
			CytanixApp.getInfoLoader().setName(tv, code, 0.0F);
		}
		tv.setSelected(code == activity.ex_shop_code);
		return tv;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("code", (Long) getItem(position));
		activity.setResult(android.app.Activity.RESULT_OK, intent);
		activity.finish();
	}
}
