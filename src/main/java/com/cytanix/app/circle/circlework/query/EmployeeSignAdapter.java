package com.cytanix.app.circle.circlework.query;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The employees the attendance query found, by icon and name. */
final class EmployeeSignAdapter extends BaseAdapter {

	final CircleWorkSearchSignResultActivity activity;

	EmployeeSignAdapter(CircleWorkSearchSignResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.employeeList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.employeeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_circlework_member, parent, false);
		}
		long employee = (Long) getItem(position);
		CytanixApp.getInfoLoader().setIcon((ImageView) convertView.findViewById(R.id.member_icon_iv), employee, R.drawable.ic_default);
		CytanixApp.getInfoLoader().setWorkEmployeeName((TextView) convertView.findViewById(R.id.member_name_tv),
				activity.condition.entityCode, employee, 1.0f);
		((TextView) convertView.findViewById(R.id.member_value_tv)).setText("");
		return convertView;
	}
}
