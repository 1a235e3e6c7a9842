/*
 * Handles an album picked in the folder popup. It retitles the screen with the album name and
 * refills the activity's shared image list with that album's photos. It then resets and refreshes
 * the grid adapter, saves the album's directory as the video path, and closes the popup if it is
 * showing.
 */
package com.cytanix.util.widget.picture.imagefloder.video.radio;

import com.cytanix.util.Drawables;
import com.cytanix.util.widget.picture.PhotoAlbum;
import com.cytanix.util.widget.picture.imagefloder.OnItemPickListener;

import java.io.File;

final class AlbumSelectCallback implements OnItemPickListener {
	final MediaVideoRadioActivity context;
	
	AlbumSelectCallback(MediaVideoRadioActivity context) {
		this.context = context;
	}
	
	@Override
	public final void onItemPicked(PhotoAlbum album) {
		context.titleView.setText(album.bucketName);
		context.arrowView.setImageResource(Drawables.folderClosedArrow);
		
		// The grid adapter was built on this same list object, so the list is cleared and refilled
		// in place rather than replaced.
		context.images.clear();
		context.images.addAll(album.photos);
		context.gridAdapter.firstScroll = true;
		context.gridAdapter.releaseCache();
		context.gridAdapter.notifyDataSetChanged();
		
		// get(0) throws on an empty album, so the picked album must hold at least one photo; the
		// parent directory of its first file is saved.
		PhotoAlbum.setVideoPath(context, new File(context.images.get(0).path).getParent());
		
		if (context.folderPopupWindow != null && context.folderPopupWindow.isShowing()) {
			context.folderPopupWindow.dismiss();
			context.arrowView.setImageResource(Drawables.folderClosedArrow);
			if (context.folderPopupPresenter != null) {
				context.folderPopupPresenter.init();
				context.folderPopupPresenter = null;
			}
		}
	}
}
