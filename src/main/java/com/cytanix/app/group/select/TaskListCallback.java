package com.cytanix.app.group.select;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

/**
 * GroupSignleSelectActivity's page: the user's stored groups; the one tapped goes back to the
 * caller as "code" (as the shared picker hands back a group) and the screen closes.
 */
public final class TaskListCallback extends ListFragment {

	final GroupSignleSelectActivity activity;
	private ArrayList<Long> codes;

	TaskListCallback(GroupSignleSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppCore app = (AppCore) activity.getApplicationContext();
		codes = QuanGroupDao.getGroupCodeList(app);
		if (codes == null) {
			codes = new ArrayList<Long>();
		}
		ArrayList<String> names = new ArrayList<String>();
		for (Long code : codes) {
			names.add(QuanGroupDao.getGroupDisplayTitle(app, code));
		}
		setListAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, names));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("code", codes.get(position).longValue()));
		activity.finish();
	}
}
