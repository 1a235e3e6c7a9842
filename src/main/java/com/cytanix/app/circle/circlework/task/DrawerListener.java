package com.cytanix.app.circle.circlework.task;

import android.view.View;
import android.widget.AdapterView;

/** A tab tap turns to its page. */
final class DrawerListener implements AdapterView.OnItemClickListener {

	final TaskMainActivity activity;

	DrawerListener(TaskMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.viewPager.setCurrentItem(position);
	}
}
