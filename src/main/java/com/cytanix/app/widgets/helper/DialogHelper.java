package com.cytanix.app.widgets.helper;

import android.app.Activity;
import android.content.Intent;

import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;

/**
 * Opens the photo album for a picture; the screen gets it in onActivityResult(requestCode) as a
 * list of PhotoAlbumItem under "photo_album_choose_result".
 */
public final class DialogHelper {

	private DialogHelper() {
	}

	/** The album returns the one picture tapped, so single choice is all it offers. */
	public static void showPhotoChooser(Activity activity, int requestCode, boolean single) {
		activity.startActivityForResult(new Intent(activity, PhotoAlbumActivity.class), requestCode);
	}
}
