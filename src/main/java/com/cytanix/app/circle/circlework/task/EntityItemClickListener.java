package com.cytanix.app.circle.circlework.task;

import android.view.View;
import android.widget.AdapterView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/** A tapped organisation is checked with the server before it is handed back. */
final class EntityItemClickListener implements AdapterView.OnItemClickListener {

	final TaskEntityActivity activity;

	EntityItemClickListener(TaskEntityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectEntity((CytanixMap) activity.entityList.get(position), 0, 0);
	}
}
