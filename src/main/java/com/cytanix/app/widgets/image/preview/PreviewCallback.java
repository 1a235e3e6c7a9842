package com.cytanix.app.widgets.image.preview;

import android.content.Intent;

import com.cytanix.app.widgets.image.preview.gallery.GalleryItem;

/** What a preview model may ask of the preview screen. */
public interface PreviewCallback {

	/** Closes the screen; a non-null intent is its result (RESULT_OK). */
	void finish(Intent intent);

	/** Closes the screen with this result (RESULT_OK). */
	void finishWithResult(Intent intent);

	void setCurrentItem(int position);

	void selectItem(int position);

	int getCurrentPosition();

	/** The page of that picture, null when it is not built. */
	GalleryItem getItem(int position);

	/** As getItem. */
	GalleryItem getGalleryItem(int position);

	/** A picture was chosen in an album: its path, album id and whether the original is wanted. */
	void chooseImage(String path, long id, boolean isSource);
}
