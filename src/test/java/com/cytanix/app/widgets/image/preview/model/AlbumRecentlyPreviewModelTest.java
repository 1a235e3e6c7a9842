package com.cytanix.app.widgets.image.preview.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.cytanix.app.R;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Recent album pictures previewed for choosing one: the title button returns the shown picture, as original when ticked. */
@RunWith(RobolectricTestRunner.class)
public class AlbumRecentlyPreviewModelTest {

	@Test
	public void theShownPictureIsChosen() throws Exception {
		ArrayList entries = new ArrayList();
		for (int i = 0; i < 2; i++) {
			PhotoAlbumEntry entry = new PhotoAlbumEntry();
			entry.id = 9400 + i;
			entry.path = "/sdcard/recent" + i + ".jpg";
			entries.add(entry);
		}
		Bundle data = new Bundle();
		data.putSerializable(AlbumRecentlyPreviewModel.INTENT_ALBUM_RECENTLY_PATH_LIST_KEY, entries);
		data.putBoolean(AlbumRecentlyPreviewModel.INTENT_ALBUM_IS_CAN_CHOOSE_SOURCE, true);
		// nothing in the tree opens the preview with this model; the picker's plain start is used
		Activity album = Robolectric.buildActivity(Activity.class).setup().get();
		PicturePreviewActivity.start(album, 31, 1, AlbumRecentlyPreviewModel.class, data);
		ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
		PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, started.intent).setup().get();
		for (int i = 0; i < 3000 && preview.getItem(1) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
		CheckBox original = (CheckBox) preview.findViewById(R.id.photo_album_bottom_original_chb);
		assertFalse(original.isChecked());
		original.setChecked(true);
		root.getChildAt(2).performClick();

		assertTrue(preview.isFinishing());
		Intent result = shadowOf(preview).getResultIntent();
		assertEquals("/sdcard/recent1.jpg", result.getStringExtra("path"));
		assertEquals(9401L, result.getLongExtra("id", 0));
		assertTrue(result.getBooleanExtra("isSource", false));
	}
}
