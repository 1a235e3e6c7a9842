/*
 * Lists albums off the main thread, image albums when the activity's type is 0 and video albums
 * otherwise. Back on the main thread, it opens the album whose folder was last saved. If loading
 * failed or found nothing, it closes the activity instead.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.os.AsyncTask;

import com.cytanix.util.widget.picture.PhotoAlbum;

import java.io.File;

final class LoadAlbumTask extends AsyncTask<Void, Void, Void> {
	final MediaCheckMainActivity activity;
	private Exception loadError;

	LoadAlbumTask(MediaCheckMainActivity mediacheckmainactivity) {
		activity = mediacheckmainactivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadAlbumsInBackground();
	}

	private Void loadAlbumsInBackground() {
		try {
			// Written on the background thread; onPostExecute reads it only after this returns.
			activity.albumInfos = PhotoAlbum.listAlbums(activity, activity.type == 0);
		} catch (Exception e) {
			// The exception is kept so onPostExecute can report the failure.
			String log = "Exception:" + e;
			loadError = e;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (loadError != null) {
			activity.toast("相册加载失败");
			activity.finish();
			return;
		}
		if (activity.albumInfos.size() != 0) {
			// Defaults to the first album. For example, a saved path /sdcard/DCIM/Camera matches
			// an album whose cover is /sdcard/DCIM/Camera/a.jpg, and the first match wins.
			int position = 0;
			String imagePath = activity.type == 0 ? PhotoAlbum.getImagePath(activity) : PhotoAlbum.getVideoPath(activity);
			for (int x = 0; x < activity.albumInfos.size(); x++) {
				PhotoAlbum info = activity.albumInfos.get(x);
				File file = new File(info.coverPath);
				String path = file.getParent();
				if (path.equals(imagePath)) {
					position = x;
					break;
				}
			}
			activity.selectAlbum(position);
		} else {
			if (activity.type == 0) {
				activity.toast("你的相册中还没有照片哦~");
			} else {
				activity.toast("你的相册中还没有视频哦~");
			}
			activity.finish();
		}
	}
}
