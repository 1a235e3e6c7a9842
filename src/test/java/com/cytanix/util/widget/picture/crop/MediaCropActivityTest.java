package com.cytanix.util.widget.picture.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cytanix.util.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Cropping a chosen picture: confirm cuts the clip frame out of the screen and returns the file. */
@RunWith(RobolectricTestRunner.class)
public class MediaCropActivityTest {

	@Test
	public void confirmReturnsTheCrop() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picture.png");
		Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// As YuyouMgr.go2Crop opens it.
		Intent open = new Intent().putExtra("filePath", picture.getPath()).putExtra("bitmapWidth", 200)
				.putExtra("bitmapHeight", 200).putExtra("clipType", 1);
		MediaCropActivity crop = Robolectric.buildActivity(MediaCropActivity.class, open).setup().get();
		for (int i = 0; i < 300 && crop.currentBitmap == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		crop.findViewById(ViewIds.confirmButton).performClick();
		assertEquals(982, shadowOf(crop).getResultCode());
	}
}
