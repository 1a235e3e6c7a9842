package com.cytanix.app.yuxin.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.provider.tables.Fish;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;

/** A flash picture tapped in a chat plays from the files kept on the card, without fetching them again. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

	@Test
	public void playsTheKeptFlash() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		try (ServerSocket socket = new ServerSocket(0)) {
			app.testIp = "127.0.0.1:" + socket.getLocalPort();	// server requests end on a closed loopback port
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String dir = Environment.getExternalStorageDirectory() + "/cytanix/flash/";
		keep(dir + "sprite.js");
		keep(dir + "mp3/3_7.mp3");
		keep(dir + "3_7.html");

		// The fish's name as the fish list stores it.
		ContentValues name = new ContentValues();
		name.put(Fish.MyFishName.TYPE, 3);
		name.put(Fish.MyFishName.SUB, 7);
		name.put(Fish.MyFishName.NAME, "金鱼");
		app.getContentResolver().insert(Fish.MyFishName.CONTENT_URI, name);

		// As a flash message row opens it.
		Intent open = new Intent().putExtra("flash_type", 3).putExtra("flash_sub", 7);
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, open).setup().get();
		for (int i = 0; i < 3000 && flash.flashView.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, flash.loadingBar.getVisibility());
		assertEquals("金鱼", ((TextView) flash.findViewById(R.id.app_tv_barname)).getText().toString());
		WebView web = (WebView) flash.findViewById(R.id.flash_web_view_7488);
		assertEquals("file://" + dir + "3_7.html", shadowOf(web).getLastLoadedUrl());

		flash.findViewById(R.id.app_iv_back).performClick();
		assertTrue(flash.isFinishing());
	}

	/** A flash whose files cannot be fetched stops the loading bar and says the load failed. */
	@Test
	public void failedFetchEndsTheLoading() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		try (ServerSocket socket = new ServerSocket(0)) {
			app.testIp = "127.0.0.1:" + socket.getLocalPort();
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent open = new Intent().putExtra("flash_type", 4).putExtra("flash_sub", 9);
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class, open).setup().get();
		for (int i = 0; i < 3000 && flash.loadingBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, flash.loadingBar.getVisibility());
		assertEquals(View.GONE, flash.flashView.getVisibility());
		assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
	}

	private static void keep(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("<html></html>".getBytes("UTF-8"));
		}
	}
}
