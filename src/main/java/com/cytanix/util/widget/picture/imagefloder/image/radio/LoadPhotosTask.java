/*
 * Reloads one folder's photos for the pager, newest modified first, and wraps each path in a local
 * ChatMediaItem. On the UI thread it then sets the page counter, hands the items to the pager and
 * jumps to the start index.
 */
package com.cytanix.util.widget.picture.imagefloder.image.radio;

import android.os.AsyncTask;

import com.cytanix.util.chat.camera.ChatMediaItem;
import com.cytanix.util.widget.picture.PhotoAlbum;

import java.util.ArrayList;

final class LoadPhotosTask extends AsyncTask<Void, Void, Void> {

	final MediaVPagerActivity activity;

	LoadPhotosTask(MediaVPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		activity.images = PhotoAlbum.queryPhotos(activity, activity.dirName, "date_modified desc");
		activity.photos = new ArrayList<ChatMediaItem>();
		for (int i = 0; i < activity.images.size(); i++) {
			ChatMediaItem mediaItem = new ChatMediaItem();
			mediaItem.isLocal = true;
			mediaItem.path = activity.images.get(i).path;
			activity.photos.add(mediaItem);
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		// The counter is one-based: start index 0 in a folder of 12 photos shows "1/12".
		activity.pageIndicator.setText((activity.startPosition + 1) + "/" + activity.images.size());
		activity.pager.setDataSource(activity, activity.photos);
		activity.pager.loadAtPosition(true, activity.startPosition);
	}
}
