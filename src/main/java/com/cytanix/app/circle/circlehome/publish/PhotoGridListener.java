package com.cytanix.app.circle.circlehome.publish;

import android.content.Intent;

import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.util.widget.easygridview.ItemSelectionListener;

/** The photo grid's add cell picks a picture from the album (it comes back as request 982). */
final class PhotoGridListener implements ItemSelectionListener {

	final CircleHomePublishActivity activity;

	PhotoGridListener(CircleHomePublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionCleared() {
		activity.startActivityForResult(new Intent(activity, PhotoAlbumActivity.class), 982);
	}

	@Override
	public void onItemDeselected(int position) {
	}

	@Override
	public void onItemSelected(int position) {
	}
}
