package com.cytanix.app.message;

import static com.cytanix.app.facework.FaceChatsActivityTest.concat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.R;
import com.cytanix.app.facebid.FacebidChatActivity;
import com.cytanix.app.facefamous.FacefamousChatActivity;
import com.cytanix.app.facegift.FacegiftChatActivity;
import com.cytanix.app.facekeep.FaceKeepActivity;
import com.cytanix.app.facerich.FacepoolChatActivity;
import com.cytanix.app.facesale.FacesaleActivity;
import com.cytanix.app.facestudent.FacestudentChatActivity;
import com.cytanix.app.facework.FaceChatsActivity;
import com.cytanix.app.fishbig.FishbigChatActivity;
import com.cytanix.app.fishWood.chat.WoodFishChatActivity;
import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.yuxin.tradefri.BarListActivity;
import com.cytanix.app.yutang.chat.YutangChatActivity;
import com.cytanix.app.yutang.entitypool.EntityPoolChatActivity;
import com.cytanix.app.yuxin.YuxinFragment;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.YuxinListHelper;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.Chat;
import com.cytanix.util.provider.tables.FaceSaleTable;
import com.cytanix.util.provider.tables.FacegiftChatTable;
import com.cytanix.util.provider.tables.FacekeepTable;
import com.cytanix.util.provider.tables.FacepoolChatTable;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.struct.event.ExtendedRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import standin.LoopbackServer;

