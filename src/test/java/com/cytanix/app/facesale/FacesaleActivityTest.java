package com.cytanix.app.facesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocation;
import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.message.MessageOperation;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yuxin.YuxinFragment;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.chat.camera.VideoChooseDialog;
import com.cytanix.util.chat.face.FaceItem;
import com.cytanix.util.chat.locate.MapActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.select.SelectNameCardActivity;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.FaceSaleTable;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.event.ExtendedRecord;
import com.cytanix.util.struct.fishorder.FishNotice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/**
 * Supply group chat, opened as the chat list reopens it (session 9): a sale face asks for
 * a table number, refuses a missing or zero one, asks to confirm the price of a good one, and a
 * sale the server does not take is kept as a failure notice.
 */
@RunWith(RobolectricTestRunner.class)
public class FacesaleActivityTest {

	private static final long GROUP = 0x135L << 19;

	private static void settle() throws Exception {
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static void member(CytanixApplication app, long group) {
		ContentValues member = new ContentValues();
		member.put("lRoomCode", group);
		member.put("lMemberCode", 3001L);
		member.put("bRoleEx", 0);
		app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(group), member);
	}

	private static void confirmTable(FacesaleActivity screen, String table) {
		((EditText) screen.dialog.findViewById(R.id.dialog_et_hint03)).setText(table);
		screen.dialog.findViewById(R.id.btn_ok).performClick();
	}

	/** The supply group's chat, where a sale face sent to a table (公开鱼) was tapped: its dialog shows. */
	private static FacesaleActivity tableFace(CytanixApplication app, long group) throws Exception {
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		member(app, group);
		ChatParams params = new ChatParams();
		params.lSenderCode = 3001L;
		params.lGroup = group;
		params.strTile = "特价群";
		params.sSession = 9;
		FacesaleActivity screen = Robolectric.buildActivity(FacesaleActivity.class,
				new Intent(app, FacesaleActivity.class).putExtra("ChatParams", params)).setup().get();
		settle();

		FaceItem item = new FaceItem();
		item.resourceKind = 40;	// a face sent to a table
		item.text = "公开鱼";
		item.path = "";
		item.extra = 6;
		screen.onItemSelected(0, 0, 0, 0, 0, "", item, 0L);
		return screen;
	}

	@Test
	public void aSaleFaceNeedsATableNumber() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		FacesaleActivity screen = tableFace(app, GROUP);
		confirmTable(screen, "");
		assertEquals(app.getString(R.string.zhuohao_hint_two), ShadowToast.getTextOfLatestToast());
		confirmTable(screen, "0");
		assertEquals(app.getString(R.string.zhuohao_no_zero), ShadowToast.getTextOfLatestToast());
		confirmTable(screen, "8");
		Dialog price = ShadowDialog.getLatestDialog();
		price.findViewById(R.id.confirm).performClick();
		settle();

