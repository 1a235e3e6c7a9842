/*
 * Loads every stored fish record in the background. On the UI thread it then installs the list in
 * the activity, builds a new ShouyuPagerAdapter, jumps to the activity's saved position and, in
 * auto mode, starts fishing on that page. onPreExecute shows the loading state and onPostExecute
 * hides it.
 */
package com.cytanix.app.yulong;

import android.os.AsyncTask;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.report.ExtendedRecord;

import java.util.ArrayList;

final class ShouyuLoadTask extends AsyncTask<Object, Object, Object> {

	final YulongShouyuActivity activity;

	ShouyuLoadTask(YulongShouyuActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... objects) {
		// A fresh list is built on the background thread and assigned to the activity field on the UI thread.
		ArrayList<ExtendedRecord> list = new ArrayList<ExtendedRecord>();
		// 加载所有鱼
		FishDataAccess.loadMyFishes(activity.application, list, 0);
		return list;
	}
	
	@Override
	protected void onPreExecute() {
		activity.showLoading();
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onPostExecute(Object result) {
		
		// The list must be set before the adapter is built, because the adapter's getCount and
		// getItem read fishList.
		activity.fishList = (ArrayList<ExtendedRecord>) result;
		activity.initPlaceholder();
		
		activity.adapter = new ShouyuPagerAdapter(activity, activity.getSupportFragmentManager());
		activity.pager.setAdapter(activity.adapter);

		activity.pager.setCurrentItem(activity.position, false);
		if (activity.autoMode) {
			activity.adapter.refreshFragment(activity.position);
		}
		activity.hideLoading();
	}
}
