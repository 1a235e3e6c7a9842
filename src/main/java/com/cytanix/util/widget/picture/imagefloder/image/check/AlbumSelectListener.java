/*
 * Makes a picked album current in MediaCheckMainActivity: the title and photo list are replaced,
 * all selections are dropped, the grid is cleared and redrawn, the album's folder is saved, and an
 * open folder popup is closed.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import com.cytanix.util.R;
import com.cytanix.util.widget.picture.PhotoAlbum;
import com.cytanix.util.widget.picture.imagefloder.OnItemPickListener;

import java.io.File;

final class AlbumSelectListener implements OnItemPickListener {
	final MediaCheckMainActivity activity;

    AlbumSelectListener(MediaCheckMainActivity mediacheckmainactivity) {
        activity = mediacheckmainactivity;
    }

    @Override
    public void onItemPicked(PhotoAlbum albumInfo) {
        activity.albumName = albumInfo.bucketName;
        activity.titleText.setText(activity.albumName);
        activity.folderArrow.setImageResource(R.drawable.folder_arrow);
        activity.photoItems.clear();
        activity.photoItems.addAll(albumInfo.photos);
        // Selections belong to one album, so the map and the thumbnail strip are both emptied to
        // stay in step.
        activity.selectedMap.clear();
       	activity.selectedContainer.removeAllViews();
        activity.getCheckFragment().clearCache();
        activity.getCheckFragment().refresh();
        // Requires at least one photo, since get(0) throws on an empty list; the saved folder is
        // what LoadAlbumTask later matches against album covers.
        PhotoAlbum.setImagePath(activity.application, (new File(activity.photoItems.get(0).path)).getParent());
        if (activity.folderPopup != null && activity.folderPopup.isShowing()) {
        	activity.folderPopup.dismiss();
            activity.folderArrow.setImageResource(R.drawable.folder_arrow);
            if (activity.folderHelper != null) {
            	activity.folderHelper.init();
            	activity.folderHelper = null;
            }
        }
    }
}
