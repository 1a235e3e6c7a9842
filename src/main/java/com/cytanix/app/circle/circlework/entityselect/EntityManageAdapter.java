package com.cytanix.app.circle.circlework.entityselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.EntityInfo;

/** Managed, then joined organisations; a group's first row carries its section title. */
final class EntityManageAdapter extends BaseAdapter {

	final CircleWorkEntityManageActivity activity;

	EntityManageAdapter(CircleWorkEntityManageActivity activity) {
		this.activity = activity;
	}

	void refresh() {
		activity.noDataLayout.setVisibility(activity.allList.isEmpty() ? View.VISIBLE : View.GONE);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return activity.allList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.allList.get(position);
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
