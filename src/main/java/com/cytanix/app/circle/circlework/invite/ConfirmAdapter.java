package com.cytanix.app.circle.circlework.invite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The friends chosen for the invitation: each entry's code is under 48, shown by icon and name. */
final class ConfirmAdapter extends BaseAdapter {

	final CircleWorkConfirmActivity activity;

	ConfirmAdapter(CircleWorkConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.selectedList == null ? 0 : activity.selectedList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.selectedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_circlework_confirm, parent, false);
		}
		long code = ((CytanixMap) getItem(position)).getLong(48);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.confirm_item_icon_iv), code, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.confirm_item_name_tv), code, 1.0f);
		return convertView;
	}
}