		Cursor c = app.getContentResolver().query(FaceSaleTable.FaceSale.CONTENT_URI, new String[] { "content" },
				"_group=" + GROUP, null, null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(app.getString(R.string.content_hint_2, FishNotice.noticeNames[40]), c.getString(0));
		} finally {
			c.close();
		}
	}

	/** On a phone the sale dialog's window is as wide as the other dialogs': the table field and 取消/确定 side by side inside it. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theSaleDialogHoldsItsFieldAndAnswersOnAPhone() throws Exception {
		FacesaleActivity screen = tableFace((CytanixApplication) RuntimeEnvironment.getApplication(), 0x137L << 19);
		shadowOf(Looper.getMainLooper()).idle();
		View window = screen.dialog.getWindow().getDecorView();
		View field = screen.dialog.findViewById(R.id.dialog_et_hint03);
		View cancel = screen.dialog.findViewById(R.id.btn_cancel);
		View ok = screen.dialog.findViewById(R.id.btn_ok);
		assertTrue(window.getWidth() + " px", window.getWidth() >= 560);	// 280dp
		assertTrue(field.getWidth() + " px", field.getWidth() >= window.getWidth() / 2);
		assertEquals(cancel.getTop(), ok.getTop());
		assertTrue(cancel.getRight() <= ok.getLeft() && ok.getWidth() >= window.getWidth() / 3);
		assertTrue(ok.getHeight() < 2 * 48 * 2);	// its word on one line
	}

	/** The page of the bottom panel that shows. */
	private static View shown(FacesaleActivity screen) {
		for (int i = 0; i < screen.bottomPanelLayout.getChildCount(); i++) {
			if (screen.bottomPanelLayout.getChildAt(i).isShown()) {
				return screen.bottomPanelLayout.getChildAt(i);
			}
		}
		return null;
	}

	/** "+" as tapped until the panel shows (a tap first closes another open page). */
	private static View plus(FacesaleActivity screen) {
		for (int i = 0; i < 2 && !screen.chatTypeView.getView().isShown(); i++) {
			screen.findViewById(R.id.chat_iv_more).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen.chatTypeView.getView();
	}

	/** A supply group's text, received as the room fetch hands it on, opens the chat from its messages-tab row; there each cell of "+" opens what it reads. */
	@Test
	public void thePlusPanelsCellsOpenWhatTheyRead() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 3001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, null, null);
		member(app, 0x136L << 19);
		ExtendedRecord record = new ExtendedRecord();
		record.payload = LoopbackServer.field(9, "有货");
		record.length = record.payload.length;
		record.token = 8;	// a text
		record.sequence = 1 << 8 | 17;	// type 1 of the supply package
		record.timestamp = 3011L;
		record.nonce = 3002L;
		record.checksum = 0x136L << 19;
		new MessageOperation(app).receive(record);
		Robolectric.buildActivity(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		YuxinFragment.sharedChatAdapter.refresh();
		YuxinFragment.sharedChatAdapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.front).performClick();
		FacesaleActivity screen = Robolectric.buildActivity(FacesaleActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		settle();

		PersonChatActivityTest.tap(plus(screen), "表情");
		assertEquals(((ChatActivity) screen).faceView.getView(), shown(screen));
		PersonChatActivityTest.tap(plus(screen), "图片");
		assertEquals(screen.cameraDialog, ShadowDialog.getLatestDialog());
		PersonChatActivityTest.tap(plus(screen), "视频");
		assertTrue(ShadowDialog.getLatestDialog() instanceof VideoChooseDialog);
		PersonChatActivityTest.tap(plus(screen), "位置");
		assertEquals(MapActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		PersonChatActivityTest.tap(plus(screen), "名片");
		assertEquals(SelectNameCardActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		PersonChatActivityTest.tap(plus(screen), "顾鱼表情");
		assertEquals(screen.saleFaceView.show(), shown(screen));
		PersonChatActivityTest.tap(plus(screen), "鱼币表情一");
		assertEquals(screen.personChatFaceView.getView(), shown(screen));
		PersonChatActivityTest.tap(plus(screen), "互动鱼");
		PersonChatActivityTest.tap(shown(screen), "广播鱼");	// a cell of the fish page
	}

	/** A ride fish (顺风鱼) asks where the user is: a fix whose extras carry no description still fills the dialog's place with "附近". */
	@Test
	public void aRideFishFixWithoutADescriptionShowsNearby() throws Exception {
		FacesaleActivity screen = tableFace((CytanixApplication) RuntimeEnvironment.getApplication(), 0x138L << 19);
		screen.dialog.dismiss();	// the table face's dialog, cancelled
		FaceItem item = new FaceItem();
		item.resourceKind = 33;	// 顺风鱼
		item.text = "顺风鱼";
		item.path = "";
		screen.onItemSelected(0, 0, 0, 0, 0, "", item, 0L);
		AMapLocation fix = new AMapLocation("lbs");
		fix.setExtras(new Bundle());
		screen.onLocationChanged(fix);
		assertEquals("附近", screen.dialog.getLocationView().getText().toString());
	}
}
