package com.cytanix.app.widgets.image.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.cytanix.app.widgets.image.preview.model.PublishPreviewModel;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Previewing the pictures picked for a publication, as the publish screens open it. */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewActivityTest {

	@Test
	public void picturesArePagedAndRemovalsGoBack() throws Exception {
		ArrayList photos = new ArrayList();
		for (int i = 0; i < 3; i++) {
			PhotoAlbumItem item = new PhotoAlbumItem();
			item.path = "/sdcard/p" + i + ".jpg";
			photos.add(item);
		}
		Bundle data = new Bundle();
		data.putSerializable(PublishPreviewModel.INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY, photos);
		Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
		PicturePreviewActivity.start(publish, 252, 1, PublishPreviewModel.class, data);
		ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(252, started.requestCode);

		final PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, started.intent).setup().get();
		for (int i = 0; i < 3000 && preview.gallery.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(3, preview.gallery.getAdapter().getCount());
		assertEquals(1, preview.getCurrentPosition());
		assertNotNull(preview.getItem(1));

		preview.model.removeItemByPos(2);
		assertEquals(1, preview.getCurrentPosition());
		preview.onBackPressed();
		assertTrue(preview.isFinishing());
		Intent result = shadowOf(preview).getResultIntent();
		assertEquals(2, ((ArrayList) result.getSerializableExtra(PublishPreviewModel.INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY)).size());
	}
}
