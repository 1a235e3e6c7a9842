package com.cytanix.app.yulong;

import android.os.AsyncTask;

import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.report.ExtendedRecord;

import java.util.ArrayList;

final class RuyuLoadTask extends AsyncTask<Object, Integer, Object> {
	final YulongRuyuActivity activity;

	RuyuLoadTask(YulongRuyuActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The list is filled on the background thread. It is handed to the activity and the adapter is
		// built only in onPostExecute, so the UI reads it after loading finishes.
		ArrayList<ExtendedRecord> loaded = new ArrayList<ExtendedRecord>();
		FishDataAccess.loadMyFishes(activity.application, loaded, 1);
		return loaded;
	}

	@Override
	protected final void onPreExecute() {
		activity.showLoading();
	}

	@Override
	protected final void onPostExecute(Object result) {
		activity.items = (ArrayList<ExtendedRecord>) result;
		activity.pagerAdapter = new RuyuPagerAdapter(activity, activity.getSupportFragmentManager());
		activity.viewPager.setAdapter(activity.pagerAdapter);
		// Jumps without animation to the page the activity asked for.
		activity.viewPager.setCurrentItem(activity.position, false);
		activity.hideLoading();
	}
}
