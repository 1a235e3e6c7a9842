/*
 * Removes a photo from the selected strip when its thumbnail is clicked. The photo is dropped from
 * the selection map by the view's path tag. The visible fragment is then updated and the change
 * announced.
 */
package com.cytanix.util.widget.picture.imagefloder.image.check;

import android.view.View;

import com.cytanix.util.widget.picture.Photo;

final class SelectedItemRemoveListener implements View.OnClickListener {
	final MediaCheckMainActivity activity;
	final int position;
	
    SelectedItemRemoveListener(MediaCheckMainActivity mediacheckmainactivity, int position) {
        activity = mediacheckmainactivity;
        this.position = position;
    }

    public void onClick(View view) {
        String path = (String) view.getTag();
        activity.selectedContainer.removeView(view);
        activity.selectedMap.remove(path);
        Photo sourcePicture = null;
        if (activity.currentFragment instanceof MediaCheckFragment) {
        	activity.checkFragment.refresh();
        } else if (activity.currentFragment instanceof MediaCheckPagerFragment) {
			if (activity.displayMode == 104) {
				if (activity.getCurrentMode() == 0) {
					activity.setPreview(false);						
				} else {
					activity.pagerFragment.onPhotoRemoved(path);
				}
			} else if (activity.displayMode == 103) {
				// Mode 103 takes the path from photoItems at the position fixed at construction,
				// not from the tag, so that position must still index the same photo.
				sourcePicture = activity.photoItems.get(position);
				path = sourcePicture.path;
				activity.removeSelectedPhoto(path);
				activity.resetOriginalFlag(path);
			}
        }
        activity.notifySelectionChanged();
    }
}
