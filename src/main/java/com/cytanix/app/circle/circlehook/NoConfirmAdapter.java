package com.cytanix.app.circle.circlehook;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** One row per receiver code of NoConfirmActivity: the receiver's head icon and name. */
final class NoConfirmAdapter extends BaseAdapter {

	final NoConfirmActivity activity;

	NoConfirmAdapter(NoConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.receivers == null ? 0 : activity.receivers.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.receivers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_cycle_noconfirm, parent, false);
		}
		long code = (Long) activity.receivers.get(position);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.noconfirm_head_iv), code, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setName((TextView) convertView.findViewById(R.id.noconfirm_name_tv), code, 0.0F);
		return convertView;
	}
}
