package com.cytanix.app.circle.circlework.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cytanix.app.circle.circlework.model.DepartmentInfo;

import java.util.ArrayList;

/** The departments to pick from. */
final class DepartmentAdapter extends BaseAdapter {

	final Context context;
	final ArrayList<DepartmentInfo> employees;
	final CircleWorkSelectDepartmentActivity activity;

	DepartmentAdapter(Context context, CircleWorkSelectDepartmentActivity activity, ArrayList<DepartmentInfo> employees) {
		this.context = context;
		this.employees = employees;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return employees.size();
	}

	@Override
	public Object getItem(int position) {
		return employees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return ContactRowView.bind(context, convertView, parent, employees.get(position), activity.department.entityCode);
	}
}
