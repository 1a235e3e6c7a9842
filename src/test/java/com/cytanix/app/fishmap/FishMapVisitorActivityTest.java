package com.cytanix.app.fishmap;

import static com.cytanix.app.facework.FaceChatsActivityTest.concat;
import static com.cytanix.app.yuquan.fragment.YuquanFragmentTest.homeFromLauncher;
import static com.cytanix.app.yuxin.PersonChatActivityTest.await;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerDrags;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOn;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOnScrolledTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.fishmap.dialog.GroupThrowDialog;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yuzai.widget.LoadMoreListView;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyViewPager;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalFish;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import standin.LoopbackServer;

/**
 * The fish map's record screen, opened from the map's record button: three paged lists
 * (harvest cards, treasures, fishmen) with a tab and indicator each. The server is a closed
 * loopback port, so only the stored rows can be paged in.
 */
@RunWith(RobolectricTestRunner.class)
public class FishMapVisitorActivityTest {

	private CytanixApplication app;

	@Before
	public void setUp() throws Exception {
		app = (CytanixApplication) RuntimeEnvironment.getApplication();
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 2001L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		app.setUserId(2001L);
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		app.testIp = "127.0.0.1:" + port;
	}

	private FishMapVisitorActivity open() {
		// as FishMapMainActivity opens it
		return Robolectric.buildActivity(FishMapVisitorActivity.class,
				new Intent(app, FishMapVisitorActivity.class)).setup().get();
	}

	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void recordTabsSwitchPagesAndIndicators() throws Exception {
		FishMapVisitorActivity screen = open();
		assertEquals("记录", ((TextView) screen.findViewById(R.id.app_tv_barname)).getText().toString());
		MyViewPager pager = (MyViewPager) screen.findViewById(R.id.vp_visitor);

		screen.findViewById(R.id.tv_net2).performClick();
		assertEquals(View.VISIBLE, screen.indicator2.getVisibility());
		assertEquals(View.GONE, screen.indicator1.getVisibility());
		// pages are ordered harvest, treasure, fishman
		assertEquals(2, pager.getCurrentItem());

		screen.findViewById(R.id.tv_net3).performClick();
		assertEquals(View.VISIBLE, screen.indicator3.getVisibility());
		assertEquals(View.GONE, screen.indicator2.getVisibility());
		assertEquals(1, pager.getCurrentItem());
	}

	/**
	 * The record screen opened 25 times by the map's 记录 with records waiting (storeRecords' fishmen and groups, and a
	 * first page of 50 harvests), laid out while its first loads run, then left by its back: it never throws.
	 */
	@Test
	public void theRecordScreenOpenedByFingerWithRecordsWaitingNeverThrows() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871320201", "secret").start();
		try {
			homeFromLauncher(server, "13871320201");
			storeRecords(server);
			byte[] harvests = new byte[0];
			for (int i = 0; i < 50; i++) {
				harvests = concat(harvests, harvest(7132200L + i, i));
			}
			server.answerInTurn(135004168, 9, harvests);
			FishMapMainActivity map = Robolectric.buildActivity(FishMapMainActivity.class, new Intent(app, FishMapMainActivity.class)).setup().get();
			for (int i = 0; i < 25; i++) {
				ActivityController<FishMapVisitorActivity> controller = records(server, map, 50);
				FishMapVisitorActivity screen = controller.get();
				assertTrue(told(screen.listView1, screen.harvestAdapter, 50) && told(screen.listView2, screen.fishmanAdapter, 2));
				assertTrue(fingerOn(screen.getWindow(), screen.findViewById(R.id.app_iv_back)));
				assertTrue(screen.isFinishing());
				controller.pause().stop().destroy();
			}
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}

