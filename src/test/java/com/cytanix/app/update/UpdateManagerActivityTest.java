package com.cytanix.app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.service.CytanixDownloadService;
import com.cytanix.app.shezhi.about.AboutActivtiy;
import com.cytanix.app.shezhi.system.SystemActivtiy;
import com.cytanix.util.ViewIds;
import com.cytanix.util.provider.tables.Download;
import com.cytanix.util.widget.utils.PromptDialog;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * Update from the system settings: with nothing to download the app says it is current; with two resources the
 * manager lists them with their total size, asks to upgrade the outdated one first and won't let the user leave.
 * From About, a newer version the server lists opens the manager; the installed one, listed, is no update.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerActivityTest {

	/** A file server on loopback, as a run uses: HEAD gives the length and the MD5, GET answers ranges. */
	private HttpServer files;
	private final java.util.Map<String, byte[]> served = new java.util.HashMap<String, byte[]>();
	private final java.util.Map<String, String> md5s = new java.util.HashMap<String, String>();

	@Before
	public void startFileServer() throws Exception {
		files = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 8);
		files.createContext("/", ex -> {
			byte[] body = served.get(ex.getRequestURI().getPath());
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
			} else if ("HEAD".equals(ex.getRequestMethod())) {
				ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
				ex.getResponseHeaders().set("MD5", md5s.get(ex.getRequestURI().getPath()));
				ex.sendResponseHeaders(200, -1);
			} else {
				String range = ex.getRequestHeaders().getFirst("Range");
				int from = 0, to = body.length - 1;
				if (range != null) {
					String[] fromTo = range.substring("bytes=".length()).split("-");
					from = Integer.parseInt(fromTo[0]);
					to = Math.min(to, Integer.parseInt(fromTo[1]));
				}
				ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
				ex.getResponseBody().write(body, from, to - from + 1);
			}
			ex.close();
		});
		files.start();
	}

	@After
	public void stopFileServer() {
		files.stop(0);
		// the download database is one per process (a static helper): later tests must not see these rows
		android.content.ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		cr.delete(Download.Resource.CONTENT_URI, null, null);
		cr.delete(Download.ResourceDownloadInfo.CONTENT_URI, null, null);
	}

	private String serve(String path, int size, boolean rightMd5) throws Exception {
		byte[] body = new byte[size];
		new java.util.Random(size).nextBytes(body);
		served.put(path, body);
		StringBuilder hex = new StringBuilder();
		for (byte b : java.security.MessageDigest.getInstance("MD5").digest(body)) {
			hex.append(String.format("%02x", b));
		}
		md5s.put(path, rightMd5 ? hex.toString() : "00000000000000000000000000000000");
		return "http://127.0.0.1:" + files.getAddress().getPort() + path;
	}

	private static void resource(CytanixApplication app, int index, String url, int size, int oldVersion, int startVersion) {
		ContentValues v = new ContentValues();
		v.put("iResIndex", index);
		v.put("iResType", 1);
		v.put("fileSize", size);
		v.put("complete", 0);
		v.put("filePath", app.getCacheDir() + "/res" + index);
		v.put("strUrl", url);
		v.put("iOldVersion", oldVersion);
		v.put("iVersion", oldVersion + 1);
		v.put("iStartVersion", startVersion);
		app.getContentResolver().insert(Download.Resource.CONTENT_URI, v);
	}

	private static int state(CytanixApplication app, String url) {
		android.database.Cursor c = app.getContentResolver().query(Download.Resource.CONTENT_URI, new String[] { "iState" },
				"strUrl=?", new String[] { url }, null);
		try {
			return c.moveToFirst() ? c.getInt(0) : -1;
		} finally {
			c.close();
		}
	}

	@Test
	public void listsResourcesAndKeepsTheUserUntilTheOutdatedOneIsUpgraded() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		SystemActivtiy system = Robolectric.buildActivity(SystemActivtiy.class).setup().get();
		system.findViewById(R.id.rlyt_upgrade).performClick();
		assertEquals("您的程序已经是最新版本", ShadowToast.getTextOfLatestToast());

		String apk = serve("/app.apk", 6000, true);
		String face = serve("/face.zip", 2000, false);
		resource(app, 0, apk, 6000, 5, 6);
		resource(app, 132, face, 2000, 2, 1);
		system.findViewById(R.id.rlyt_upgrade).performClick();
		Intent open = shadowOf(system).getNextStartedActivity();
		assertEquals(UpdateManagerActivity.class.getName(), open.getComponent().getClassName());

		// the download service the screen binds (its own process on a device), on mobile data
		Intent bind = new Intent(app, CytanixDownloadService.class);
		CytanixDownloadService service = Robolectric.buildService(CytanixDownloadService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, CytanixDownloadService.class), service.onBind(bind));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
						NetworkInfo.State.CONNECTED));
		UpdateManagerActivity update = Robolectric.buildActivity(UpdateManagerActivity.class, open).setup().get();
		PromptDialog force = (PromptDialog) ShadowDialog.getLatestDialog();
		assertEquals("由于版本变更比较大，只能升级完后才能正常使用！", force.getContentView().getText().toString());
		force.dismiss();

		ListView list = (ListView) update.findViewById(R.id.lv_down);
		for (int i = 0; i < 1500 && list.getAdapter().getCount() < 2; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(2, list.getAdapter().getCount());

		assertEquals(update.getString(R.string.update_can) + 2 + update.getString(R.string.update_item) + "0.0M",
				((TextView) update.findViewById(R.id.tv_total)).getText().toString());

		// on mobile data the app asks first; then both download, and only the one whose MD5 matches is complete
		Button all = (Button) update.findViewById(R.id.btn_update_all);
		all.performClick();
		PromptDialog mobile = (PromptDialog) ShadowDialog.getLatestDialog();
		assertEquals("您当前使用的是手机网络，是否继续下载", mobile.getContentView().getText().toString());
		assertEquals(update.getString(R.string.update_pauseAll), all.getText().toString());
		mobile.findViewById(ViewIds.confirm).performClick();
		java.io.File saved = new java.io.File(app.getCacheDir() + "/res0");
		for (int i = 0; i < 1200 && (state(app, face) != 5 || !saved.exists()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertEquals(4, state(app, apk));
		assertEquals(5, state(app, face));
		assertTrue(java.util.Arrays.equals(served.get("/app.apk"),
				java.nio.file.Files.readAllBytes(saved.toPath())));

		update.findViewById(R.id.app_iv_back).performClick();
		assertEquals("是否要退到后台升级？", ((PromptDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
		assertFalse(update.isFinishing());
	}

	@Test
	public void startingARowOnWifiBeforeTheServiceIsConnectedSaysItIsLoading() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		resource(app, 0, serve("/app.apk", 6000, true), 6000, 5, 0);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);	// 4 MB free
		// the download service is not connected yet
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, CytanixDownloadService.class));
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
		UpdateManagerActivity update = Robolectric.buildActivity(UpdateManagerActivity.class, new Intent()).setup().get();
		ListView list = (ListView) update.findViewById(R.id.lv_down);
		for (int i = 0; i < 1500 && list.getAdapter().getCount() < 1; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(list).populateItems();

		list.getChildAt(0).findViewById(R.id.btn_update).performClick();
		assertEquals(update.getString(R.string.update_loadingService), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutOffersTheUpdateTheServerLists() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setUserId(4201L);
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			// the server lists the app (index 0) at 1.1.0: index, version, start version
			server.answerBytes(131089, 46, java.nio.ByteBuffer.allocate(12).order(java.nio.ByteOrder.LITTLE_ENDIAN)
					.putInt(0).putInt(0x010100).putInt(0).array());
			AboutActivtiy about = Robolectric.buildActivity(AboutActivtiy.class).setup().get();
			about.findViewById(R.id.rl_new).performClick();
			for (int i = 0; i < 1000 && shadowOf(about).peekNextStartedActivity() == null && ShadowToast.getLatestToast() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(null, ShadowToast.getTextOfLatestToast());
			assertEquals(UpdateManagerActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.stop();
		}
	}

	@Test
	public void aboutSaysCurrentWhenTheServerListsTheInstalledVersion() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setUserId(4201L);
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			// the server lists the app at 1.0.0, the version installed
			server.answerBytes(131089, 46, java.nio.ByteBuffer.allocate(12).order(java.nio.ByteOrder.LITTLE_ENDIAN)
					.putInt(0).putInt(0x010000).putInt(0).array());
			AboutActivtiy about = Robolectric.buildActivity(AboutActivtiy.class).setup().get();
			about.findViewById(R.id.rl_new).performClick();
			for (int i = 0; i < 1000 && ShadowToast.getLatestToast() == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("您的程序已经是最新版本", ShadowToast.getTextOfLatestToast());
			assertEquals(null, shadowOf(about).getNextStartedActivity());
		} finally {
			server.stop();
		}
	}
}
