package com.cytanix.app.circle.circlework.entityselect;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The companies to write the diary for, by name (codes as Long). */
final class CompanyAdapter extends BaseAdapter {

	final CircleWorkFromSelectActivity activity;

	CompanyAdapter(CircleWorkFromSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.companyList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.companyList.get(position);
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
				(Long) getItem(position), 1.0f);
		return convertView;
	}
}
