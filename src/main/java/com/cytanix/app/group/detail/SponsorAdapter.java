package com.cytanix.app.group.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/** The sponsor search's results (48 entity code, 256 name); a tap asks whether to make it the sponsor. */
final class SponsorAdapter extends BaseAdapter {

	private final GroupSetSponsorActivity activity;
	private ArrayList<CytanixMap> entities = new ArrayList<CytanixMap>();

	SponsorAdapter(GroupSetSponsorActivity activity) {
		this.activity = activity;
	}

	void setData(ArrayList<CytanixMap> list) {
		entities = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	@Override
	public CytanixMap getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_group_sponsor, parent, false);
		}
		final CytanixMap entity = entities.get(position);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.sponsor_head_iv), entity.getLong(48), R.drawable.ic_entity_default, 3);
		((TextView) convertView.findViewById(R.id.sponsor_name_tv)).setText(entity.getString(256));
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.showSponsorDialog(entity.getLong(48), entity.getString(256));
			}
		});
		return convertView;
	}
}
