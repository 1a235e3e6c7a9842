package com.cytanix.util.yujing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.result.EntityCouponResultActivity;
import com.cytanix.app.shezhi.result.FacespotResultFlowerActivity;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.ViewIds;
import com.cytanix.util.struct.facespot.FacespotSpot;
import com.cytanix.util.struct.facespot.FacespotSubmit;
import com.cytanix.util.struct.facespot.FacespotSubmitEncoder;
import com.cytanix.util.widget.utils.PromptDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Scan from the messages menu, through the album (no camera here): a picture without a code is reported, a picture
 * of a web address opens it and closes the scanner; a coupon's code (as the card's code screen writes it) opens the
 * coupon result with the coupon's fields, a flower facespot's code the flower result.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	private static File picture(Activity a, String name, String text) throws Exception {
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
		return file;
	}

	private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void albumPictureIsDecodedAndItsAddressOpened() throws Exception {
		// phone on silent: no beep player
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		scan.findViewById(ViewIds.headerRight).performClick();
		ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(982, album.requestCode);

		shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());

		String blank = picture(scan, "blank.png", null).getPath();
		shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", blank));
		await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals("解析失败", ((PromptDialog) failed).getContentView().getText().toString());
		failed.dismiss();

		String qr = picture(scan, "qr.png", "http://127.0.0.1/card/42").getPath();
		shadowOf(scan).receiveResult(album.intent, 982, new Intent().putExtra("filePath", qr));
		await(() -> scan.isFinishing());
		Intent open = shadowOf(scan).getNextStartedActivity();
		assertEquals(DownLoadActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://127.0.0.1/card/42", open.getStringExtra("url"));
		assertTrue(scan.isFinishing());
	}

	/** Scans a picture of text through the album and returns the screen the scanner opened. */
	private static Intent scanned(String text) throws Exception {
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, new Intent()).setup().get();
		scan.findViewById(ViewIds.headerRight).performClick();
		ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
		String qr = picture(scan, "code.png", text).getPath();
		shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", qr));
		await(() -> scan.isFinishing());
		return shadowOf(scan).getNextStartedActivity();
	}

	private static String appCode(TlvCodec tlv) {
		return "http://download.example/m/download/?" + ByteUtils.bytesToHex(tlv.buffer, tlv.bufLen, 0);
	}

	@Test
	public void couponCodeOpensTheCouponResult() throws Exception {
		TlvCodec tlv = new TlvCodec();
		tlv.reset();
		tlv.writeByteField((short) 45, (byte) 5);
		tlv.writeEmptyLong((short) 52, 7801L);
		tlv.writeEmptyInt((short) 99, 3);
		tlv.writeEmptyLong((short) 4, 12347801L);
		tlv.writeEmptyInt((short) 124, 0);
		tlv.writeEmptyInt((short) 42, 0);
		Intent open = scanned(appCode(tlv));
		assertEquals(EntityCouponResultActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7801L, open.getLongExtra("code", 0));
		assertEquals(12347801L, open.getLongExtra("account", 0));
		assertEquals(3, open.getIntExtra("iClass", 0));
	}

	@Test
	public void flowerFacespotCodeOpensTheFlowerResult() throws Exception {
		FacespotSubmit submit = new FacespotSubmit();
		submit.lEntityCode = 7802L;
		submit.bType = 3;
		submit.spot = new FacespotSpot();
		submit.spot.bPoker = 1;
		submit.spot.bPerson = 2;
		submit.spotArray = new byte[24];
		byte[] data = new FacespotSubmitEncoder().encode(submit);
		TlvCodec tlv = new TlvCodec();
		tlv.reset();
		tlv.writeByteField((short) 45, (byte) 2);
		tlv.writeField((short) 18, data, 0, data.length);
		Intent open = scanned(appCode(tlv));
		FacespotResultFlowerActivity flower = Robolectric.buildActivity(FacespotResultFlowerActivity.class, open).setup().get();
		assertEquals("收到2束玫瑰花，可获得花鱼2000g!", ((TextView) flower.findViewById(R.id.tv_get)).getText().toString());
	}
}
