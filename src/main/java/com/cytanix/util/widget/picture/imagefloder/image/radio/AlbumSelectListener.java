/*
 * Switches the picker's grid to the album chosen in the folder popup. It sets the title, refills
 * the shared image list and refreshes the adapter after cancelling pending thumbnail loads, stores
 * the album's directory, and closes the popup if it is still open.
 */
package com.cytanix.util.widget.picture.imagefloder.image.radio;

import com.cytanix.util.DrawableRes;
import com.cytanix.util.widget.picture.PhotoAlbum;
import com.cytanix.util.widget.picture.imagefloder.ImageFolderAdapter;
import com.cytanix.util.widget.picture.imagefloder.OnItemPickListener;

import java.io.File;

final class AlbumSelectListener implements OnItemPickListener {

	final MediaRadioActivity activity;

	AlbumSelectListener(MediaRadioActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemPicked(PhotoAlbum album) {
		activity.titleView.setText(album.bucketName);
		activity.arrowView.setImageResource(DrawableRes.bj);
		activity.images.clear();
		activity.images.addAll(album.photos);
		activity.adapter.firstScroll = true;
		ImageGridAdapter.clearImageCache();
		activity.adapter.notifyDataSetChanged();
		// The stored directory is the parent of the first photo's path, so the album must hold at
		// least one photo.
		PhotoAlbum.setImagePath(activity, new File(activity.images.get(0).path).getParent());
		if(activity.albumPopup != null && activity.albumPopup.isShowing()) {
			activity.albumPopup.dismiss();
			activity.arrowView.setImageResource(DrawableRes.bj);
			if(activity.albumPicker != null) {
				ImageFolderAdapter.init();
				activity.albumPicker = null;
			}
		}
	}
}
