package com.cytanix.app.circle.circlework.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.cytanix.app.circle.circlework.model.DepartmentInfo;

import java.util.ArrayList;

/** The members (and sub-departments) to pick from. */
final class EmployeeSelectAdapter extends BaseAdapter {

	final Context context;
	final ArrayList<DepartmentInfo> employees;
	final CircleWorkSelectEmployeeActivity activity;
	final long entityCode;

	EmployeeSelectAdapter(Context context, CircleWorkSelectEmployeeActivity activity, ArrayList<DepartmentInfo> employees, long entityCode, ListView listView) {
		this.context = context;
		this.employees = employees;
		this.activity = activity;
		this.entityCode = entityCode;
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
		return ContactRowView.bind(context, convertView, parent, employees.get(position), entityCode);
	}
}
