package com.cytanix.app.shezhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.ByteUtils;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.ViewIds;
import com.cytanix.util.provider.tables.Friends;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** My QR card and a group's card: the title, the fish number shown only when it is not a phone number, a code that reads back as my account, and saving the card. */
@RunWith(RobolectricTestRunner.class)
public class MingpianActivityTest {

	private static CytanixApplication signedIn(String vestId) {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(2468L);
		ContentValues player = new ContentValues();
		player.put("lcode", 2468L);
		player.put("strVestID", vestId);
		if (app.getContentResolver().update(Friends.Player.CONTENT_URI, player, "lcode=2468", null) <= 0) {
			app.getContentResolver().insert(Friends.Player.CONTENT_URI, player);
		}
		return app;
	}

	private static String text(MingpianActivity card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void myCardAndGroupCard() {
		signedIn("fish88");
		// As PersonalInfoActivity opens it from the card row.
		MingpianActivity mine = Robolectric.buildActivity(MingpianActivity.class, new Intent()).setup().get();
		assertEquals("我的名片", text(mine, R.id.app_tv_barname));
		assertEquals("百鱼号：fish88", text(mine, R.id.tv_account));

		// As a group's detail page opens it: the group and its creator.
		MingpianActivity group = Robolectric.buildActivity(MingpianActivity.class,
				new Intent().putExtra("groupCode", 777L).putExtra("code", 2468L)).setup().get();
		assertEquals("群二维码", text(group, R.id.app_tv_barname));
		assertEquals("百鱼号：fish88", text(group, R.id.tv_account));
	}

	@Test
	public void phoneNumberAccountIsNotShown() {
		signedIn("13800000001");
		MingpianActivity mine = Robolectric.buildActivity(MingpianActivity.class, new Intent()).setup().get();
		assertEquals("", text(mine, R.id.tv_account));
	}
	@Test
	public void myCardShowsACodeOfMyAccountAndSaves() throws Exception {
		CytanixApplication app = signedIn("fish88");
		MingpianActivity mine = Robolectric.buildActivity(MingpianActivity.class, new Intent()).setup().get();
		Bitmap card = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.iv_bg_qrcode)).getDrawable()).getBitmap();
		int[] pixels = new int[card.getWidth() * card.getHeight()];
		card.getPixels(pixels, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			// as shown on the card's white ground
			int a = Color.alpha(pixels[i]);
			pixels[i] = Color.rgb(255 - a * (255 - Color.red(pixels[i])) / 255, 255 - a * (255 - Color.green(pixels[i])) / 255,
					255 - a * (255 - Color.blue(pixels[i])) / 255);
		}
		String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(card.getWidth(), card.getHeight(), pixels)))).getText();
		TlvCodec account = new TlvCodec();
		account.reset();
		account.writeByteField((short) 45, (byte) 1);
		account.writeEmptyLong((short) 52, app.getAccountCode());
		assertEquals("http://www.app.example/m/download/?" + ByteUtils.bytesToHex(account.buffer, account.bufLen, 0), read);

		// saving goes through the app's network task, which needs a connection; requests stay on loopback
		app.testIp = "127.0.0.1:9";
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		mine.findViewById(R.id.app_iv_search).performClick();
		ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm).performClick();
		for (int i = 0; i < 3000 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("保存的路径：" + AppStorage.baseDir + "Yumiao" + File.separator, ShadowToast.getTextOfLatestToast());
		assertTrue(new File(AppStorage.getYumiaoPath(app.getAccountCode() + "_mingpian", 2)).length() > 0);
	}
}
