package com.cytanix.app.awawds;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/**
 * The identities to pick from, each row the name of its code. A tap returns the row's code and
 * identity type (the own account, type 6, as identity 0) under "code" and "identity".
 */
class AwardEntityAdapter extends BaseAdapter {

	private final Activity activity;
	private final LayoutInflater inflater;
	private ArrayList<ContentTypeHelper> datas = new ArrayList<ContentTypeHelper>();

	AwardEntityAdapter(Activity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	void setData(ArrayList<ContentTypeHelper> datas) {
		this.datas = datas;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
		final ContentTypeHelper item = datas.get(position);
		CytanixApp.getInfoLoader().setName(row, item.code, 0.0F);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("code", item.code);
				data.putExtra("identity", item.type == 6 ? 0 : item.type);
				activity.setResult(Activity.RESULT_OK, data);
				activity.finish();
			}
		});
		return row;
	}
}