	/** The harvest sync answered in two pages (the first's field 313 tells of more): 收获 shows the harvests of both. */
	@Test
	public void harvestsOfEveryPageAreKept() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871320201", "secret").start();
		try {
			homeFromLauncher(server, "13871320201");
			storeRecords(server);
			byte[] more = LoopbackServer.field(313, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1).array());
			server.answerInTurn(135004168, 9, concat(concat(harvest(7126200L, 0), harvest(7126201L, 1)), more),
					concat(harvest(7126202L, 2), harvest(7126203L, 3)));
			FishMapMainActivity map = Robolectric.buildActivity(FishMapMainActivity.class, new Intent(app, FishMapMainActivity.class)).setup().get();
			FishMapVisitorActivity screen = records(server, map, 4).get();
			assertEquals(4, screen.harvestAdapter.getCount());
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}

	/** The bar's 清空 deletes the stored harvests, treasures and fishmen and leaves each list empty. */
	@Test
	public void theClearButtonEmptiesEveryRecordList() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871320201", "secret").start();
		try {
			homeFromLauncher(server, "13871320201");
			storeRecords(server);
			server.answerInTurn(135004168, 9, concat(harvest(7126200L, 0), harvest(7126201L, 1)));
			FishMapMainActivity map = Robolectric.buildActivity(FishMapMainActivity.class, new Intent(app, FishMapMainActivity.class)).setup().get();
			FishMapVisitorActivity screen = records(server, map, 2).get();
			assertTrue(fingerOn(screen.getWindow(), screen.findViewById(R.id.app_iv_add)));
			assertEquals(View.GONE, screen.listView1.getVisibility());
			assertEquals(View.GONE, screen.listView2.getVisibility());
			for (android.net.Uri table : new android.net.Uri[] {FishMapInfo.FishMapHarvest.CONTENT_URI, FishMapInfo.FishMapFishman.CONTENT_URI}) {
				try (android.database.Cursor rows = app.getContentResolver().query(table, null, null, null, null)) {
					assertEquals(0, rows.getCount());
				}
			}
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}

	@Test
	public void storedFishmenArePagedInUntilNoneAreLeft() throws Exception {
		for (int i = 1; i <= 2; i++) {
			FishmanRecord record = new FishmanRecord();
			record.code = 7000L + i;
			record.fishman = 3000L + i;
			record.createTime = 1000 + i;
			record.createDate = "2026-12-1" + i + " 10:00:00";
			app.getContentResolver().insert(FishMapInfo.FishMapFishman.CONTENT_URI, record.toContentValues());
		}
		final FishMapVisitorActivity screen = open();
		// the first page waits for the server, which is not there
		assertEquals(0, screen.fishmanAdapter.getCount());

		// the list's footer asks for the next page from the local table
		screen.listView2.footerView.performClick();
		waitFor(() -> screen.fishmanAdapter.getCount() == 2);
		assertEquals(2, screen.fishmanAdapter.getCount());
		assertEquals(7002L, ((FishmanRecord) screen.fishmanAdapter.getItem(0)).code);

		// nothing more is stored: paging ends and the footer says so
		screen.listView2.footerView.performClick();
		waitFor(() -> screen.fishmanAdapter.loadedAll);
		assertTrue(screen.fishmanAdapter.loadedAll);
		assertEquals(2, screen.fishmanAdapter.getCount());
		assertEquals(View.VISIBLE, screen.listView2.noMoreView.getVisibility());
		assertFalse(screen.listView2.footerView.hasOnClickListeners());
	}

	/**
	 * Two records in each of 收获 and 鱼民, newest first, as the stand-in answers their syncs (135004168 9, and
	 * 268763146 1, 327690 on the wire: one field 18 per record, laid out as ParseHarvestRecord and
	 * ParseFishmanRecord read them), and two groups in 宝藏, stored as the treasure sync stores them.
	 */
	private void storeRecords(LoopbackServer server) {
		for (int i = 0; i < 2; i++) {
			HarvestRecord group = new HarvestRecord();
			group.code = BitFields.withBits58(7126210L + i, 11);
			group.mapTime = 2000 - i;
			group.size = 50;
			group.createDate = "2026-12-10 10:00:00";
			FishMapDb.saveTreasure(app, group);
		}
		server.answerInTurn(135004168, 9, concat(harvest(7126200L, 0), harvest(7126201L, 1)))
				.answerInTurn(327690, 1, concat(fishman(7126220L, 7126230L, 0), fishman(7126221L, 7126231L, 1)));
	}

	/** A harvest as the harvest sync carries it (field 18), its times 1765000000 less i: code, flags, fish, creation and last time, longitude, latitude. */
	private static byte[] harvest(long code, int i) {
		return LoopbackServer.field(18, ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN).putLong(code).putInt(0).putInt(5)
				.putInt(1765000000 - i).putInt(1765000000 - i).putInt(114250000).putInt(30500000).array());
	}

	/** A fishman record as the fishman sync carries it: code, flags, creation time (1765000000 less i), the fishman, longitude, latitude. */
	private static byte[] fishman(long code, long fishman, int i) {
		return LoopbackServer.field(18, ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN).putLong(code).putInt(0)
				.putInt(1765000000 - i).putLong(fishman).putInt(114250000).putInt(30500000).array());
	}

	/**
	 * A group as the treasure sync (268763146 0, 327690 on the wire) carries it, laid out as ParseHarvestDetail reads it:
	 * code, flags, fish count, type, sub, fish, left, longitude, latitude, creation and update time (1765000000 less i).
	 */
	private static byte[] group(long code, int fish, int i) {
		return LoopbackServer.field(18, ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN).putLong(BitFields.withBits58(code, 11))
				.put((byte) 0).put((byte) fish).putShort((short) 0).putShort((short) 8).putShort((short) 8).putInt(114250000)
				.putInt(30500000).putInt(1765000000 - i).putInt(1765000000 - i).array());
	}

	/**
	 * Logged in from the launcher with the server stand-in, which answers the record syncs with storeRecords'
	 * records: the record screen as the map's 记录 opens it, once its three lists hold them.
	 */
	private FishMapVisitorActivity recordsFromLogin(LoopbackServer server, String phone) throws Exception {
		homeFromLauncher(server, phone);
		storeRecords(server);
		return records(server, Robolectric.buildActivity(FishMapMainActivity.class, new Intent(app, FishMapMainActivity.class)).setup().get(), 2).get();
	}

	/**
	 * A finger on the map's 记录 (past the 800 ms in which it drops a second tap): the record screen it starts, shown
	 * before the stand-in answers its harvest sync, then laid out frame by frame while its first loads run, until
	 * 收获 shows that many harvests, and 宝藏 and 鱼民 two records each.
	 */
	private static ActivityController<FishMapVisitorActivity> records(LoopbackServer server, FishMapMainActivity map, int harvests) throws Exception {
		Thread.sleep(850);
		CountDownLatch sync = server.hold(135004168);
		assertTrue(fingerOn(map.getWindow(), map.findViewById(R.id.rly_record)));
		ActivityController<FishMapVisitorActivity> controller = Robolectric.buildActivity(FishMapVisitorActivity.class,
				shadowOf(map).getNextStartedActivityForResult().intent).setup();
		FishMapVisitorActivity screen = controller.get();
		sync.countDown();
		for (int i = 0; i < 1000 && !(told(screen.listView1, screen.harvestAdapter, harvests) && told(screen.listView3, screen.treasureAdapter, 2)
				&& told(screen.listView2, screen.fishmanAdapter, 2)); i++) {
			screen.listView1.requestLayout();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		}
		return controller;
	}

	/** Whether the adapter holds n records and its list has been told of them. */
	private static boolean told(LoadMoreListView list, ListAdapter adapter, int n) {
		return adapter.getCount() == n && list.getCount() == list.getAdapter().getCount();
	}

	/** A finger on a page's tab; then the frames drawn once the pager's scroll to the page has run. */
	private static void fingerOnTab(FishMapVisitorActivity screen, View tab) {
		assertTrue(fingerOn(screen.getWindow(), tab));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		for (int i = 0; i < 2; i++) {
			screen.findViewById(R.id.vp_visitor).computeScroll();
		}
	}

	/**
	 * A finger on the head of the row a user sees as the list's i-th record (0 the first), scrolled into view (鱼民's
	 * rows hold their address's own button), once its page has settled and the 800 ms of wall-clock time in which
	 * the lists drop a second tap have passed; then the time the row's click waits for its pressed state. What was
	 * opened before (by the launcher, the login, an earlier row) is passed over.
	 */
	private static void fingerOnRow(FishMapVisitorActivity screen, LoadMoreListView list, int i) throws InterruptedException {
		Thread.sleep(850);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		while (shadowOf(screen).getNextStartedActivityForResult() != null || shadowOf(screen).getNextStartedActivity() != null) {
		}
		assertTrue(fingerOnScrolledTo(screen.getWindow(), list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition())
				.findViewById(R.id.iv_head)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** A finger on the first and on the second row of 收获, 宝藏 and 鱼民 acts on that row: its harvest, its group's top-up, its fishman's page. */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aFingerOnARowActsOnThatRowInEachList() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871262001", "secret").start();
		try {
			FishMapVisitorActivity screen = recordsFromLogin(server, "13871262001");
			for (int i = 0; i < 2; i++) {
				// 收获, the first page: the harvest's detail
				fingerOnRow(screen, screen.listView1, i);
				Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
				assertEquals(7126200L + i, ((LocalFish) detail.getSerializableExtra("harvest")).code);
			}
			fingerOnTab(screen, screen.tabNet3);
			for (int i = 0; i < 2; i++) {
				// 宝藏: the group's top-up, which names the group (its code, with no name stored)
				fingerOnRow(screen, screen.listView3, i);
				GroupThrowDialog topUp = (GroupThrowDialog) ShadowDialog.getLatestDialog();
				assertEquals(String.valueOf(BitFields.withBits58(7126210L + i, 11)), ((TextView) topUp.findViewById(R.id.tv_name)).getText().toString());
				assertTrue(fingerOn(topUp.getWindow(), topUp.findViewById(R.id.iv_close)));
			}
			fingerOnTab(screen, screen.tabNet2);
			for (int i = 0; i < 2; i++) {
				// 鱼民: the fishman's page
				fingerOnRow(screen, screen.listView2, i);
				assertEquals(7126230L + i, shadowOf(screen).getNextStartedActivity().getLongExtra("account", 0));
			}
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}

	/**
	 * On the default display 宝藏's row opens the group's top-up with every line in its window, each field between
	 * its − and + on one line, and the price's + and − changing it.
	 */
	@Test
	public void theGroupTopUpShowsEveryLineOnTheDefaultDisplay() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871262002", "secret").start();
		try {
			FishMapVisitorActivity screen = recordsFromLogin(server, "13871262002");
			fingerOnTab(screen, screen.tabNet3);
			fingerOnRow(screen, screen.listView3, 0);
			GroupThrowDialog topUp = (GroupThrowDialog) ShadowDialog.getLatestDialog();
			TextView account = (TextView) topUp.findViewById(R.id.tv_fish);
			await(() -> account.getText().length() > 0);
			assertTrue(account.getText().toString().startsWith("鱼网账户"));
			View window = topUp.getWindow().getDecorView();
			int[] lines = { R.id.tv_title, R.id.tv_name, R.id.iv_dec, R.id.et_fish, R.id.iv_inc, R.id.iv_dec1, R.id.et_fish1,
					R.id.iv_inc1, R.id.tv_hint, R.id.tv_fish, R.id.iv_close, R.id.iv_confirm };
			for (int id : lines) {
				View line = topUp.findViewById(id);
				int[] at = new int[2];
				line.getLocationInWindow(at);
				assertTrue(line.getResources().getResourceEntryName(id), line.getHeight() > 0 && line.getWidth() > 0 && at[1] >= 0 && at[1] + line.getHeight() <= window.getHeight());
			}
			// each field with its − and +, which share its line; 关闭 and 确认 share theirs
			int[][] pairs = { { R.id.et_fish, R.id.iv_dec, R.id.iv_inc }, { R.id.et_fish1, R.id.iv_dec1, R.id.iv_inc1 },
					{ R.id.iv_close, R.id.iv_confirm, R.id.iv_confirm } };
			for (int[] f : pairs) {
				for (int i = 1; i < 3; i++) {
					assertTrue(FishMapMainActivityTest.shareLine(topUp.findViewById(f[0]), topUp.findViewById(f[i])));
				}
			}
			// the price per fish: +, + and − take it from 1 to 2 (the top-up keeps the record's count)
			TextView price = (TextView) topUp.findViewById(R.id.et_fish1);
			assertTrue(fingerOn(window, topUp.findViewById(R.id.iv_inc1)));
			assertTrue(fingerOn(window, topUp.findViewById(R.id.iv_inc1)));
			assertTrue(fingerOn(window, topUp.findViewById(R.id.iv_dec1)));
			assertEquals("2", price.getText().toString());
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}

	/**
	 * Five group throws in a row by 宝藏's top-up, each answered by the stand-in and followed by its refresh, the
	 * list laid out while the refresh runs: none throws, and the list then shows the two groups.
	 */
	@Test
	public void fiveGroupThrowsInARowEachWithItsRefreshNeverThrow() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871320101", "secret").start();
		try {
			homeFromLauncher(server, "13871320101");
			byte[] groups = new byte[0];
			for (int i = 0; i < 2; i++) {
				groups = concat(groups, group(7132100L + i, 4, i));
			}
			server.answerInTurn(327690, 0, groups);
			FishMapVisitorActivity screen = open();
			await(() -> told(screen.listView3, screen.treasureAdapter, 2));
			LoadMoreListView list = screen.listView3;
			fingerOnTab(screen, screen.tabNet3);
			for (int n = 0; n < 5; n++) {
				fingerOnRow(screen, list, 0);
				GroupThrowDialog topUp = (GroupThrowDialog) ShadowDialog.getLatestDialog();
				int synced = Collections.frequency(server.received, 327690);
				CountDownLatch sync = server.hold(327690);
				assertTrue(fingerOn(topUp.getWindow(), topUp.findViewById(R.id.iv_confirm)));
				// the refresh's treasure sync, held at the stand-in a while and then answered; meanwhile slow layout
				// passes, the list measured and laid out 10 ms later, as a frame that inflates rows may take
				await(() -> Collections.frequency(server.received, 327690) > synced);
				assertTrue(Collections.frequency(server.received, 327690) > synced);
				for (int i = 0; i < 50; i++) {
					if (i == 5) {
						sync.countDown();
					}
					list.requestLayout();
					list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY),
							MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
					Thread.sleep(10);
					list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
				}
				assertTrue(told(list, screen.treasureAdapter, 2));
			}
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}

	/** On the default display 收获, 鱼民 and 宝藏 stand on one line, the chosen 收获's indicator just under it, and 收获's first row whole in its list. */
	@Test
	public void theTabsShareALineAndAWholeRowShowsOnTheDefaultDisplay() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871292001", "secret").start();
		try {
			FishMapVisitorActivity screen = recordsFromLogin(server, "13871292001");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertTrue(FishMapMainActivityTest.shareLine(screen.tabNet1, screen.tabNet2));
			assertTrue(FishMapMainActivityTest.shareLine(screen.tabNet1, screen.tabNet3));
			int[] tab = new int[2], line = new int[2];
			screen.tabNet1.getLocationInWindow(tab);
			screen.indicator1.getLocationInWindow(line);
			assertEquals(tab[0], line[0]);
			assertEquals(tab[1] + screen.tabNet1.getHeight(), line[1]);
			View row = screen.listView1.getChildAt(screen.listView1.getHeaderViewsCount() - screen.listView1.getFirstVisiblePosition());
			assertTrue(row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= screen.listView1.getHeight());
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}

	/**
	 * 51 groups as the stand-in's treasure sync (268763146 0, 327690 on the wire) brings them, laid out as
	 * ParseHarvestDetail reads them, newest first: each of 4 fish but the oldest, of 1, which only 宝藏's next page
	 * (its footer) brings. That group is not shown as 该群已解散 and its top-up opens at 条数 1; the newest group's opens
	 * at 条数 4, and its 确认 throws: the throw (135004168 3) reaches the stand-in.
	 */
	@Test
	public void aFetchedGroupKeepsItsFishCount() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871292002", "secret").start();
		try {
			homeFromLauncher(server, "13871292002");
			byte[] groups = new byte[0];
			for (int i = 0; i < 51; i++) {
				groups = concat(groups, group(7129200L + i, i < 50 ? 4 : 1, i));
			}
			server.answerInTurn(327690, 0, groups);
			FishMapVisitorActivity screen = open();
			await(() -> told(screen.listView3, screen.treasureAdapter, 50));
			LoadMoreListView list = screen.listView3;
			fingerOnTab(screen, screen.tabNet3);
			// the next page, as the footer asks for it, scrolled to
			list.footerView.performClick();
			await(() -> screen.treasureAdapter.getCount() == 51);
			list.setSelection(51);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			fingerOnRow(screen, list, 50);
			View row = list.getChildAt(list.getHeaderViewsCount() + 50 - list.getFirstVisiblePosition());
			assertFalse("该群已解散".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString()));
			GroupThrowDialog topUp = (GroupThrowDialog) ShadowDialog.getLatestDialog();
			assertEquals("1", ((TextView) topUp.findViewById(R.id.et_fish)).getText().toString());
			assertTrue(fingerOn(topUp.getWindow(), topUp.findViewById(R.id.iv_close)));

			list.setSelection(0);
			fingerOnRow(screen, list, 0);
			topUp = (GroupThrowDialog) ShadowDialog.getLatestDialog();
			assertEquals("4", ((TextView) topUp.findViewById(R.id.et_fish)).getText().toString());
			int thrown = Collections.frequency(server.received, 135004168);
			assertTrue(fingerOn(topUp.getWindow(), topUp.findViewById(R.id.iv_confirm)));
			for (int i = 0; i < 250 && Collections.frequency(server.received, 135004168) == thrown; i++) {
				Thread.sleep(20);
			}
			assertEquals(thrown + 1, Collections.frequency(server.received, 135004168));
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}

	/**
	 * 51 records of each kind at the stand-in,
	 * 50 on each list's first page. On 宝藏, then 收获 and 鱼民, a finger on the list's footer, scrolled to, brings the
	 * 51st; the next finds no more, and the footer then shows 没有更多了 alone and takes no more loads.
	 */
	@Test
	public void aFingerOnEachListsFooterLoadsItsNextPageUntilNoneIsLeft() throws Exception {
		LoopbackServer server = new LoopbackServer(0).account("+8613871320301", "secret").start();
		try {
			homeFromLauncher(server, "13871320301");
			byte[] harvests = new byte[0], fishmen = new byte[0], groups = new byte[0];
			for (int i = 0; i < 51; i++) {
				harvests = concat(harvests, harvest(7132300L + i, i));
				fishmen = concat(fishmen, fishman(7132300L + i, 7132399L, i));
				groups = concat(groups, group(7132300L + i, 4, i));
			}
			server.answerInTurn(135004168, 9, harvests).answerInTurn(327690, 1, fishmen).answerInTurn(327690, 0, groups);
			FishMapVisitorActivity screen = open();
			await(() -> told(screen.listView1, screen.harvestAdapter, 50) && told(screen.listView3, screen.treasureAdapter, 50)
					&& told(screen.listView2, screen.fishmanAdapter, 50));
			View[] tabs = { screen.tabNet3, screen.tabNet1, screen.tabNet2 };
			LoadMoreListView[] lists = { screen.listView3, screen.listView1, screen.listView2 };
			for (int k = 0; k < 3; k++) {
				LoadMoreListView list = lists[k];
				fingerOnTab(screen, tabs[k]);
				// the first finger brings the 51st record, the second finds no more, the third loads nothing (no progress)
				for (int finger = 0; finger < 3; finger++) {
					list.setSelection(list.getCount() - 2);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
					fingerDrags(screen.getWindow(), list, true);
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
					assertTrue(fingerOnScrolledTo(screen.getWindow(), list.footerView));
					assertTrue(finger < 2 || list.progressView.getVisibility() == View.GONE);
					await(() -> list.progressView.getVisibility() == View.GONE);
				}
				assertEquals(51, list.getAdapter().getCount() - 2);
				for (int c = 0; c < list.footerView.getChildCount(); c++) {
					assertEquals(list.footerView.getChildAt(c) == list.noMoreView, list.footerView.getChildAt(c).getVisibility() == View.VISIBLE);
				}
			}
		} finally {
			SocketReceiveTest.stopConnection(app);
			server.stop();
		}
	}
}