/**
 * A group message of a special chat, received as the room fetch task hands a record to
 * MessageOperation, is stored in that kind's table and shows in the chat screen that its row in the
 * messages tab opens; a group rename notice renames the group row.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedChatKindsTest {

	private static final long ME = 7401L;
	private static final long SENDER = 7402L;
	private static final String TEXT = "今晚八点塘边见";
	/** a text's field 9, as pushed with the tag word's text bit (GroupRoomMessageHandler.handleContent) */
	private static final byte[] TEXT_FIELD = LoopbackServer.field(9, TEXT);

	private CytanixApplication app;
	/** The screens a test opened: left open, their chat's late work laid their lists out in a later test's setup, before Robolectric sets the activity thread. */
	private final ArrayList<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void closeScreens() {
		for (ActivityController<?> screen : opened) {
			screen.pause().stop().destroy();
		}
	}

	@Before
	public void logIn() {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(ME);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), ME);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.getContentResolver().delete(Chat.YuxinItem.CONTENT_URI, null, null);
	}

	/**
	 * A pushed record (package in the low byte, message type above it, the tag word's text bit in its
	 * token), handed to MessageOperation by the fetch task the connection starts for a room.
	 */
	private void receive(long messageCode, long group, int pkg, int type, byte[] body) {
		ExtendedRecord record = new ExtendedRecord();
		record.payload = body;
		record.length = body.length;
		record.token = 8;
		record.sequence = type << 8 | pkg;
		record.timestamp = messageCode;
		record.nonce = SENDER;
		record.checksum = group;
		ArrayList<ExtendedRecord> records = new ArrayList<ExtendedRecord>();
		records.add(record);
		new MsgFetchTask(new MessageOperation(app), records, false, 0).run();
	}

	private int rows(Uri uri, long group) {
		Cursor c = app.getContentResolver().query(uri, new String[] { "content" },
				"_group=" + group + " and content='" + TEXT + "'", null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	/** Taps the group's row, the only one, in the messages tab and returns the screen it opens. */
	private Intent openedFromMessagesTab(Class<?> expected) {
		opened.add(Robolectric.buildActivity(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup());
		shadowOf(Looper.getMainLooper()).idle();
		YuxinFragment.sharedChatAdapter.refresh();
		assertEquals(1, YuxinFragment.sharedChatAdapter.getCount());
		YuxinFragment.sharedChatAdapter.getView(0, null, new FrameLayout(app)).findViewById(R.id.front).performClick();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(expected.getName(), opened.getComponent().getClassName());
		return opened;
	}

	/** Taps the group's row in the messages tab and returns what the opened chat screen shows first. */
	private String shownFromMessagesTab(Class<? extends ChatActivity> expected) throws Exception {
		ActivityController<? extends ChatActivity> screen = Robolectric.buildActivity(expected, openedFromMessagesTab(expected)).setup();
		opened.add(screen);
		ChatActivity chat = screen.get();
		for (int i = 0; i < 3000 && chat.chatAdapter.getAdapter().getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, chat.chatAdapter.getAdapter().getCount());
		return chat.chatAdapter.getItem2(0).getString("content");
	}

	@Test
	public void giftGroupMessage() throws Exception {
		long group = 0x461L << 19;
		receive(7411L, group, 19, 1, TEXT_FIELD);
		assertEquals(1, rows(FacegiftChatTable.FacegiftChat.CONTENT_URI, group));
		assertEquals(0, rows(QuanChats.getQuanChatUri(group), group));
		assertEquals(TEXT, shownFromMessagesTab(FacegiftChatActivity.class));
	}

	@Test
	public void saleGroupMessage() throws Exception {
		long group = 0x462L << 19;
		receive(7412L, group, 17, 1, TEXT_FIELD);
		assertEquals(1, rows(FaceSaleTable.FaceSale.CONTENT_URI, group));
		assertEquals(TEXT, shownFromMessagesTab(FacesaleActivity.class));
	}

	@Test
	public void pondGroupMessage() throws Exception {
		long group = 0x463L << 19;
		receive(7413L, group, 20, 1, TEXT_FIELD);
		assertEquals(1, rows(FacepoolChatTable.FacepoolChat.CONTENT_URI, group));
		assertEquals(TEXT, shownFromMessagesTab(FacepoolChatActivity.class));
	}

	@Test
	public void keepGroupMessage() throws Exception {
		long group = 0x465L << 19;
		receive(7415L, group, 21, 1, TEXT_FIELD);
		assertEquals(1, rows(FacekeepTable.FaceKeep.CONTENT_URI, group));
		assertEquals(TEXT, shownFromMessagesTab(FaceKeepActivity.class));
	}

	@Test
	public void studentGroupMessage() throws Exception {
		long group = 0x466L << 19;
		receive(7416L, group, 24, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(FacestudentChatActivity.class));
	}

	@Test
	public void bidGroupMessage() throws Exception {
		long group = 0x467L << 19;
		receive(7417L, group, 27, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(FacebidChatActivity.class));
	}

	@Test
	public void famousGroupMessage() throws Exception {
		long group = 0x468L << 19;
		receive(7418L, group, 28, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(FacefamousChatActivity.class));
	}

	@Test
	public void bigFishGroupMessage() throws Exception {
		long group = 0x469L << 19;
		receive(7419L, group, 25, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(FishbigChatActivity.class));
	}

	@Test
	public void entityPoolGroupMessage() throws Exception {
		long group = 0x46aL << 19;
		receive(7420L, group, 32, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(EntityPoolChatActivity.class));
	}

	@Test
	public void pondChatGroupMessage() throws Exception {
		long group = 0x46bL << 19;
		receive(7421L, group, 22, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(YutangChatActivity.class));
	}

	@Test
	public void woodFishGroupMessage() throws Exception {
		long group = 0x46cL << 19;
		receive(7422L, group, 33, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(WoodFishChatActivity.class));
	}

	@Test
	public void workGroupMessage() throws Exception {
		long group = 0x46dL << 19;
		receive(7423L, group, 16, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(FaceChatsActivity.class));
	}

	@Test
	public void newerWorkGroupMessage() throws Exception {
		long group = 0x46eL << 19;
		receive(7424L, group, 26, 1, TEXT_FIELD);
		assertEquals(TEXT, shownFromMessagesTab(FaceNChatsActivity.class));
	}

	/** A one-worker attendance report (field 4) listing the misses first (field 99 = 1) reads 未打卡, with the not-clocked count (field 289). */
	@Test
	public void attendanceReportCountsTheMisses() throws Exception {
		long group = 0x470L << 19;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(LoopbackServer.field(99, new byte[] { 1 }));
		body.write(LoopbackServer.field(4, SENDER));
		body.write(LoopbackServer.field(288, new byte[] { 5, 0, 0, 0 }));
		body.write(LoopbackServer.field(289, new byte[] { 2, 0, 0, 0 }));
		receive(7427L, group, 26, 245, body.toByteArray());
		Cursor c = app.getContentResolver().query(ChatParams.getUri(app, 19, 16), new String[] { "bscode" },
				"_group=" + group, null, null);
		try {
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals("未打卡2次", new String(c.getBlob(0)));
		} finally {
			c.close();
		}
	}

	/**
	 * The club's receiver: a type the club chat does not handle makes no list row but tells the
	 * messages tab; a text then gets the club's row (session 28), which opens the club bar list.
	 */
	@Test
	public void clubMessages() throws Exception {
		long group = 0x46fL << 19;
		receive(7425L, group, 34, 999, new byte[0]);
		assertEquals(0, YuxinListHelper.sumWaitRead(app));
		Intent tab = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.cytanix.app.main", tab.getAction());
		assertEquals(1, tab.getIntExtra("index", 0));

		receive(7426L, group, 34, 1, TEXT_FIELD);
		openedFromMessagesTab(BarListActivity.class);
	}

	/** A tower visit addressed to the user (type 270) is stored as session 2, in the group chat table its list row opens. */
	@Test
	public void towerVisitIsStoredAsSessionTwo() {
		receive(7430L, ME, 0, 270, LoopbackServer.field(36, SENDER));
		Cursor c = app.getContentResolver().query(ChatParams.getUri(app, 2, 16), new String[] { "session" },
				"messageCode=7430", null, null);
		try {
			assertEquals(1, c.getCount());
		} finally {
			c.close();
		}
	}

	/** An owner change (type 12, old owner in field 55, new in 54) of a sale and of a work group keeps the new owner's member row, as owner (bRole 2). */
	@Test
	public void ownerChangeKeepsTheNewOwner() {
		int[] packages = { 17, 26 };
		for (int i = 0; i < packages.length; i++) {
			long group = (0x471L + i) << 19;
			ContentValues member = new ContentValues();
			member.put("lRoomCode", group);
			member.put("lMemberCode", SENDER);
			member.put("bRole", 0);
			app.getContentResolver().insert(QuanChats.RoomMember.getMemberUri(group), member);
			receive(7431L + i, group, packages[i], 12, concat(LoopbackServer.field(55, ME), LoopbackServer.field(54, SENDER)));
			Cursor c = app.getContentResolver().query(QuanChats.RoomMember.getMemberUri(group), new String[] { "bRole" },
					"lRoomCode=" + group + " and lMemberCode=" + SENDER, null, null);
			try {
				assertEquals(1, c.getCount());
				c.moveToFirst();
				assertEquals(2, c.getInt(0));
			} finally {
				c.close();
			}
		}
	}

	@Test
	public void renameNoticeRenamesTheGroup() {
		long group = 0x464L << 19;
		ContentValues row = new ContentValues();
		row.put("lCode", group);
		row.put("strName", "旧名字");
		app.getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, row);
		byte[] name = "新名字".getBytes(StandardCharsets.UTF_8);
		byte[] field8 = new byte[3 + name.length];
		field8[0] = 8;
		field8[2] = (byte) name.length;
		System.arraycopy(name, 0, field8, 3, name.length);

		receive(7414L, group, 0, 201, field8);
		Cursor c = app.getContentResolver().query(QuanChats.RecordGroup.CONTENT_URI, new String[] { "strName" },
				"lCode=" + group, null, null);
		try {
			c.moveToFirst();
			assertEquals("新名字", c.getString(0));
		} finally {
			c.close();
		}
	}
}
