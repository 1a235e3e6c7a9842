package com.cytanix.app.yutang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.PersonChatActivityTest;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.app.yutang.helper.WarningDialog;
import com.cytanix.app.yutang.helper.WaterDialog;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FishProvider;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.FishingGameRecord;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import standin.LoopbackServer;

/**
 * The own pond opens on the account's nest; its buttons open the shop, the pack with the own nest
 * and the fishing menu; its friend list takes changes of the friends' table; the freeze list's search
 * waits for its friends.
 */
@RunWith(RobolectricTestRunner.class)
public class YutangMainActivtiyTest {

	private static void settle() throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** User 3001 signed in, with the fish store. */
	private static AppCore signIn() {
		AppCore app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(3001L);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", 3001L);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(FishProvider.class, Fish.AUTHORITY);
		return app;
	}

	@Test
	public void ownPondOpensShopPackAndFishingMenu() throws Exception {
		signIn();
		// As YuyouNavigator.startYutangMain opens it.
		YutangMainActivtiy screen = Robolectric.buildActivity(YutangMainActivtiy.class,
				new Intent().putExtra("From", 1).putExtra("fromcode", 3001L)).setup().get();
		settle();
		assertEquals(3001L, screen.itemList.get(0).balance);

		screen.findViewById(R.id.iv_buy).performClick();
		assertEquals(YutangShopActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		Thread.sleep(850);	// taps closer than 800 ms count as a double click
		screen.findViewById(R.id.iv_pack).performClick();
		Intent pack = shadowOf(screen).getNextStartedActivity();
		assertEquals(YutangPackActivity.class.getName(), pack.getComponent().getClassName());
		assertNotNull(pack.getSerializableExtra("nest"));
		// the pack's pager takes the room its bars leave on the default display (over a third), as the friend list's does below
		YutangPackActivity packScreen = Robolectric.buildActivity(YutangPackActivity.class, pack).setup().get();
		settle();
		assertTrue(packScreen.findViewById(R.id.vp_pack).getHeight() * 3 > packScreen.getWindow().getDecorView().getHeight());
		// its first row holds a rod's parts side by side, no taller than two fingers
		View rod = ((ViewGroup) ((ViewGroup) packScreen.findViewById(R.id.vp_pack)).getChildAt(0)).getChildAt(0);
		assertTrue(rod.getHeight() > 0 && rod.getHeight() <= 96 * packScreen.getResources().getDisplayMetrics().density);
		Thread.sleep(850);
		screen.findViewById(R.id.iv_fish).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof FishPopupDialog);

		// The friend list reloads on each change of the friends' table (and on each start).
		Thread.sleep(850);
		screen.findViewById(R.id.iv_friend).performClick();
		Intent friends = shadowOf(screen).getNextStartedActivity();
		YutangEntityFriendActivity list = Robolectric.buildActivity(YutangEntityFriendActivity.class, friends).setup().get();
		list.getContentResolver().notifyChange(Friends.RecordFriend.CONTENT_URI, null);
		settle();
		assertTrue(!list.isFinishing());
		assertTrue(list.findViewById(R.id.vp_for_ytfe).getHeight() * 3 > list.getWindow().getDecorView().getHeight());
	}

	/** 访客 on the own pond: its ranking page shows the pond's stored game records by category, with their weights. */
	@Test
	public void visitorRankingShowsTheStoredRecordsWeights() throws Exception {
		FishingGameRecord record = new FishingGameRecord();
		record.allWeight = 1500;
		record.escapeWeight = 300;
		YutangVisitorActivity visitor = visitorWith(record);
		ListView ranks = new ListView(visitor);
		assertEquals("1500g", ((TextView) visitor.rankAdapter.getView(0, null, ranks).findViewById(R.id.tv_num1)).getText().toString());
		assertEquals("300g", ((TextView) visitor.rankAdapter.getView(1, null, ranks).findViewById(R.id.tv_num1)).getText().toString());
		// the three tabs share one row, and the pager under them takes over half the screen's room
		int[] one = new int[2], three = new int[2];
		visitor.findViewById(R.id.tv_pod1).getLocationInWindow(one);
		visitor.findViewById(R.id.tv_pod3).getLocationInWindow(three);
		assertEquals(one[1], three[1]);
		assertTrue(visitor.findViewById(R.id.vp_visitor).getHeight() * 2 > visitor.findViewById(android.R.id.content).getHeight());
		// on 钓鱼排行, a category's title stands above its places, and the first place's name and value share a line
		visitor.findViewById(R.id.tv_pod3).performClick();
		settle();
		java.util.ArrayList<View> titles = new java.util.ArrayList<View>();
		visitor.getWindow().getDecorView().findViewsWithText(titles, "钓鱼总重排名", View.FIND_VIEWS_WITH_TEXT);
		View row = (View) titles.get(0).getParent(), name = row.findViewById(R.id.tv_name1), value = row.findViewById(R.id.tv_num1);
		int[] title = new int[2], at = new int[2], weight = new int[2];
		titles.get(0).getLocationInWindow(title);
		name.getLocationInWindow(at);
		value.getLocationInWindow(weight);
		assertTrue(title[1] < at[1]);
		assertTrue(weight[0] > at[0] && weight[1] < at[1] + name.getHeight() && at[1] < weight[1] + value.getHeight());
	}

