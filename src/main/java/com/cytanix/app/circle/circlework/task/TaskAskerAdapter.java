package com.cytanix.app.circle.circlework.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;

/** The people who claimed a task (rows with the account under 661), named within the organisation; a tap goes to the listener. */
final class TaskAskerAdapter extends BaseAdapter {

	interface OnItemListener {
		void onItem(CytanixMap row);
	}

	final TaskAskerActivity activity;
	final long entityCode;

	TaskAskerAdapter(TaskAskerActivity activity, ListView listView, boolean awardEnabled, long entityCode, long linkCode, long subjectCode) {
		this.activity = activity;
		this.entityCode = entityCode;
	}

	void setOnItemListener(final OnItemListener listener) {
		((ListView) activity.findViewById(com.cytanix.app.R.id.task_asker_lv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItem((CytanixMap) getItem(position));
			}
		});
	}

	public int getCount() {
		return activity.items == null ? 0 : activity.items.size();
	}

	public Object getItem(int position) {
		return activity.items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		view.setPadding(30, 30, 30, 30);
		CytanixApp.getInfoLoader().setWorkEmployeeName(view, entityCode, ((CytanixMap) getItem(position)).getLong(661), 0.0F);
		return view;
	}
}
