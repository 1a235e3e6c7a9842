package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/** The departments to pick from; a row without a name looks the name up by its code. */
final class DepartmentAdapter extends BaseAdapter {

	final Context context;
	final DepartmentSelectActivity activity;
	final ArrayList departments;

	DepartmentAdapter(Context context, DepartmentSelectActivity activity, ArrayList departments) {
		this.context = context;
		this.activity = activity;
		this.departments = departments;
	}

	@Override
	public int getCount() {
		return departments.size();
	}

	@Override
	public Object getItem(int position) {
		return departments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lesson_select, parent, false);
		}
		DepartmentItem item = (DepartmentItem) getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.lesson_select_name_tv);
		if (!TextUtils.isEmpty(item.name)) {
			name.setText(item.name);
		} else {
			CytanixApp.getInfoLoader().setDepartmentName(name, activity.entityCode, (int) item.code);
		}
		convertView.findViewById(R.id.lesson_select_check_iv).setVisibility(View.INVISIBLE);
		return convertView;
	}
}
