package com.cytanix.app.circle.circlework.entityselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.EntityInfo;

/** The selectable organisations, each by its name. */
final class EntitySelectAdapter extends BaseAdapter {

	final CircleWorkEntitySelectActivity activity;

	EntitySelectAdapter(CircleWorkEntitySelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.selectedList.size();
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
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_entity, parent, false);
		}
		EntityInfo info = (EntityInfo) getItem(position);
		TextView section = (TextView) convertView.findViewById(R.id.entity_section_tv);
		section.setVisibility(info.sectionTitle == null ? View.GONE : View.VISIBLE);
		section.setText(info.sectionTitle);
		CytanixApp.getInfoLoader().setWorkCompanyName((TextView) convertView.findViewById(R.id.entity_name_tv), info.entityCode, 1.0f);
		return convertView;
	}
}
