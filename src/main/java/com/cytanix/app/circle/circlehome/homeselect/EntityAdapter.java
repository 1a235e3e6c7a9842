package com.cytanix.app.circle.circlehome.homeselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The communities to choose from, by name (codes as Long). */
final class EntityAdapter extends BaseAdapter {

	final CircleHomeFromSelectActivity activity;

	EntityAdapter(CircleHomeFromSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.entityCodes.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.entityCodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_entity, parent, false);
		}
		convertView.findViewById(R.id.entity_section_tv).setVisibility(View.GONE);
		((TextView) convertView.findViewById(R.id.entity_name_tv)).setText(
				CytanixApp.getInfoLoader().getName((Long) getItem(position), 3).toString());
		return convertView;
	}
}
