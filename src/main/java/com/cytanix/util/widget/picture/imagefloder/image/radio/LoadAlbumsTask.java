/*
 * Lists the device's photo albums off the UI thread, then fills the radio picker. If loading fails
 * or there are no albums, it shows a toast and finishes the activity. Otherwise it shows the first
 * album's photos, creating and wiring the grid adapter on first use and only refreshing it later.
 */
package com.cytanix.util.widget.picture.imagefloder.image.radio;

import android.os.AsyncTask;

import com.cytanix.util.widget.picture.PhotoAlbum;

final class LoadAlbumsTask extends AsyncTask<Void, Void, Void> {

	final MediaRadioActivity activity;
	private Exception loadError;

	LoadAlbumsTask(MediaRadioActivity activity) {
		this.activity = activity;
	}

	private Void doInBackground() {
		try {
			// If listing throws, the exception is kept so onPostExecute can report the failure.
			activity.albums = PhotoAlbum.listAlbums(activity, true);
		} catch (Exception exception) {
			String message = "Exception:" + exception;
			loadError = exception;
		}
		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return doInBackground();
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The error is checked first, because after a failed listing activity.albums still holds
		// the empty list set in onCreate. Without this check the failure would be reported as an
		// empty album.
		if (loadError != null) {
			activity.toast("相册加载失败");
			activity.finish();
		} else if (activity.albums.size() == 0) {
			activity.toast("你的相册中还没有照片哦~");
			activity.finish();
		} else {
			activity.images.clear();
			activity.images.addAll(activity.albums.get(0).photos);
			activity.titleView.setText(activity.albums.get(0).bucketName);
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			} else {
				activity.adapter = new ImageGridAdapter(activity, activity.previewType, activity.images, activity.gridView, activity.imageLoader);
				activity.gridView.setOnItemClickListener(activity.adapter);
				activity.gridView.setAdapter(activity.adapter);
			}
		}
	}
}
