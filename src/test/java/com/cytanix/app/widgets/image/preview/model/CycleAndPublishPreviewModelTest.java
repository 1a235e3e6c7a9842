package com.cytanix.app.widgets.image.preview.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.cytanix.app.chat.bean.ChatMediaBeam;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** A publication's pictures (a sent one and a picked one) previewed: the title button deletes the shown one and back returns the rest. */
@RunWith(RobolectricTestRunner.class)
public class CycleAndPublishPreviewModelTest {

	@Test
	public void theShownPictureIsDeleted() throws Exception {
		ArrayList pics = new ArrayList();
		ChatMediaBeam sent = new ChatMediaBeam();
		sent.mediaCode = 95001L;
		pics.add(sent);
		PhotoAlbumItem picked = new PhotoAlbumItem();
		picked.path = "/sdcard/pick.jpg";
		pics.add(picked);
		Bundle data = new Bundle();
		data.putSerializable(CycleAndPublishPreviewModel.INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY, pics);
		// nothing in the tree opens the preview with this model; the publish screens' plain start is used
		Activity publish = Robolectric.buildActivity(Activity.class).setup().get();
		PicturePreviewActivity.start(publish, 41, 1, CycleAndPublishPreviewModel.class, data);
		ShadowActivity.IntentForResult started = shadowOf(publish).getNextStartedActivityForResult();
		PicturePreviewActivity preview = Robolectric.buildActivity(PicturePreviewActivity.class, started.intent).setup().get();
		for (int i = 0; i < 3000 && preview.getItem(1) == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ViewGroup root = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
		root.getChildAt(2).performClick();
		preview.onBackPressed();

		assertTrue(preview.isFinishing());
		ArrayList left = (ArrayList) shadowOf(preview).getResultIntent().getSerializableExtra(CycleAndPublishPreviewModel.INTENT_PUBLISH_PREVIEW_PATH_LIST_KEY);
		assertEquals(1, left.size());
		assertEquals(95001L, ((ChatMediaBeam) left.get(0)).mediaCode);
	}
}