	/** 访客 on the own pond whose only stored records are wood weights: its ranking still lists them. */
	@Test
	public void visitorRankingListsWoodOnlyRecords() throws Exception {
		FishingGameRecord record = new FishingGameRecord();
		record.woodWeight = 700;
		assertEquals(7, visitorWith(record).rankAdapter.getCount());
	}

	/** 访客 on the own pond, with the record stored for pond 4004; waits for its ranking's seven categories. */
	private static YutangVisitorActivity visitorWith(FishingGameRecord record) throws Exception {
		AppCore app = signIn();
		record.code = 4004L;
		FishDataAccess.saveFishingGameRecord(app, record);
		YutangMainActivtiy screen = Robolectric.buildActivity(YutangMainActivtiy.class,
				new Intent().putExtra("From", 1).putExtra("fromcode", 3001L)).setup().get();
		settle();
		screen.findViewById(R.id.iv_visit).performClick();
		YutangVisitorActivity visitor = Robolectric.buildActivity(YutangVisitorActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		PersonChatActivityTest.await(() -> visitor.rankAdapter.getCount() == 7);
		return visitor;
	}

	/** A warned fish in the friends' pack, its parts in one compact row: a finger on its row opens the warning with the friend's name. */
	@Test
	public void warnedFishInTheFriendsPackOpensTheWarning() throws Exception {
		AppCore app = signIn();
		ContentValues pod = new ContentValues();
		pod.put("lCode", 77L);
		pod.put("lLink", 4001L);	// the friend
		pod.put("iLevel", 20);
		pod.put("iStatus", -2);
		pod.put("iCtrl2", 1 << 8);	// warned
		pod.put("iFishTime", (int) (System.currentTimeMillis() / 1000));
		pod.put("iRepairTime", 3600);
		app.getContentResolver().insert(Fish.RecordPod.CONTENT_URI, pod);
		// As the pack's openFriendPack opens it.
		YutangPackFriendActivity screen = Robolectric.buildActivity(YutangPackFriendActivity.class,
				new Intent().putExtra("From", 1).putExtra("nest", new RoomData())).setup().get();
		settle();
		ListView list = (ListView) screen.findViewById(R.id.lv_sort);
		list.measure(0, 0);
		list.layout(0, 0, 720, 1280);
		// a finger on the row, where the friend's name stands
		int[] origin = new int[2], name = new int[2];
		list.getLocationInWindow(origin);
		View nameView = list.getChildAt(0).findViewById(R.id.tv_friend_name);
		assertTrue(list.getChildAt(0).getHeight() <= 96 * screen.getResources().getDisplayMetrics().density);	// one compact row
		nameView.getLocationInWindow(name);
		float x = name[0] - origin[0] + nameView.getWidth() / 2f, y = name[1] - origin[1] + nameView.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WarningDialog);
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(warning.isShowing());
		// the friend's name and the warning have room in the window (as wide as 确定 before); a finger on 确定 closes it
		assertTrue(warning.findViewById(R.id.tv_name).getWidth() > 0 && warning.findViewById(R.id.tv_desc).getWidth() > 0);
		assertTrue(SelectReTransmitActivityTest.fingerOn(warning.getWindow(), warning.findViewById(R.id.btn_sure)));
		assertFalse(warning.isShowing());
	}

