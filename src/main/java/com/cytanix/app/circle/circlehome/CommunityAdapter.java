package com.cytanix.app.circle.circlehome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The communities found nearby: icon and name of each community code (48). */
final class CommunityAdapter extends BaseAdapter {

	final CircleHomeListActivity activity;

	CommunityAdapter(CircleHomeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlehome_community, parent, false);
		}
		long code = ((CytanixMap) getItem(position)).getLong(48);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.community_icon_iv), code, R.drawable.ic_default, 3);
		((TextView) convertView.findViewById(R.id.community_name_tv)).setText(CytanixApp.getInfoLoader().getName(code, 3).toString());
		return convertView;
	}
}
