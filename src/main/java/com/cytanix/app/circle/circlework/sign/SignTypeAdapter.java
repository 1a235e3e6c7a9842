package com.cytanix.app.circle.circlework.sign;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.circle.circlework.model.CircleWorkSignTypeMapper;

/** The sign types in the screen's order, by name; the chosen one is marked. */
final class SignTypeAdapter extends BaseAdapter {

	final CircleWorkSignActivity activity;

	SignTypeAdapter(CircleWorkSignActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.signTypes.length;
	}

	@Override
	public Object getItem(int position) {
		return activity.signTypes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setGravity(Gravity.CENTER);
		view.setPadding(activity.padding, activity.padding, activity.padding, activity.padding);
		view.setText(CircleWorkSignTypeMapper.getTypeName(activity.signTypes[position].type));
		view.setSelected(position == activity.selectedIndex);
		view.setTextColor(position == activity.selectedIndex ? 0xFF1E88E5 : 0xFF333333);
		return view;
	}
}
