package com.cytanix.app.circle.circlework.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

import java.util.ArrayList;

/** One page of tasks (published or claimed): title (256), organisation (50) and deadline (671). */
final class TaskContactAdapter extends BaseAdapter {

	final TaskMainActivity activity;
	ArrayList tasks = new ArrayList();

	TaskContactAdapter(TaskMainActivity activity) {
		this.activity = activity;
	}

	void setTasks(ArrayList tasks) {
		this.tasks = tasks;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_task_contact, parent, false);
		}
		CytanixMap task = (CytanixMap) getItem(position);
		((TextView) convertView.findViewById(R.id.task_title_tv)).setText(task.getString(256));
		CytanixApp.getInfoLoader().setWorkCompanyName((TextView) convertView.findViewById(R.id.task_entity_tv), task.getLong(50), 1.0f);
		((TextView) convertView.findViewById(R.id.task_time_tv)).setText(DateUtil.getChatDate(task.getLong(671)));
		return convertView;
	}
}
