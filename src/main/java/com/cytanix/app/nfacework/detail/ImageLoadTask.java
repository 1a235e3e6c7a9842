/*
 * Refreshes one player's head image on a background thread. On the UI thread it then drops its own
 * entry from the adapter's task map and, once fewer than three loads remain, redraws the grid so
 * that fillViews checks for the icon again. Both steps do nothing after the adapter is marked
 * destroyed.
 */
package com.cytanix.app.nfacework.detail;

import android.os.AsyncTask;

import com.cytanix.util.broadcast.PlayerSync;

final class ImageLoadTask extends AsyncTask<Void, Void, Void> {

	private long focusCode;
	final FocusGridAdapter adapter;

	public ImageLoadTask(FocusGridAdapter adapter, long focusCode) {
		this.adapter = adapter;
		this.focusCode = focusCode;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (!adapter.destroyed) {
			new PlayerSync(adapter.activity.application).refreshHead(focusCode, false);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (!adapter.destroyed) {
			adapter.loadingTasks.remove(focusCode);
			if (adapter.loadingTasks.size() < 3) {
				adapter.notifyDataSetChanged();
			}
		}
	}

}
