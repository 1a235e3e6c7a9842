package com.cytanix.app.circle.circlework.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The organisations to choose from, by name. */
final class TaskEntityAdapter extends BaseAdapter {

	final TaskEntityActivity activity;

	TaskEntityAdapter(TaskEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.entityList == null ? 0 : activity.entityList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.entityList.get(position);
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
		CytanixApp.getInfoLoader().setWorkCompanyName((TextView) convertView.findViewById(R.id.entity_name_tv),
				((CytanixMap) getItem(position)).getLong(368), 1.0f);
		return convertView;
	}
}
