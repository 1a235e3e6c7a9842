package com.cytanix.app.tower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytanix.app.R;
import com.cytanix.app.tower.build.TowerMessageActivity;
import com.cytanix.app.tower.build.TowerSettingActivity;
import com.cytanix.app.tower.entityfriend.TowerSelectInviteActivity;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.EntityProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.QuanChatsProvider;
import com.cytanix.util.provider.TowerProvider;
import com.cytanix.util.provider.tables.EntityTable;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.QuanChats;
import com.cytanix.util.provider.tables.TowerTable;
import com.cytanix.util.widget.utils.AppCore;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The tower screen opens on the user's own tower, loaded from the server (a loopback HTTP peer):
 * a tower in progress shows its name, layers and fish and its detail opens the tower's messages; a
 * user without a tower is offered to build one, and so is the creator of a merchant's tower not yet built.
 */
@RunWith(RobolectricTestRunner.class)
public class TowerActivityTest {

	private static final long ME = 4001L;
	private HttpServer server;
	private volatile int towerState;

	@Before
	public void setUp() throws Exception {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		app.setUserId(ME);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", ME);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		Robolectric.setupContentProvider(EntityProvider.class, EntityTable.AUTHORITY);
		Robolectric.setupContentProvider(TowerProvider.class, TowerTable.AUTHORITY);
		// Connection writes the port as a short into the URL, so the peer takes one below 32768.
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

	/** Answers the tower refresh with a 12-layer tower of which 3 layers are built. */
	private byte[] answer(byte[] buf) throws java.io.IOException {
		ByteBuffer tower = ByteBuffer.allocate(320).order(ByteOrder.LITTLE_ENDIAN);
		tower.putInt(0, 250);
		byte[] name = "鱼塔一号".getBytes("UTF-8");
		System.arraycopy(name, 0, tower.array(), 32, name.length);
		tower.put(76, (byte) 12);
		tower.put(79, (byte) towerState);
		tower.putShort(120, (short) 5).putShort(122, (short) 3).putShort(124, (short) 2);
		TlvCodec out = new TlvCodec();
		out.writeField((short) 18, tower.array(), 0, 320);
		byte[] reply = new byte[52 + out.bufLen];
		System.arraycopy(buf, 0, reply, 0, 36);
		ByteBuffer.wrap(reply).order(ByteOrder.LITTLE_ENDIAN).putInt(36, out.bufLen).putShort(42, (short) 0).putInt(44, 0);
		System.arraycopy(out.buffer, out.bufStart, reply, 52, out.bufLen);
		return reply;
	}

	private static TowerViewFragment openOwnTower() throws Exception {
		// As the play menu opens it.
		return openTower(new Intent());
	}

	private static TowerViewFragment openTower(Intent intent) throws Exception {
		TowerActivity screen = Robolectric.buildActivity(TowerActivity.class, intent).setup().get();
		for (int i = 0; i < 500; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
				if (f instanceof TowerViewFragment && ((TowerViewFragment) f).fishWeightView.getText().length() > 0
						|| f instanceof TowerViewFragment && "创建鱼塔".equals(((TowerViewFragment) f).createGameButton.getText().toString())) {
					return (TowerViewFragment) f;
				}
			}
		}
		return null;
	}

	@Test
	public void ownTowerShowsItsLayersAndOpensItsMessages() throws Exception {
		towerState = 0x80;
		TowerViewFragment page = openOwnTower();
		assertEquals("250", page.fishWeightView.getText().toString());
		assertEquals("3/12层", page.layerView.getText().toString());
		assertTrue(page.towerNameView.getText().toString().contains("鱼塔一号"));
		assertEquals(3, page.towerLayout.getChildCount());	// one bar per built layer

		page.getView().findViewById(R.id.iv_detail).performClick();
		Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(TowerMessageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(ME, next.getLongExtra("toCode", 0));
	}

	@Test
	public void userWithoutTowerIsOfferedToBuildOne() throws Exception {
		towerState = 0;
		TowerViewFragment page = openOwnTower();
		assertEquals("创建鱼塔", page.createGameButton.getText().toString());
		page.createGameButton.performClick();
		Intent next = shadowOf(page.getActivity()).getNextStartedActivity();
		assertEquals(TowerSettingActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void creatorOfAMerchantsTowerIsOfferedToBuildIt() throws Exception {
		towerState = 0;
		long merchant = BitFields.withBits58(4101L, 2L);
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		ContentValues row = new ContentValues();
		row.put("lCode", merchant);
		row.put("lCreateCode", ME);
		RuntimeEnvironment.getApplication().getContentResolver().insert(QuanChats.RecordGroup.CONTENT_URI, row);
		// As a chat's shared tower opens it (ShareTowerClick).
		TowerViewFragment page = openTower(new Intent().putExtra("from", 1).putExtra("toCode", merchant));
		assertEquals("创建鱼塔", page.createGameButton.getText().toString());
		assertEquals(View.VISIBLE, page.magnifierLayout.getVisibility());
	}

	/** A tower invite's sign-ups, as the chat's invite row opens them: the select-all icon shows the state a tap sets. */
	@Test
	public void selectAllIconShowsTheStateItSets() {
		Robolectric.setupContentProvider(QuanChatsProvider.class, QuanChats.AUTHORITY);
		ContentValues signUp = new ContentValues();
		signUp.put("messageCode", 7001L);
		signUp.put("lAwarderCode", 4002L);
		RuntimeEnvironment.getApplication().getContentResolver().insert(QuanChats.AWardFriend.CONTENT_URI, signUp);
		Intent invite = new Intent().putExtra("code", 4101L).putExtra("crowCode", 7001L).putExtra("lPlayerCode", new long[] { 4002L, 5, 10, 0 });
		TowerInviteListActivity list = Robolectric.buildActivity(TowerInviteListActivity.class, invite).setup().get();
		ImageView all = (ImageView) list.findViewById(R.id.app_iv_search);
		all.performClick();
		assertEquals(R.drawable.yuyou_bg_xinyou_check, shadowOf(all.getDrawable()).getCreatedFromResId());
		all.performClick();
		assertEquals(R.drawable.yuyou_bg_xinyou_nocheck, shadowOf(all.getDrawable()).getCreatedFromResId());
	}

	/** The one-list invite picker (nothing opens it yet) lists the user's friends, and a tap returns the one picked. */
	@Test
	public void invitePickerListsFriendsAndReturnsThePick() throws Exception {
		try {
			PersonChatActivityTest.storeFriend(4002L, "小鱼");
		} catch (android.database.SQLException storedByAnEarlierRun) {
		}
		TowerSelectInviteActivity picker = Robolectric.buildActivity(TowerSelectInviteActivity.class).setup().get();
		final ListView friends = (ListView) ((ViewGroup) picker.findViewById(R.id.qbar_alpha).getParent()).getChildAt(0);
		PersonChatActivityTest.await(() -> friends.getAdapter().getCount() > 0);
		friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
		assertEquals(99, shadowOf(picker).getResultCode());
		assertEquals(4002L, shadowOf(picker).getResultIntent().getLongExtra("toCode", 0));
	}
}
