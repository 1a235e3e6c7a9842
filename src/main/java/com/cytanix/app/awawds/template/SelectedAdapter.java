package com.cytanix.app.awawds.template;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;

/** The winners picked so far (the screen's selectedCodes), shown by name. */
final class SelectedAdapter extends BaseAdapter {

	final AwardSelectWinnerActivity activity;

	SelectedAdapter(AwardSelectWinnerActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.selectedCodes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.selectedCodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		CytanixApp.getInfoLoader().setName(view, (Long) activity.selectedCodes.get(position), 1f);
		return view;
	}
}