	/** A 老友竿 fish in the friends' pack whose repair time has run out: its release button, on a fresh row, asks through the water dialog. */
	@Test
	public void repairedFriendFishOffersRelease() throws Exception {
		signIn();
		YutangPackFriendActivity screen = Robolectric.buildActivity(YutangPackFriendActivity.class,
				new Intent().putExtra("From", 1).putExtra("nest", new RoomData())).setup().get();
		settle();
		Grade fish = new Grade();
		fish.serialNo = 78L;
		fish.seed = 4001L;
		fish.assistCount = 20;
		fish.lossCount = -2;
		fish.rank = (int) (System.currentTimeMillis() / 1000) - 7200;	// two hours ago
		fish.hitCount = 3600;	// an hour's repair
		ListView list = (ListView) screen.findViewById(R.id.lv_sort);
		PackFriendAdapter adapter = (PackFriendAdapter) list.getAdapter();
		adapter.setItems(new java.util.ArrayList<Grade>(java.util.Arrays.asList(fish)));
		adapter.getView(0, null, list).findViewById(R.id.iv_fishordelete).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WaterDialog);
	}

	/** The own pack (its pond 500g) opens the friends' pack by its 老友竿 row; a hooked fish taken up there reloads the pond, now 900g, and the pack shows that. */
	@Test
	public void friendsPackReloadShowsThePondsWeightOnThePack() throws Exception {
		byte[][] ponds = new byte[3][];
		for (int i = 0; i < 3; i++) {	// the pond loads twice on opening, the friends' pack once; the state's weight as RoomParser reads it
			ponds[i] = LoopbackServer.field(18, ByteBuffer.allocate(48 + 24 + 144 + 24 + 8).order(ByteOrder.LITTLE_ENDIAN).putInt(32, i < 2 ? 500 : 900).array());
		}
		LoopbackServer server = new LoopbackServer(0).answerInTurn(786433, 1, ponds).start();
		try {
			AppCore app = signIn();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			ContentValues pod = new ContentValues();
			pod.put("lCode", 79L);
			pod.put("lLink", 4001L);	// the friend
			pod.put("iLevel", 20);
			pod.put("iStatus", 3);	// a fish on the hook
			pod.put("iPodTime", (int) (System.currentTimeMillis() / 1000) - 60);
			app.getContentResolver().insert(Fish.RecordPod.CONTENT_URI, pod);
			YutangMainActivtiy screen = Robolectric.buildActivity(YutangMainActivtiy.class,
					new Intent().putExtra("From", 1).putExtra("fromcode", 3001L)).setup().get();
			settle();
			screen.findViewById(R.id.iv_pack).performClick();
			YutangPackActivity pack = Robolectric.buildActivity(YutangPackActivity.class,
					shadowOf(screen).getNextStartedActivity()).setup().get();
			settle();
			TextView weight = (TextView) pack.findViewById(R.id.tv_total_weight);
			assertEquals("500克", weight.getText().toString());
			((ViewGroup) ((ViewGroup) pack.findViewById(R.id.vp_pack)).getChildAt(0)).getChildAt(0).findViewById(R.id.llyt_item).performClick();
			YutangPackFriendActivity friends = Robolectric.buildActivity(YutangPackFriendActivity.class,
					shadowOf(pack).getNextStartedActivity()).setup().get();
			settle();
			ListView list = (ListView) friends.findViewById(R.id.lv_sort);
			list.measure(0, 0);
			list.layout(0, 0, 720, 1280);
			Thread.sleep(850);
			list.getChildAt(0).findViewById(R.id.iv_up).performClick();
			PersonChatActivityTest.await(() -> "900克".equals(weight.getText().toString()));
			assertEquals("900克", weight.getText().toString());
		} finally {
			server.stop();
			// the fish store outlives the test; the friends' pack of the tests after it lists its own fish alone
			RuntimeEnvironment.getApplication().getContentResolver().delete(Fish.RecordPod.CONTENT_URI, "lCode = 79", null);
		}
	}

	/** The own pond's menu, 冻结: a finger on a friend's row of the freeze list picks him (冻结(1)), and his box beside his name shows it. */
	@Test
	public void fingerOnAFriendsRowPicksHimForFreezing() throws Exception {
		LoopbackServer server = new LoopbackServer(0).answerBytes(135004162, 18,
				ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(4002L).array()).start();	// one unfrozen friend
		try {
			AppCore app = signIn();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			YutangMainActivtiy screen = Robolectric.buildActivity(YutangMainActivtiy.class,
					new Intent().putExtra("From", 1).putExtra("fromcode", 3001L)).setup().get();
			settle();
			screen.findViewById(R.id.iv_more).performClick();	// the first tap shows the guide
			Thread.sleep(1100);
			screen.findViewById(R.id.iv_more).performClick();
			screen.morePopupSelf.getContentView().findViewById(R.id.iv_freeze).performClick();
			YutangFreezeActivity freeze = Robolectric.buildActivity(YutangFreezeActivity.class,
					shadowOf(screen).getNextStartedActivity()).setup().get();
			ListView list = (ListView) freeze.findViewById(R.id.yuquan_select_receivers_dlg_lv);
			PersonChatActivityTest.await(() -> list.getChildCount() > 0);
			assertTrue(SelectReTransmitActivityTest.fingerOn(freeze.getWindow(), list.getChildAt(0)));
			TextView confirm = (TextView) freeze.findViewById(R.id.yuquan_select_receivers_confirm_btn);
			PersonChatActivityTest.await(() -> confirm.getText().toString().endsWith("(1)"));
			assertEquals("冻结(1)", confirm.getText().toString());
			assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.cb_select)).isChecked());
			// one line: his name beside the box, the row no taller than 64dp
			View row = list.getChildAt(0);
			assertTrue(row.findViewById(R.id.cb_select).getLeft() > row.findViewById(R.id.tv_name).getLeft()
					&& row.getHeight() <= 64 * freeze.getResources().getDisplayMetrics().density);
		} finally {
			server.stop();
		}
	}

	/** Words typed into the freeze list's search before its friends have come show no rows. */
	@Test
	public void searchBeforeTheFreezeListLoads() throws Exception {
		signIn();
		YutangFreezeActivity freeze = Robolectric.buildActivity(YutangFreezeActivity.class).setup().get();
		((EditText) freeze.findViewById(R.id.et_search)).setText("阿");	// the list's load has not answered yet
		assertEquals(0, ((ListView) freeze.findViewById(R.id.yuquan_select_receivers_dlg_lv)).getAdapter().getCount());
	}

	/** The shop lists a rod whose details give its max load alone ("FishMax:12", no Life part): 最大承重 12g. */
	@Test
	public void shopListsARodGivenOnlyItsMaxLoad() throws Exception {
		byte[] owner = LoopbackServer.field(52, 4005L), details = LoopbackServer.field(40, "FishMax:12");
		LoopbackServer server = new LoopbackServer(0).answerBytes(884742, 18,
				ByteBuffer.allocate(owner.length + details.length).put(owner).put(details).array()).start();
		try {
			AppCore app = signIn();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			YutangShopActivity shop = Robolectric.buildActivity(YutangShopActivity.class).setup().get();
			ListView list = (ListView) shop.findViewById(R.id.lv_shop);
			PersonChatActivityTest.await(() -> list.getAdapter().getCount() > 0);
			assertEquals(1, list.getAdapter().getCount());
			View row = list.getAdapter().getView(0, null, list);
			assertEquals("12g", ((TextView) row.findViewById(R.id.tv_bear_detail)).getText().toString());
		} finally {
			server.stop();
		}
	}

	/** The shop's buy dialog: 100 rods at 10g typed with 300g left is cut to 30, priced 300g. */
	@Test
	public void buyDialogPricesTheCountItCutsTo() throws Exception {
		byte[] owner = LoopbackServer.field(52, 4005L), price = LoopbackServer.field(349, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(10).array());
		LoopbackServer server = new LoopbackServer(0).answerBytes(884742, 18,
				ByteBuffer.allocate(owner.length + price.length).put(owner).put(price).array()).start();
		try {
			AppCore app = signIn();
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
			ContentValues bank = new ContentValues();
			bank.put("lCode", 3001L);
			bank.put("iDeposit", 300);
			app.getContentResolver().insert(Friends.MyBank.CONTENT_URI, bank);
			YutangShopActivity shop = Robolectric.buildActivity(YutangShopActivity.class).setup().get();
			ListView list = (ListView) shop.findViewById(R.id.lv_shop);
			PersonChatActivityTest.await(() -> list.getAdapter().getCount() > 0);
			list.getAdapter().getView(0, null, list).findViewById(R.id.btn_gram).performClick();
			Dialog buy = ShadowDialog.getLatestDialog();
			((EditText) buy.findViewById(R.id.et_number)).setText("100");
			assertEquals("30", ((EditText) buy.findViewById(R.id.et_number)).getText().toString());
			assertEquals("300g", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());
		} finally {
			server.stop();
		}
	}
}
