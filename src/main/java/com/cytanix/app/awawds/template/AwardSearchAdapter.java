package com.cytanix.app.awawds.template;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;

import java.util.ArrayList;

/** The codes found so far (each once), shown by name; getCodes gives them back, null when none. */
final class AwardSearchAdapter extends BaseAdapter {

	final AwardSearchActivity activity;
	final ArrayList<Long> codes = new ArrayList<Long>();

	AwardSearchAdapter(AwardSearchActivity activity) {
		this.activity = activity;
	}

	void setCodes(long[] values) {
		codes.clear();
		for (long code : values) {
			codes.add(code);
		}
		notifyDataSetChanged();
	}

	void addCode(long code) {
		if (!codes.contains(code)) {
			codes.add(code);
			notifyDataSetChanged();
		}
	}

	long[] getCodes() {
		if (codes.isEmpty()) {
			return null;
		}
		long[] result = new long[codes.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = codes.get(i);
		}
		return result;
	}

	@Override
	public int getCount() {
		return codes.size();
	}

	@Override
	public Object getItem(int position) {
		return codes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixApp.getInfoLoader().setName(view, codes.get(position), 1f);
		return view;
	}
}
