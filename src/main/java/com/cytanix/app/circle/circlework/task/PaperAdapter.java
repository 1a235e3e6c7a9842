package com.cytanix.app.circle.circlework.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** The entity's papers: each row shows the paper's title, looked up by its code (59). */
final class PaperAdapter extends BaseAdapter {

	final TaskPaperActivity activity;

	PaperAdapter(TaskPaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.paperList == null ? 0 : activity.paperList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.paperList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_task_paper, parent, false);
		}
		CytanixApp.getInfoLoader().setPaperTitle((TextView) convertView.findViewById(R.id.task_paper_item_name_tv),
				activity.entityId, ((CytanixMap) getItem(position)).getLong(59));
		return convertView;
	}
}
