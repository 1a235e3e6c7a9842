package com.cytanix.app.circle.circlehome.passageway;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.CircleWorkItem;

/** The passage screen's functions, each an icon over its label. */
final class ToolGridAdapter extends BaseAdapter {

	private final CircleHomePassageActivity activity;

	ToolGridAdapter(CircleHomePassageActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.functions.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.functions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.griditem_circle28_tool, null);
		}
		CircleWorkItem item = (CircleWorkItem) getItem(position);
		((ImageView) convertView.findViewById(R.id.circle28_tool_icon_iv)).setImageResource(item.iconRes);
		((TextView) convertView.findViewById(R.id.circle28_tool_name_tv)).setText(item.name);
		return convertView;
	}
}
