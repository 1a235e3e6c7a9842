package com.cytanix.app.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.sign.CircleWorkSignMapActivity;
import com.cytanix.app.firecontrol.FireControlMainActivity;
import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * The engine-side scanner: opened for supervision from the fire-control screen (title and map
 * picker), its camera starting, and, opened plain, a code read from an album picture; and a code
 * read from the camera's preview frames inside the crop square.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private static String picture(Activity a, String name, String text) throws Exception {
		BufferedImage image = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				image.setRGB(x, y, 0xffffff);
			}
		}
		if (text != null) {
			BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
			for (int y = 0; y < 200; y++) {
				for (int x = 0; x < 200; x++) {
					if (matrix.get(x, y)) {
						image.setRGB(50 + x, 50 + y, 0);
					}
				}
			}
		}
		File file = new File(a.getCacheDir(), name);
		ImageIO.write(image, "png", file);
		return file.getPath();
	}

	private static Intent album(String path, String screen) {
		PhotoAlbumItem item = new PhotoAlbumItem();
		item.path = path;
		item.screen = screen;
		ArrayList<PhotoAlbumItem> items = new ArrayList<PhotoAlbumItem>();
		items.add(item);
		return new Intent().putExtra("photo_album_choose_result", items);
	}

	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void superviseOpensTheScannerAndAnAlbumCodeIsShown() throws Exception {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		FireControlMainActivity fire = Robolectric.buildActivity(FireControlMainActivity.class,
				new Intent().putExtra("entityCode", 8301L)).setup().get();
		fire.findViewById(R.id.supervise_entrance_tv).performClick();
		Intent open = shadowOf(fire).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), open.getComponent().getClassName());

		CaptureActivity supervise = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();
		assertEquals("督查", ((TextView) supervise.findViewById(R.id.app_common_bar_title_tv)).getText().toString());
		TextView fineTune = (TextView) supervise.findViewById(R.id.app_common_bar_right_tv);
		assertEquals("地点微调", fineTune.getText().toString());
		fineTune.performClick();
		ShadowActivity.IntentForResult map = shadowOf(supervise).getNextStartedActivityForResult();
		assertEquals(CircleWorkSignMapActivity.class.getName(), map.intent.getComponent().getClassName());
		// The preview surface opens the camera and starts decoding inside the crop square.
		SurfaceView preview = (SurfaceView) supervise.findViewById(R.id.capture_preview);
		supervise.surfaceCreated(preview.getHolder());
		assertNotNull(supervise.getHandler());
		assertNotNull(supervise.getFramingRect());

		// Opened plain (as the invite screen does): the album picks a picture to read.
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		View albumButton = scan.findViewById(R.id.app_common_bar_right_iv);
		assertEquals(View.VISIBLE, albumButton.getVisibility());
		albumButton.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), pick.intent.getComponent().getClassName());

		// A picture without a code (given as the local copy) is told and the scanner stays.
		shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, album("", picture(scan, "blank.png", null)));
		await(() -> "解析失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("解析失败", ShadowToast.getTextOfLatestToast());
		assertTrue(!scan.isFinishing());

		shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, album(picture(scan, "qr.png", "ticket 8302"), ""));
		await(() -> scan.isFinishing());
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("ticket 8302", shown.getStringExtra("content"));
		assertTrue(scan.isFinishing());
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void aPreviewFrameWithACodeInTheSquareIsRead() throws Exception {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.capture_preview)).getHolder());
		Camera camera = (Camera) field(field(scan, "cameraManager"), "camera");
		Rect crop = scan.getFramingRect();

		// The 640x480 preview seen upright is 480 wide and 640 high; the code stands in the square.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 0xff);
		shadowOf(camera).invokePreviewCallback(frame.clone());
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!scan.isFinishing());

		int side = Math.min(crop.width(), crop.height()) - 20;
		BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1/fire/8303", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				if (code.get(x, y)) {
					int ux = crop.centerX() - side / 2 + x;
					int uy = crop.centerY() - side / 2 + y;
					frame[(479 - ux) * 640 + uy] = 0;
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		await(() -> scan.isFinishing());
		Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals("http://127.0.0.1/fire/8303", shown.getStringExtra("content"));
	}
}
