package com.cytanix.app.circle.circlework.brief;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/** One points record per row: the employee (661), the points type (name 256) and the points (669). */
final class LessonDetailAdapter extends BaseAdapter {

	final Context context;
	final LessonDetailActivity activity;
	final ArrayList items;

	LessonDetailAdapter(Context context, LessonDetailActivity activity, ArrayList items) {
		this.context = context;
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lesson_detail, parent, false);
		}
		CytanixMap record = (CytanixMap) getItem(position);
		CytanixApp.getInfoLoader().setWorkEmployeeName((TextView) convertView.findViewById(R.id.lesson_detail_employee_tv),
				activity.entityCode, record.getLong(661), 1.0f);
		((TextView) convertView.findViewById(R.id.lesson_detail_name_tv)).setText(record.getString(256));
		((TextView) convertView.findViewById(R.id.lesson_detail_score_tv)).setText("+" + record.getLong(669));
		return convertView;
	}
}
