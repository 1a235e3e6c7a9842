package com.cytanix.app.yuba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.facework.FaceChatsActivityTest;
import com.cytanix.app.yuba.detail.YubaNoticeCreateActivity;
import com.cytanix.app.yuba.detail.YubaNoticelistActivity;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FishBarProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.tables.FishBarInfo;
import com.cytanix.util.struct.protocol.ClubInfo;
import com.cytanix.util.struct.protocol.ClubMember;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fish clubs: the club screen opens from a club row with its code, shows the stored name,
 * refreshes the club from the server and lets the creator switch to the chat-room tab; a notice
 * with too short a title is refused before anything is sent. A loopback HTTP peer plays the server.
 */
@RunWith(RobolectricTestRunner.class)
public class YubaMainActivityTest {

	private static final long CLUB = 77L;

	private HttpServer server;
	private volatile int requests;
	private CytanixApplication app;

	@Before
	public void setUp() throws Exception {
		for (int port = 20000 + new java.util.Random().nextInt(10000); server == null; port++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (java.net.BindException e) {
			}
		}
		server.createContext("/Server_Instruct.isa", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				byte[] reply = answer(readAll(ex.getRequestBody()));
				ex.sendResponseHeaders(200, reply.length);
				ex.getResponseBody().write(reply);
				ex.close();
			}
		});
		server.start();

		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FishBarProvider.class, "com.cytanix.util.provider.tables.FishBarInfo");
		Robolectric.setupContentProvider(QuanChatsProvider.class, "com.cytanix.util.provider.tables.QuanChats");
		app.setUserId(2001L);
		byte[] key = new byte[16];
		Arrays.fill(key, (byte) 7);
		app.setKey(key);
		app.testIp = "127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
		return out.toByteArray();
	}

	/** Every club request gets the club's name and sign back, nested in field 8. */
	private byte[] answer(byte[] request) {
		requests++;
		TlvCodec inner = new TlvCodec();
		inner.writeStringField((short) 8, "湖边鱼吧");
		inner.writeStringField((short) 37, "周末见");
		TlvCodec out = new TlvCodec();
		out.writeField((short) 8, Arrays.copyOfRange(inner.buffer, inner.bufStart, inner.bufStart + inner.bufLen), 0, inner.bufLen);
		byte[] reply = new byte[52 + out.bufLen];
		System.arraycopy(request, 0, reply, 0, 36);
		ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN).putInt(36, out.bufLen).putShort(42, (short) 0).putInt(44, 0);
		System.arraycopy(out.buffer, out.bufStart, reply, 52, out.bufLen);
		return reply;
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void theClubOpensRefreshesAndSwitchesToChatRooms() throws Exception {
		ContentValues club = new ContentValues();
		club.put("lCreateCode", CLUB);
		club.put("strName", "老鱼吧");
		app.getContentResolver().insert(FishBarInfo.FishBarClub.CONTENT_URI, club);
		ClubMember me = new ClubMember();
		me.createCode = CLUB;
		me.code = 2001L;
		me.memberType = 3;
		ClubDao.saveMember(app, me);

		// as FishBarItemClickListener opens it
		final YubaMainActivity screen = Robolectric.buildActivity(YubaMainActivity.class,
				new Intent(app, YubaMainActivity.class).putExtra("code", CLUB)).setup().get();
		assertEquals("老鱼吧", ((TextView) screen.findViewById(R.id.app_tv_barname)).getText().toString());

		waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return screen.fragments != null;
			}
		});
		assertNotNull(screen.fragments);
		ArrayList<ClubInfo> clubs = new ArrayList<ClubInfo>();
		ClubDao.loadClubs(app, clubs);
		assertEquals("周末见", clubs.get(0).sign);
		assertEquals(3, app.getMode());

		screen.findViewById(R.id.rly_groups).performClick();
		assertEquals(1, screen.visitorPager.getCurrentItem());
		assertEquals(1, screen.currentTab);
	}

	@Test
	public void aNoticeWithAShortTitleIsNotSent() {
		app.setClubCode(CLUB);
		YubaNoticeCreateActivity screen = Robolectric.buildActivity(YubaNoticeCreateActivity.class,
				new Intent(app, YubaNoticeCreateActivity.class)).setup().get();
		((EditText) screen.findViewById(R.id.et_title)).setText("湖边");
		((EditText) screen.findViewById(R.id.et_content)).setText("周六下午三点在湖边集合，请大家准时到达");
		screen.findViewById(R.id.chat_iv_detail).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("公告名称不少于4个字哦", ShadowToast.getTextOfLatestToast());
		assertEquals(0, requests);
	}

	/** A new notice saved from the notice list reloads it; the rows change only as the reload's answer is handled. */
	@Test
	public void aReloadedNoticeListChangesOnlyAsItsAnswerIsHandled() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setClubCode(CLUB);
			app.setMode(3);
			byte[] first = LoopbackServer.field(290, new byte[] {5, 0, 0, 0});
			server.answerInTurn(917505, 8, first, FaceChatsActivityTest.concat(first, LoopbackServer.field(290, new byte[] {6, 0, 0, 0})));
			final YubaNoticelistActivity list = Robolectric.buildActivity(YubaNoticelistActivity.class).setup().get();
			final ListView rows = (ListView) list.findViewById(R.id.lv_ticket);
			waitFor(new java.util.concurrent.Callable<Boolean>() {
				public Boolean call() {
					return rows.getAdapter() != null;
				}
			});
			assertEquals(1, rows.getCount());

			reloadWithItsAnswerHeld(server, list, list.findViewById(R.id.chat_iv_detail), rows);
		} finally {
			server.stop();
		}
	}

	/** A notice saved from the club's hall reloads the hall; its rows change only as the reload's answer is handled. */
	@Test
	public void theHallsReloadedNoticesChangeOnlyAsTheirAnswerIsHandled() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			app.testIp = "127.0.0.1:" + server.getPort();
			ClubMember me = new ClubMember();
			me.createCode = CLUB;
			me.code = 2001L;
			me.memberType = 3;
			ClubDao.saveMember(app, me);
			byte[] first = LoopbackServer.field(290, new byte[] {5, 0, 0, 0});
			server.answerInTurn(917505, 8, first, FaceChatsActivityTest.concat(first, LoopbackServer.field(290, new byte[] {6, 0, 0, 0})));
			final YubaMainActivity screen = Robolectric.buildActivity(YubaMainActivity.class,
					new Intent(app, YubaMainActivity.class).putExtra("code", CLUB)).setup().get();
			waitFor(new java.util.concurrent.Callable<Boolean>() {
				public Boolean call() {
					return screen.hallFragment != null && screen.hallFragment.adapter != null && screen.groupsFragment.adapter != null;
				}
			});
			final ListView rows = screen.hallFragment.listView;
			assertEquals(1, rows.getCount());

			reloadWithItsAnswerHeld(server, screen, screen.hallFragment.getView().findViewById(R.id.bt_confirm), rows);
		} finally {
			server.stop();
		}
	}

	/**
	 * A tap on the add button and a saved notice (iNocite 1) reload the notices, which held 1; the answer is
	 * held until asked for, and until the main thread handles it the list and its rows must agree. Then 2 rows.
	 */
	private static void reloadWithItsAnswerHeld(LoopbackServer server, android.app.Activity host, android.view.View add,
			ListView rows) throws Exception {
		java.util.concurrent.CountDownLatch answer = server.hold(917505);
		int asked = server.received.size();
		add.performClick();
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), android.app.Activity.RESULT_OK,
				new Intent().putExtra("iNocite", 1));
		for (int i = 0; i < 1500 && server.received.lastIndexOf(917505) < asked; i++) {
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		answer.countDown();
		for (int i = 0; i < 1500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(20);
		}
		assertEquals(rows.getCount(), rows.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows.getCount());
	}
}
