package com.cytanix.app.facework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facework.chattype.FaceChatView;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.common.bdmap.model.LocationInfo;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.face.GuestChatTypeView;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.app.facework.dropdown.SumActivity;
import com.cytanix.app.facework.dropdown.SumCompanyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.ServerSocket;

import standin.LoopbackServer;

/**
 * Work group chat, opened from the message list with the group's chat parameters. A group
 * without work attributes gets the guest panel; an empty message is refused, the statistics are
 * refused to a guest and the work menu opens the group's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceChatsActivityTest {

	@Test
	public void aGuestOpensTheWorkChatAndItsDetail() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		try (ServerSocket socket = new ServerSocket(0)) {
			app.testIp = "127.0.0.1:" + socket.getLocalPort();
		}
		ChatParams params = new ChatParams();
		params.sSession = 3;
		params.lGroup = 0x789L << 19;
		params.lSenderCode = 2001L;
		params.strTile = "工聊群";
		// as ChatItemClickListener opens it
		FaceChatsActivity screen = Robolectric.buildActivity(FaceChatsActivity.class,
				new Intent(app, FaceChatsActivity.class).putExtra("ChatParams", params)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("工聊群", ((TextView) screen.findViewById(R.id.chat_tv_title)).getText().toString());
		assertTrue(screen.chatTypeView instanceof GuestChatTypeView);

		screen.findViewById(R.id.chat_btn_send).performClick();
		assertEquals("不能发送空消息", ShadowToast.getTextOfLatestToast());

		// the title bar's detail action opens the work menu; a guest may not see the statistics
		screen.openReceiverSelection(0L);
		java.lang.reflect.Field field = FaceChatsActivity.class.getDeclaredField("menuPopup");
		field.setAccessible(true);
		PopupWindow menu = (PopupWindow) field.get(screen);
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.rlyt_group_biao).performClick();
		assertEquals(app.getString(R.string.no_permission_seek), ShadowToast.getTextOfLatestToast());
		screen.openReceiverSelection(0L);
		menu.getContentView().findViewById(R.id.rlyt_group_detail).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(FaceworkChatDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(params.lGroup, detail.getLongExtra("groupCode", 0));
	}

	@Test
	public void aWorkMemberOpensTheSignCardStatistics() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		try (ServerSocket socket = new ServerSocket(0)) {
			app.testIp = "127.0.0.1:" + socket.getLocalPort();
		}
		long group = 0x789L << 19;
		ContentValues v = new ContentValues();
		v.put("lCode", group);
		v.put("strName", "工聊群");
		v.put("sAttrib", 1 << 7);	// a work role: may see the statistics
		v.put("bFlag", 3 << 4);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
		ChatParams params = new ChatParams();
		params.sSession = 3;
		params.lGroup = group;
		params.lSenderCode = 2001L;
		params.strTile = "工聊群";
		FaceChatsActivity screen = Robolectric.buildActivity(FaceChatsActivity.class,
				new Intent(app, FaceChatsActivity.class).putExtra("ChatParams", params)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		screen.openReceiverSelection(0L);
		java.lang.reflect.Field field = FaceChatsActivity.class.getDeclaredField("menuPopup");
		field.setAccessible(true);
		((PopupWindow) field.get(screen)).getContentView().findViewById(R.id.rlyt_group_biao).performClick();
		Intent biao = shadowOf(screen).getNextStartedActivity();
		assertEquals(SumCompanyActivity.class.getName(), biao.getComponent().getClassName());
		SumCompanyActivity sum = Robolectric.buildActivity(SumCompanyActivity.class, biao).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("统计表", ((TextView) sum.findViewById(R.id.app_tv_barname)).getText().toString());
		assertEquals("工聊群", ((TextView) sum.findViewById(R.id.sum_tv_headName)).getText().toString());
	}

	/**
	 * A worker's work chat is open on its group. An appointment (type 221: the member in field 54, the
	 * role in field 278) pushed for another group leaves the screen as it is; pushed for this group, as
	 * the room fetch task hands the stand-in's record to MessageOperation, it reaches the screen, which
	 * takes the user's new role: a small leader's panel, with its switch item.
	 */
	@Test
	public void aPushedAppointmentReachesTheOpenWorkChatOfItsGroup() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		long group = 0x78aL << 19;
		FaceChatsActivity screen = openWorkChat(app, group, 1 << 7);	// a worker
		FaceChatView workerPanel = screen.facePanel;
		assertFalse(workerPanel.performSwitchClick());

		appoint(app, 7801L, 0x78bL << 19, 2);
		assertSame(workerPanel, screen.facePanel);

		appoint(app, 7802L, group, 2);
		assertTrue(screen.facePanel.performSwitchClick());
	}

	/** In a work chat of face type 0 (no role: the guest panel, no face panel), the user's appointment builds the role's panel. */
	@Test
	public void anAppointmentInAWorkChatWithoutAFacePanelBuildsOne() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		FaceChatsActivity screen = openWorkChat(app, 0x78cL << 19, 0);
		assertTrue(screen.chatTypeView instanceof GuestChatTypeView);

		appoint(app, 7803L, 0x78cL << 19, 2);
		assertTrue(screen.facePanel.performSwitchClick());
	}

	/** On Wi-Fi whose access point has a stored location (as a fix saves it), a notice face takes that record's
	 * latitude and longitude as they were saved. */
	@Test
	public void aNoticeFaceTakesTheStoredLocationOfTheWifi() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		FaceChatsActivity screen = openWorkChat(app, 0x78dL << 19, 1 << 7);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setBSSID("00:11:22:33:44:55");
		shadowOf(wifi).setMacAddress("66:77:88:99:aa:bb");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		LocationInfo fix = new LocationInfo();
		fix.street = "00:11:22:33:44:55";
		fix.description = "滨江路附近";
		fix.intLatitude = 31;
		fix.intLongitude = 121;
		WorkChatDb.insertLocationRecord(app, fix);
		FaceItem notice = new FaceItem();
		notice.resourceKind = 13;
		screen.onItemSelected(0, 0, 0, 0, 0, "", notice, 0L);	// as the face panel hands a tapped notice face over
		assertTrue(screen.addressInfo.valid);
		assertEquals(31, screen.addressInfo.intLatitude);
		assertEquals(121, screen.addressInfo.intLongitude);
	}

	/** The work chat of that group, stored with that sAttrib, opened by the user 2001 as ChatItemClickListener opens it. */
	private static FaceChatsActivity openWorkChat(CytanixApplication app, long group, int attrib) throws Exception {
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		try (ServerSocket socket = new ServerSocket(0)) {
			app.testIp = "127.0.0.1:" + socket.getLocalPort();
		}
		ContentValues v = new ContentValues();
		v.put("lCode", group);
		v.put("strName", "工聊群");
		v.put("sAttrib", attrib);
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, v);
		ChatParams params = new ChatParams();
		params.sSession = 3;
		params.lGroup = group;
		params.lSenderCode = 2001L;
		params.strTile = "工聊群";
		FaceChatsActivity screen = Robolectric.buildActivity(FaceChatsActivity.class,
				new Intent(app, FaceChatsActivity.class).putExtra("ChatParams", params)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** A member's appointment as the user's new role, pushed for that group (package 16, the work chat's). */
	private static void appoint(CytanixApplication app, long messageCode, long group, int role) {
		byte[] body = concat(LoopbackServer.field(54, 2001L), LoopbackServer.field(278, new byte[] { (byte) role, 0, 0, 0 }));
		ExtendedRecord record = new ExtendedRecord();
		record.payload = body;
		record.length = body.length;
		record.sequence = 221 << 8 | 16;
		record.timestamp = messageCode;
		record.nonce = 2009L;
		record.checksum = group;
		new MessageOperation(app).receive(record);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The bytes of a, then those of b. */
	public static byte[] concat(byte[] a, byte[] b) {
		byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}

	/** A member's income, opened as the work chat opens it: once its statistics and its rubber fish count have come in, 今天 is still the period shown. */
	@Test
	public void aMembersIncomeKeepsTodayChosenOnceItsFiguresArrive() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
			AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
			BaseProvider.notifyChanged(app, app.getPackageName());
			app.setUserId(2001L);
			app.testIp = "127.0.0.1:" + server.getPort();
			server.answerBytes(524295, 18, new byte[164]);	// the statistics: no sign-ins
			SumActivity sum = Robolectric.buildActivity(SumActivity.class, new Intent(app, SumActivity.class)
					.putExtra("strName", "工聊群").putExtra("lGroup", 0x78aL << 19).putExtra("lCode", 2002L)
					.putExtra("title", app.getString(R.string.his_income)).putExtra("param", 3)).setup().get();
			for (int i = 0; i < 3000 && server.received.stream().filter(ins -> ins == 524295).count() < 2; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			for (int i = 0; i < 100; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(((CheckBox) sum.findViewById(R.id.sum_cb_today)).isChecked());
		} finally {
			server.stop();
		}
	}
}
