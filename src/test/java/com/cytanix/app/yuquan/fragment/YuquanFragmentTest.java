package com.cytanix.app.yuquan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.StartAndLoginTest;
import com.cytanix.app.message.SocketReceiveTest;
import com.cytanix.app.yubao.menu.YubaoInfoActivity;
import com.cytanix.app.yuquan.PersonActivity;
import com.cytanix.app.yuquan.image.YuquanImageActivity;
import com.cytanix.app.yuquan.image.YuquanImageDetailActivity;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.app.yuquan.EditActivity;
import com.cytanix.app.yuquan.OutboxActivity;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.app.yuquan.publishwords.PublishWordsActivity;
import com.cytanix.app.yuxin.ChatNetOperator;
import com.cytanix.app.yutang.YutangMainActivtiy;
import com.cytanix.app.yutang.YutangVisitorRankActivity;
import com.cytanix.app.yuzai.show.YuzaiHelpActivity;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.listitem.UrlWebViewActivity;
import com.cytanix.util.data.CollectStore;
import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.CyclesProvider;
import com.cytanix.util.provider.tables.Friends;
import com.cytanix.util.provider.tables.Cycles;
import com.cytanix.util.struct.ledger2.MessageStruct;
import com.cytanix.util.webinfo.PageInfo;
import com.cytanix.util.widget.utils.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import standin.LoopbackServer;

/**
 * The circle tab of the home screen lists the stored posts, each received kind in its own row with its
 * poster, its menu opens the publish screen for a plain circle post (whose back and 添加图片 a finger finds), and a
 * comment typed on a post goes to the server with that post's code and shows under the post, a friend's
 * received reply after it.
 */
@RunWith(RobolectricTestRunner.class)
public class YuquanFragmentTest {

	@Test
	public void circleTabListsStoredPostsAndOpensPublishing() throws Exception {
		CytanixApplication app = login(123456L);
		// Offline: every server request of the startup answers "no network" at once.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		for (int i = 1; i <= 2; i++) {
			storePost(app, 9000L + i, 129, "第" + i + "条鱼圈");
		}
		storePost(app, 9000L, 136, "第0条鱼圈");	// a jiangshi post, the oldest

		MainBaseActivity home = openHome();
		YuquanFragment circle = openCircle(home, 3);
		for (int i = 0; i < 3; i++) {
			assertTrue(circle.listAdapter.getView(i, null, circle.listView) != null);
		}
		// each post's row shows its poster's head and name first, the post's text under them
		circle.listView.setSelection(circle.listView.getHeaderViewsCount());	// rows take no selection: the list shows its last, the jiangshi post
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int jiangshi = 0;
		for (int i = 0; i < circle.listView.getChildCount(); i++) {
			View row = circle.listView.getChildAt(i), text = row.findViewById(R.id.colltv_showmore);
			if (text != null) {
				assertTrue(bottom(row.findViewById(R.id.iv_usericon)) <= top(text) && bottom(row.findViewById(R.id.tv_username)) <= top(text));
				jiangshi += circle.listAdapter.getItemViewType(circle.listView.getFirstVisiblePosition() + i - circle.listView.getHeaderViewsCount()) == 4 ? 1 : 0;
			}
		}
		assertEquals(1, jiangshi);

		circle.rootView.findViewById(R.id.app_iv_search).performClick();
		circle.popupWindow.getContentView().findViewById(R.id.rlyt_publish).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PublishWordsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(129, next.getIntExtra("type", 0));

		// The publish page's back shows, and a finger on it closes the untouched page.
		PublishWordsActivity page = Robolectric.buildActivity(PublishWordsActivity.class, next).setup().get();
		ImageView back = (ImageView) page.findViewById(R.id.app_iv_back);
		assertTrue(back.getDrawable() != null);
		finger(page, back);
		assertTrue(page.isFinishing());
	}

	/** On the publish page the circle tab's menu opens, a finger on 添加图片 (shown, finger-sized) opens the picture source choice. */
	@Test
	public void publishPagesAddPictureOpensThePictureChoice() throws Exception {
		CytanixApplication app = login(123458L);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainBaseActivity home = openHome();
		YuquanFragment circle = circleTab(home);
		circle.rootView.findViewById(R.id.app_iv_search).performClick();
		circle.popupWindow.getContentView().findViewById(R.id.rlyt_publish).performClick();
		PublishWordsActivity page = Robolectric.buildActivity(PublishWordsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ViewGroup add = (ViewGroup) page.findViewById(R.id.ll_picture);
		assertTrue(add.getChildCount() > 0 && add.getHeight() >= 48 * page.getResources().getDisplayMetrics().density);
		finger(page, add);
		assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	/** The top and the bottom of a view in its window. */
	private static int top(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return at[1];
	}

	private static int bottom(View view) {
		return top(view) + view.getHeight();
	}

	/** A finger's tap at the centre of the view, through the page's window. */
	private static void finger(Activity page, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = page.getWindow().getDecorView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void commentTypedOnAPostIsSentWithThePostsCode() throws Exception {
		LoopbackServer server = new LoopbackServer(0).start();
		try {
			CytanixApplication app = login(123457L);
			app.testIp = "127.0.0.1:" + server.getPort();
			app.setKey("a session key 16".getBytes()); // as a login leaves it
			storePost(app, 9003L, 129, "钓到一条鲤鱼");
			YuquanFragment circle = openCircle(openHome(), 1);

			// 评论 in the row's menu opens the comment bar (no draft kept for this post).
			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.iv_more).performClick();
			circle.listAdapter.popupWindow.getContentView().findViewById(R.id.btn_comment).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			EditText box = (EditText) circle.rootView.findViewById(R.id.original_et_msgcontent);
			box.setText("好大的鱼");
			circle.rootView.findViewById(R.id.original_bt_send).performClick();

			for (int i = 0; i < 500 && !server.texts.contains("好大的鱼"); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(server.texts.contains("好大的鱼"));
			assertEquals(Long.valueOf(9003L), server.posts.get(server.posts.size() - 1));
		} finally {
			server.stop();
		}
	}

	/** Logged in as me, whose account keeps its own circle database. */
	private static CytanixApplication login(long me) {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(me);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", me);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(CyclesProvider.class, Cycles.AUTHORITY);
		return app;
	}

	private static void storePost(CytanixApplication app, long code, int type, String text) {
		MessageStruct post = new MessageStruct();
		post.code = code;
		post.ownerCode = 7L;
		post.type = type;
		post.content = text;
		post.timeMillis = (code - 9000L) * 1000L + 1700000000000L;
		CycleDatabase.saveCycle(app, post);
	}

	/** As AppstartActivity opens the home screen. */
	private static MainBaseActivity openHome() {
		MainBaseActivity home = Robolectric.buildActivity(MainBaseActivity.class,
				new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	/** The circle tab of the home screen's bottom bar, once its list holds the stored posts. */
	static YuquanFragment openCircle(MainBaseActivity home, int posts) throws Exception {
		YuquanFragment circle = circleTab(home);
		assertTrue(circle != null);
		// The first page is read on the adapter's worker thread and handed to the list.
		await(() -> circle.listAdapter.getCount() >= posts);
		assertEquals(posts, circle.listAdapter.getCount());
		return circle;
	}

	/**
	 * Logged in from the launcher with the server stand-in, which holds posts of the user's friends: a plain
	 * post, a yuzai post (228) of gift 7301 "金鱼", a jiayu post (247), a xuezai post of kind 1 (tag 87), then
	 * two picture replies to the plain post. From the user's notices alone, the open circle tab shows each in
	 * its own row kind with its poster, the replies' pictures in the plain post's grid, the yuzai's gift name
	 * and the xuezai's kind with its fish.
	 */
	@Test
	public void friendsPostsShowFromTheNoticeInTheirOwnRows() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			YuquanFragment circle = circleTab(homeFromLauncher(server, "13800000001"));
			friends(app, 2001L, 2002L, 2003L, 2004L, 2005L, 2006L);
			long me = app.getAccountCode();
			// type | session << 12 | package << 20, as YuquanMessenger sends posts (144, 5) and picture
			// replies (145, 16, their post in field 292); tag 8: a text in field 9, 4: a picture
			server.post(8021L, 2001L, me, 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			byte[] gift = new byte[144];
			gift[0] = (byte) 0x85;
			gift[1] = 0x1c;
			System.arraycopy("金鱼".getBytes("UTF-8"), 0, gift, 48, 6);
			server.post(8024L, 2004L, me, 228 | 144 << 12 | 5 << 20, 0, LoopbackServer.field(18, gift));
			server.post(8025L, 2005L, me, 247 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(37, ""));
			server.post(8026L, 2006L, me, 400 | 144 << 12 | 5 << 20, 0, LoopbackServer.field(87, new byte[] { 1 }));
			server.notice(me, 0, 1);
			await(() -> circle.listAdapter.getCount() == 4);
			// the replies come later and refresh their listed post
			for (long reply = 8022L; reply <= 8023L; reply++) {
				server.post(reply, 2002L, me, 400 | 145 << 12 | 16 << 20, 12, LoopbackServer.field(9, "图"),
						LoopbackServer.field(292, 8021L));
			}
			server.notice(me, 0, 2);
			await(() -> pictures(circle, 8021L) == 2);
			assertEquals(4, circle.listAdapter.getCount());
			for (int i = 0; i < 4; i++) {
				ViewState item = circle.listAdapter.dataList.get(i);
				View row = circle.listAdapter.getView(i, null, circle.listView);
				long code = item.listState.code;
				assertEquals(String.valueOf(code - 6020L), ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
				assertEquals(code == 8021L ? 0 : code == 8024L ? 2 : code == 8026L ? 7 : 9, circle.listAdapter.getItemViewType(i));
				if (code == 8021L) {
					assertEquals("今早钓了三条鲫鱼", ((TextView) ((ViewGroup) row.findViewById(R.id.colltv_showmore)).getChildAt(0)).getText().toString());
					assertEquals(2, item.thirdList.size());
					assertEquals(View.VISIBLE, row.findViewById(R.id.my_grid).getVisibility());
				} else if (code == 8024L) {
					assertEquals("鱼崽：金鱼", ((TextView) row.findViewById(R.id.tv_yuzai_name)).getText().toString());
				} else if (code == 8026L) {
					assertEquals("鱼崽：活泼鱼", ((TextView) row.findViewById(R.id.tv_yuzai_name)).getText().toString());
					assertTrue(((ImageView) row.findViewById(R.id.iv_xuezai_icon)).getDrawable() != null);
				}
			}
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * Logged in from the launcher with the stand-in: a friend's received post with a picture (tag 4, field 22)
	 * and a post the user publishes with a picture (the circle menu's publish screen, its picture from the album
	 * picker) each show their own picture in their row; the user's post, stored by the server under a code of its
	 * own, leaves the outbox and is listed under that code in the circle tab that is open.
	 */
	@Test
	public void postsShowTheirOwnPicture() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000002", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000002");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L);
			photoPost(server, app);
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);

			circle.rootView.findViewById(R.id.app_iv_search).performClick();
			circle.popupWindow.getContentView().findViewById(R.id.rlyt_publish).performClick();
			PublishWordsActivity page = Robolectric.buildActivity(PublishWordsActivity.class,
					shadowOf(home).getNextStartedActivity()).setup().get();
			page.findViewById(R.id.ll_picture).performClick();
			((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
			shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().putExtra("filePath", jpg(app, "fish.jpg").getPath()));
			Thread.sleep(1100);	// a tap within a second of the last counts as a double click
			page.findViewById(R.id.app_iv_search).performClick();
			await(() -> !server.stored.isEmpty() && CycleDatabase.queryOutbox(app).isEmpty() && circle.listAdapter.getCount() == 2
					&& circle.listAdapter.dataList.get(0).listState.code == server.stored.get(0));
			assertTrue(CycleDatabase.queryOutbox(app).isEmpty());
			assertEquals(2, circle.listAdapter.getCount());
			assertEquals(server.stored.get(0).longValue(), circle.listAdapter.dataList.get(0).listState.code);
			for (int i = 0; i < 2; i++) {
				assertEquals(1, circle.listAdapter.getItemViewType(i));
				View shown = circle.listAdapter.getView(i, null, circle.listView).findViewById(R.id.my_image);
				assertEquals(View.VISIBLE, shown.getVisibility());
				assertTrue(shown.getLayoutParams().width > 0);	// sized from the stored picture
			}
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * Logged in from the launcher, the user types a comment on a friend's post; then a friend's plain reply to
	 * the post comes (param 5, with the code of its sender's own copy in field 735, as YuquanMessenger sends
	 * it). Both show under the post, in order, and its comment count says 2.
	 */
	@Test
	public void typedAndReceivedCommentsShowUnderThePost() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			YuquanFragment circle = circleTab(homeFromLauncher(server, "13800000001"));
			friends(app, 2001L);
			long me = app.getAccountCode();
			server.post(8021L, 2001L, me, 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			server.notice(me, 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);

			Thread.sleep(1100);	// a tap within a second of the last (an earlier test's too) counts as a double click
			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.iv_more).performClick();
			circle.listAdapter.popupWindow.getContentView().findViewById(R.id.btn_comment).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			((EditText) circle.rootView.findViewById(R.id.original_et_msgcontent)).setText("好大的鱼");
			circle.rootView.findViewById(R.id.original_bt_send).performClick();
			await(() -> comments(circle).endsWith("好大的鱼"));
			assertEquals(me + ": 好大的鱼", comments(circle));
			long reply = replyCode();
			// type 402 | session 146 | package 18 | param 5 (also in field 288); tag 16 | 8: field 9 holds the text
			server.post(reply, 2001L, me, 402 | 146 << 12 | 18 << 20 | 5 << 27, 24, LoopbackServer.field(292, 8021L),
					LoopbackServer.field(288, new byte[] { 5, 0, 0, 0 }), LoopbackServer.field(9, "是鲫鱼"),
					LoopbackServer.field(735, 1700000000123L));
			server.notice(me, 0, 2);
			await(() -> comments(circle).endsWith("是鲫鱼"));
			assertEquals(me + ": 好大的鱼\n2001: 是鲫鱼", comments(circle));
			View row = circle.listAdapter.getView(0, null, circle.listView);
			assertEquals("2", ((TextView) row.findViewById(R.id.tv_comment_num)).getText().toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * A friend's reply to his post (its sender's own code in field 735) leaves the post and the store when the
	 * server tells it was deleted: type 404, param 7, the reply's code in field 707, as his removeCycleItem sends it.
	 */
	@Test
	public void friendsDeletedReplyLeavesThePost() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			YuquanFragment circle = circleTab(homeFromLauncher(server, "13800000001"));
			friends(app, 2001L);
			long me = app.getAccountCode();
			server.post(8021L, 2001L, me, 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			long reply = replyCode();
			server.message(reply, 2001L, me, 402 | 146 << 12 | 18 << 20 | 5 << 27, 24, LoopbackServer.field(292, 8021L),
					LoopbackServer.field(288, new byte[] { 5, 0, 0, 0 }), LoopbackServer.field(9, "是鲫鱼"),
					LoopbackServer.field(735, 1700000000123L));
			server.notice(me, 0, 2);
			await(() -> circle.listAdapter.getCount() == 1 && comments(circle).endsWith("是鲫鱼"));
			server.message(reply + 256, 2001L, me, 404 | 146 << 12 | 18 << 20 | 7 << 27, 0, LoopbackServer.field(292, 8021L),
					LoopbackServer.field(288, new byte[] { 7, 0, 0, 0 }), LoopbackServer.field(707, reply));
			server.notice(me, 0, 3);
			await(() -> CycleDatabase.getSubitemByMessage(app, reply) == null && !comments(circle).contains("是鲫鱼"));
			assertTrue(CycleDatabase.getSubitemByMessage(app, reply) == null);
			assertEquals("", comments(circle));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * On a friend's post, the friend's directed reply to another friend (param 6, the target in field 293, its
	 * own code in 735) shows the target's name, and his gift line to the user (param 22, the fish named in field
	 * 8) its 送了 wording and the user's name.
	 */
	@Test
	public void directedReplyAndGiftLineShowTheirTargetUnderThePost() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			YuquanFragment circle = circleTab(homeFromLauncher(server, "13800000001"));
			friends(app, 2001L, 2002L);
			long me = app.getAccountCode();
			server.post(8021L, 2001L, me, 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			server.notice(me, 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);

			long reply = replyCode();
			server.message(reply, 2001L, me, 402 | 146 << 12 | 18 << 20 | 6 << 27, 24, LoopbackServer.field(292, 8021L),
					LoopbackServer.field(288, new byte[] { 6, 0, 0, 0 }), LoopbackServer.field(9, "是鲫鱼"),
					LoopbackServer.field(293, 2002L));	// no 735: stored by its message code
			server.message(reply + 256, 2001L, me, 402 | 146 << 12 | 18 << 20 | 22 << 27, 24,
					LoopbackServer.field(292, 8021L), LoopbackServer.field(288, new byte[] { 22, 0, 0, 0 }),
					LoopbackServer.field(8, "鲫"));
			server.notice(me, 0, 3);
			await(() -> !lines(circle).isEmpty() && !comments(circle).isEmpty());
			assertEquals("2001回复2002: 是鲫鱼\n", comments(circle)); // a newline ends each entry but the last (the gift line)
			assertEquals("2001送了" + me + "一条鲫鱼", lines(circle));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** Tapping a friend's head on his post in the circle tab opens his own page, which lists the post. */
	@Test
	public void friendsHeadOpensHisPage() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L);
			server.post(8021L, 2001L, app.getAccountCode(), 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);

			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.iv_usericon).performClick();
			PersonActivity page = Robolectric.buildActivity(PersonActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			ListView list = (ListView) page.findViewById(R.id.lv_person);
			ListAdapter posts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
			await(() -> posts.getCount() == 1);
			View row = posts.getView(0, null, list);
			assertEquals("今早钓了三条鲫鱼", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * A fish report shared to the circle from its page's menu goes to the server with its link (field 24), and
	 * tapping its row in the open circle tab, once the server stored it, opens the page.
	 */
	@Test
	public void sharedReportSendsItsLinkAndOpensFromItsRow() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			// As EntityInfoClickListener opens a merchant's report.
			PageInfo info = new PageInfo();
			info.title = "502鱼庄";
			info.description = "";
			info.url = "http://127.0.0.1:9/paper";
			info.savePath = "";
			YubaoInfoActivity page = Robolectric.buildActivity(YubaoInfoActivity.class, new Intent().putExtra("url", info)
					.putExtra("implt", ChatNetOperator.class.getName()).putExtra("entityCode", 502L)).setup().get();
			page.findViewById(R.id.yuxin_menu_btn).performClick();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.llyt_1).performClick();
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.checkConfirm) != null);
			ShadowDialog.getLatestDialog().findViewById(R.id.checkConfirm).performClick();
			await(() -> !server.links.isEmpty() && !server.stored.isEmpty() && circle.listAdapter.getCount() == 1
					&& circle.listAdapter.dataList.get(0).listState.code == server.stored.get(0));
			assertEquals(info.url, server.links.get(0));

			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.rl_klzm_content).performClick();
			Intent opened = shadowOf(home).getNextStartedActivity();
			assertEquals(UrlWebViewActivity.class.getName(), opened.getComponent().getClassName());
			assertEquals(info.url, ((PageInfo) opened.getSerializableExtra("url")).url);
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * A friend's post with a picture gets two friends' replies and a praise (401, type 1 in field 288); opened on
	 * its picture page as the circle tab opens it, the page shows the post's text, picture, both replies and the
	 * praiser's head.
	 */
	@Test
	public void picturePageShowsThePostsCommentsAndPraise() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000002", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000002");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L, 2002L);
			long me = app.getAccountCode();
			photoPost(server, app);
			server.notice(me, 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			long reply = replyCode();
			for (long friend = 2001L; friend <= 2002L; friend++) {
				reply(server, me, reply += 256, friend, 8031L, "回复" + friend);
			}
			server.message(reply + 256, 2002L, me, 401 | 146 << 12 | 18 << 20 | 1 << 27, 16, LoopbackServer.field(292, 8031L),
					LoopbackServer.field(288, new byte[] { 1, 0, 0, 0 }));
			server.notice(me, 0, 4);
			await(() -> circle.listAdapter.dataList.get(0).itemList.size() == 2 && circle.listAdapter.dataList.get(0).secondList.size() == 1);

			YuquanImageDetailActivity page = picturePage(home, circle);
			View row = page.adapter.getView(0, null, (ViewGroup) page.findViewById(R.id.lv_detail));
			assertEquals("鱼照", ((TextView) ((ViewGroup) row.findViewById(R.id.colltv_showmore)).getChildAt(0)).getText().toString());
			assertEquals(View.VISIBLE, row.findViewById(R.id.my_image).getVisibility());
			ViewGroup comments = (ViewGroup) row.findViewById(R.id.ll_comment);
			assertEquals(2, comments.getChildCount());
			for (int i = 0; i < 2; i++) {
				assertEquals("回复" + (2001 + i), ((TextView) comments.getChildAt(i).findViewById(R.id.tv_comment_content)).getText().toString());
			}
			assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_support_usericon)).getChildCount());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** A friend's yuzai post (228, gift 7301 "金鱼"), opened on its picture page as the circle tab opens it, shows its fish's name and words. */
	@Test
	public void yuzaiPostOnItsPicturePage() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			friends(app, 2004L);
			byte[] gift = new byte[144];
			gift[0] = (byte) 0x85;
			gift[1] = 0x1c;
			System.arraycopy("金鱼".getBytes("UTF-8"), 0, gift, 48, 6);
			server.post(8024L, 2004L, app.getAccountCode(), 228 | 144 << 12 | 5 << 20, 0, LoopbackServer.field(18, gift));
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);

			YuquanImageDetailActivity page = picturePage(home, circle);
			View row = page.adapter.getView(0, null, (ViewGroup) page.findViewById(R.id.lv_detail));
			assertEquals("鱼崽：金鱼", ((TextView) row.findViewById(R.id.tv_yuzai_name)).getText().toString());
			assertEquals(View.VISIBLE, row.findViewById(R.id.tv_yuzai_say).getVisibility());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * A friend's 送花 post (234, its flower 2 in field 12) is listed in the circle tab with its flower, and its
	 * picture page shows the same flower.
	 */
	@Test
	public void friendsFlowerPostShowsItsFlowerInTheFeedAndOnItsPicturePage() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			friends(app, 2007L);
			server.post(8027L, 2007L, app.getAccountCode(), 234 | 144 << 12 | 5 << 20, 0, LoopbackServer.field(12, new byte[] { 2 }));
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			View row = circle.listAdapter.getView(0, null, circle.listView);
			assertEquals(R.drawable.facespot_bg_fish2, shadowOf(((ImageView) row.findViewById(R.id.iv_flower)).getDrawable()).getCreatedFromResId());

			YuquanImageDetailActivity page = picturePage(home, circle);
			row = page.adapter.getView(0, null, (ViewGroup) page.findViewById(R.id.lv_detail));
			assertEquals(R.drawable.facespot_bg_fish2, shadowOf(((ImageView) row.findViewById(R.id.iv_flower)).getDrawable()).getCreatedFromResId());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * A friend's photo post, its picture tapped in the circle tab: on the picture page a finger on the menu toggle
	 * opens the menu over the page with room for its rows (the page's height less the toggle's), and a finger on its
	 * 收藏 sends the collect with the post's code.
	 */
	@Test
	public void picturesMenuOpensWithRoomAndItsCollectGoesOut() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000002", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000002");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L);
			photoPost(server, app);
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.my_image).performClick();
			Activity page = Robolectric.buildActivity(YuquanImageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();

			View toggle = page.findViewById(R.id.yuquan_image_activity_count_tv);
			finger(page, toggle);
			PopupWindow menu = shadowOf(app).getLatestPopupWindow();
			assertTrue(menu.isShowing());
			assertEquals(page.getWindow().getDecorView().findViewById(android.R.id.content).getHeight() - toggle.getHeight(), menu.getHeight());
			View collect = menu.getContentView().findViewById(R.id.ll_yuquan_image_collect);
			View word = ((ViewGroup) collect).getChildAt(0);
			assertEquals(collect.getWidth() / 2f, word.getLeft() + word.getWidth() / 2f, 1);	// 收藏's words centred, as the other rows'
			View window = collect.getRootView();	// a finger near the window's foot, beside the rows, closes the menu
			SelectReTransmitActivityTest.fingerAt(window, window.getWidth() / 2f, window.getHeight() - 10);
			assertTrue(!menu.isShowing());
			finger(page, toggle);
			assertTrue(menu.isShowing());
			assertTrue(SelectReTransmitActivityTest.fingerOn(collect.getRootView(), collect));
			await(() -> server.posts.contains(8031L));
			assertEquals(java.util.Arrays.asList(8031L), server.posts);
			assertTrue(!menu.isShowing());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * On a friend's picture page, 赞 in the post's menu and 收藏 in its text's long-press menu go out with the post's
	 * code, and the collect is kept as the post's.
	 */
	@Test
	public void praiseAndCollectOnThePicturePageGoOutWithThePostsCode() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000002", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000002");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L);
			photoPost(server, app);
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			YuquanImageDetailActivity page = picturePage(home, circle);
			View row = page.adapter.getView(0, null, (ViewGroup) page.findViewById(R.id.lv_detail));

			Thread.sleep(1100);	// a tap within a second of the last counts as a double click
			row.findViewById(R.id.iv_more).performClick();
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_praise).performClick();
			await(() -> server.posts.size() == 1);
			((ViewGroup) row.findViewById(R.id.colltv_showmore)).getChildAt(0).performLongClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.yuquan_rl_collect).performClick();
			await(() -> CollectStore.hasCollect(app, 8031L, 0));
			assertEquals(java.util.Arrays.asList(8031L, 8031L), server.posts);
			assertTrue(CollectStore.hasCollect(app, 8031L, 0));	// kept as the post's own collect
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * On a friend's picture page with a friend's comment, the user comments from the post's menu; each comment's
	 * copy copies its own text; the user's own comment, stored by the server under a code of its own, comes back with
	 * the user's notice, and its delete sends that code and takes it off the page.
	 */
	@Test
	public void commentsCopyTheirTextAndTheUsersOwnIsDeleted() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000002", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000002");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L);
			long me = app.getAccountCode();
			photoPost(server, app);
			reply(server, me, replyCode(), 2001L, 8031L, "回复2001");
			server.notice(me, 0, 2);
			await(() -> circle.listAdapter.getCount() == 1 && circle.listAdapter.dataList.get(0).itemList.size() == 1);
			YuquanImageDetailActivity page = picturePage(home, circle);
			comment(app, page, "好大的鱼");
			await(() -> pageComments(page).getChildCount() == 2 && !server.stored.isEmpty());
			server.notice(me, 0, 3);
			await(() -> CycleDatabase.getSubitemByMessage(app, server.stored.get(0)) != null);

			ViewGroup comments = pageComments(page);
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
			java.util.List<String> copied = new java.util.ArrayList<String>();
			for (int i = 0; i < 2; i++) {
				comments.getChildAt(i).performLongClick();
				ShadowDialog.getLatestDialog().findViewById(R.id.yuquan_rl_copy).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				copied.add(clipboard.getText().toString());
				assertEquals(((TextView) comments.getChildAt(i).findViewById(R.id.tv_comment_content)).getText().toString(), copied.get(i));
			}
			assertTrue(copied.contains("回复2001") && copied.contains("好大的鱼"));
			comments.getChildAt(copied.indexOf("好大的鱼")).performLongClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.yuquan_rl_delete).performClick();
			await(() -> !server.subitems.isEmpty() && pageComments(page).getChildCount() == 1);
			assertEquals(server.stored, server.subitems);
			assertEquals(1, pageComments(page).getChildCount());	// only 回复2001 is left
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * Friends' comments on two posts and a praise on the picture post; on its picture page the user deletes his own
	 * comment before his notice gives it the server's code: only that comment leaves the page and the store.
	 */
	@Test
	public void ownCommentDeletedBeforeItsNoticeLeavesTheOthers() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000002", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000002");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L, 2002L);
			long me = app.getAccountCode();
			photoPost(server, app);
			server.post(8021L, 2002L, me, 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			long reply = replyCode();
			for (long post = 8021L; post <= 8031L; post += 10) {
				reply(server, me, reply += 256, 2001L, post, "回复" + post);
			}
			server.message(reply + 256, 2002L, me, 401 | 146 << 12 | 18 << 20 | 1 << 27, 16, LoopbackServer.field(292, 8031L),
					LoopbackServer.field(288, new byte[] { 1, 0, 0, 0 }));
			server.notice(me, 0, 5);
			await(() -> circle.listAdapter.getCount() == 2 && circle.listAdapter.dataList.get(0).secondList.size() == 1);
			YuquanImageDetailActivity page = picturePage(home, circle);
			comment(app, page, "好大的鱼");
			await(() -> pageComments(page).getChildCount() == 2 && !server.stored.isEmpty());

			pageComments(page).getChildAt(0).performLongClick();	// his own, not yet coded (the friends' come two seconds on)
			ShadowDialog.getLatestDialog().findViewById(R.id.yuquan_rl_delete).performClick();
			await(() -> !server.subitems.isEmpty() && pageComments(page).getChildCount() == 1);
			try (android.database.Cursor left = app.getContentResolver().query(Cycles.CycleSubitem.CONTENT_URI, null, null, null, null)) {
				assertEquals(3, left.getCount());	// the two comments and the praise
			}
			assertEquals("回复8031", ((TextView) pageComments(page).getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
			View row = page.adapter.getView(0, null, (ViewGroup) page.findViewById(R.id.lv_detail));
			assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_support_usericon)).getChildCount());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * A friend's yuzai post (228, gift 7301, five touches to fill): its fish icon, the prompt's OK (a touch costs
	 * fish, setting 37), and the touch goes to the server (134840330, the post in field 292, its gift in 103) and leaves the outbox.
	 */
	@Test
	public void touchOnAFriendsYuzaiIsSentAndLeavesTheOutbox() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			YuquanFragment circle = circleTab(homeFromLauncher(server, "13800000001"));
			friends(app, 2004L);
			long me = app.getAccountCode();
			byte[] gift = new byte[144];
			gift[0] = (byte) 0x85;
			gift[1] = 0x1c;
			gift[92] = 5;
			server.post(8024L, 2004L, me, 228 | 144 << 12 | 5 << 20, 0, LoopbackServer.field(18, gift));
			server.notice(me, 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			SettingsStore.saveLastTime(app, 37, 1);	// a touch's price: the icon asks to confirm it

			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.iv_yuzai_icon).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
			await(() -> server.received.contains(134840330) && outbox(app, 8024L) == 0);
			assertTrue(server.received.contains(134840330));
			assertEquals(Long.valueOf(8024L), server.posts.get(server.posts.size() - 1));
			assertEquals(Long.valueOf(7301L), server.gifts.get(server.gifts.size() - 1));	// the post's gift
			assertEquals(0, outbox(app, 8024L));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** 去鱼塘 on a friend's jiayu post (247, listed as 149) in the circle tab opens a visit to his pond. */
	@Test
	public void goToPondOnAFriendsJiayuPostVisitsHisPond() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			friends(app, 2005L);
			server.post(8027L, 2005L, app.getAccountCode(), 247 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(37, ""));
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);

			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.iv_yutang_fish).performClick();
			Intent visit = shadowOf(home).getNextStartedActivity();
			assertEquals(YutangMainActivtiy.class.getName(), visit.getComponent().getClassName());
			assertEquals(2005L, visit.getLongExtra("yqCode", 0));
			assertEquals(8027L, visit.getLongExtra("messageCode", 0));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** The user's own jiayu post (247), fetched from the stand-in, is listed in the circle tab; its 去鱼塘 opens his own pond. */
	@Test
	public void ownJiayuPostIsListedAndGoToPondOpensTheOwnPond() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			long me = app.getAccountCode();
			server.post(8028L, me, me, 247 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(37, ""));
			server.notice(me, 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			assertEquals(1, circle.listAdapter.getCount());

			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.iv_yutang_fish).performClick();
			Intent pond = shadowOf(home).getNextStartedActivity();
			assertEquals(YutangMainActivtiy.class.getName(), pond.getComponent().getClassName());
			assertEquals(0L, pond.getLongExtra("yqCode", 0));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * 烟火 on a friend's firework post (163: its firework 7 in field 52, its lines in fields 18): the prompt's
	 * confirm (a look costs fish) asks the server, then the firework page shows that firework with those lines; so does
	 * 烟火 on the post's picture page.
	 */
	@Test
	public void fireworkOnAFriendsPostShowsItsFireworkAndLines() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L);
			server.post(8044L, 2001L, app.getAccountCode(), 163 | 144 << 12 | 5 << 20, 8,
					LoopbackServer.field(52, new byte[] { 7, 0, 0, 0 }), LoopbackServer.field(18, "甲"), LoopbackServer.field(18, "乙"));
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);

			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.iv_yutang_fish).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
			await(() -> shadowOf(home).peekNextStartedActivity() != null);
			Intent firework = shadowOf(home).getNextStartedActivity();
			assertEquals(YuzaiHelpActivity.class.getName(), firework.getComponent().getClassName());
			assertEquals(7, firework.getIntExtra("code", 0));
			assertEquals(java.util.Arrays.asList("甲", "乙"), java.util.Arrays.asList(firework.getStringArrayExtra("desc")));

			YuquanImageDetailActivity page = picturePage(home, circle);
			page.adapter.getView(0, null, (ViewGroup) page.findViewById(R.id.lv_detail)).findViewById(R.id.iv_yutang_fish).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
			await(() -> shadowOf(page).peekNextStartedActivity() != null);
			firework = shadowOf(page).getNextStartedActivity();
			assertEquals(7, firework.getIntExtra("code", 0));
			assertEquals(java.util.Arrays.asList("甲", "乙"), java.util.Arrays.asList(firework.getStringArrayExtra("desc")));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * A friend's contest end post (252) is listed in the feed; its 详情 opens the contest's rankings, whose first page
	 * (钓鱼总重) shows the friend's record: field 18 holds code, then all, escape, max, bomb, equipment, type, free, wood.
	 */
	@Test
	public void contestEndDetailOpensTheRankingsWithTheRecord() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			friends(app, 2003L);
			byte[] record = java.nio.ByteBuffer.allocate(40).order(java.nio.ByteOrder.LITTLE_ENDIAN).putLong(2003L)
					.putInt(1500).putInt(2).putInt(900).putInt(1).putInt(3).putInt(0).putInt(0).putInt(0).array();
			server.post(8046L, 2003L, app.getAccountCode(), 252 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(18, record));
			server.notice(app.getAccountCode(), 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			// the row names its values as the chat's contest card does: 人数 before its count, 钓鱼总重 before the first winner
			View end = circle.listAdapter.getView(0, null, circle.listView);
			TextView people = (TextView) end.findViewById(R.id.tv_game_renshu), first = (TextView) end.findViewById(R.id.tv_game_dashi1);
			ViewGroup counters = (ViewGroup) people.getParent(), winners = (ViewGroup) first.getParent();
			assertEquals("人数", ((TextView) counters.getChildAt(counters.indexOfChild(people) - 1)).getText().toString());
			assertEquals("钓鱼总重", ((TextView) winners.getChildAt(winners.indexOfChild(first) - 1)).getText().toString());

			circle.listAdapter.getView(0, null, circle.listView).findViewById(R.id.btn_dashi_detail).performClick();
			Activity rank = Robolectric.buildActivity(YutangVisitorRankActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(!rank.isFinishing());
			View row = (View) rank.findViewById(R.id.vp_paihang).findViewWithTag(2003L).getParent();	// the player's name and head
			assertEquals("1500g", ((TextView) row.findViewById(R.id.tv_tag)).getText().toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * The user's own post gets a photo on its edit page (as my page's edit button opens it, then the camera);
	 * its confirm opens the outbox, which lists the upload as 添加图片. Refused, its 发送中 row (5) gives way to the failed one (6).
	 */
	@Test
	public void editConfirmOpensTheOutboxWithTheUpload() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000003", "secret").start();
		try {
			Activity edit = ownPostEditedWithAPhoto(server, app);
			server.refuse(134447105, 31);	// the upload fails: it waits in the outbox
			edit.findViewById(R.id.bt_yuquan_edit_ok).performClick();
			Activity outbox = Robolectric.buildActivity(OutboxActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
			ListView rows = (ListView) outbox.findViewById(R.id.yuquan_lv_outbox);
			await(() -> titles(rows).contains("添加图片") && CycleDatabase.queryOutbox(app).stream().anyMatch(row -> row.statusB == 6));
			assertTrue(titles(rows).contains("添加图片"));
			assertEquals(1, outbox(app, server.stored.get(0)));
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * A photo added on the user's own post's edit page goes out as a picture reply (session 145); the server stores
	 * it under a code of its own and answers it in field 13: the reply is stored under that code, sent (status 0).
	 */
	@Test
	public void pictureAddedOnTheEditPageTakesTheServersCode() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000003", "secret").start();
		try {
			Activity edit = ownPostEditedWithAPhoto(server, app);
			edit.findViewById(R.id.bt_yuquan_edit_ok).performClick();
			await(() -> server.stored.size() == 2 && CycleDatabase.getSubitemByMessage(app, server.stored.get(1)) != null);
			com.cytanix.util.struct.ledger2.ForwardMessage reply = CycleDatabase.getSubitemByMessage(app, server.stored.get(1));
			assertTrue(reply != null);
			assertEquals(0, reply.status);
			assertEquals(server.stored.get(1).longValue(), reply.code);
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * The user (13800000003) posts 鱼照 from the circle tab; the post's edit page, opened as the post's edit button on
	 * the user's page (EditClickListener) opens it under the code the server gave it, with a photo picked.
	 */
	private static Activity ownPostEditedWithAPhoto(LoopbackServer server, CytanixApplication app) throws Exception {
		MainBaseActivity home = homeFromLauncher(server, "13800000003");
		YuquanFragment circle = circleTab(home);
		circle.rootView.findViewById(R.id.app_iv_search).performClick();
		circle.popupWindow.getContentView().findViewById(R.id.rlyt_publish).performClick();
		PublishWordsActivity page = Robolectric.buildActivity(PublishWordsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		((EditText) page.findViewById(R.id.et_publish)).setText("鱼照");
		Thread.sleep(1100);	// a tap within a second of the last counts as a double click
		page.findViewById(R.id.app_iv_search).performClick();
		await(() -> !server.stored.isEmpty() && CycleDatabase.queryOutbox(app).isEmpty());

		Activity edit = Robolectric.buildActivity(EditActivity.class, new Intent().putExtra("messageCode",
				server.stored.get(0)).putExtra("ownerCode", app.getAccountCode())).setup().get();
		GridView grid = (GridView) edit.findViewById(R.id.my_grid);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.image)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		File jpg = jpg(app, "edit.jpg");
		shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("filePath", jpg.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
		return edit;
	}

	/** Logged in from the launcher with the stand-in (password "secret"), the home screen after the guide. */
	public static MainBaseActivity homeFromLauncher(LoopbackServer server, String phone) throws Exception {
		StartAndLoginTest.bindService();
		Activity login = StartAndLoginTest.openLoginFromLauncher();
		StartAndLoginTest.login(server, login, phone, "secret");
		await(() -> server.heartbeats > 0);
		return StartAndLoginTest.homeFromGuide(login);
	}

	/** A small JPEG in the app's cache, as the camera or the album leaves one. */
	private static File jpg(CytanixApplication app, String name) throws Exception {
		File jpg = new File(app.getCacheDir(), name);
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		return jpg;
	}

	/** The picture page of the circle tab's first post, as its row opens it, once it lists the post. */
	private static YuquanImageDetailActivity picturePage(MainBaseActivity home, YuquanFragment circle) throws Exception {
		new ImageDetailClickListener(circle.listAdapter, circle.listAdapter.dataList.get(0)).onClick(null);
		YuquanImageDetailActivity page = Robolectric.buildActivity(YuquanImageDetailActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		await(() -> page.adapter.getCount() == 1);
		return page;
	}

	/** The user comments on the picture page's post from its menu. */
	private static void comment(CytanixApplication app, YuquanImageDetailActivity page, String text) throws Exception {
		Thread.sleep(1100);	// a tap within a second of the last counts as a double click
		page.adapter.getView(0, null, (ViewGroup) page.findViewById(R.id.lv_detail)).findViewById(R.id.iv_more).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_comment).performClick();
		((EditText) page.findViewById(R.id.original_et_msgcontent)).setText(text);
		page.findViewById(R.id.original_bt_send).performClick();
	}

	/** The comments shown on the picture page. */
	private static ViewGroup pageComments(YuquanImageDetailActivity page) {
		return (ViewGroup) page.adapter.getView(0, null, (ViewGroup) page.findViewById(R.id.lv_detail)).findViewById(R.id.ll_comment);
	}

	/** Friend 2001's post 8031, 鱼照 with its picture (field 22, three times), held for the user. */
	public static void photoPost(LoopbackServer server, CytanixApplication app) throws Exception {
		byte[] picture = LoopbackServer.field(22, BitmapUtils.packBytes(1, 1, 0, Files.readAllBytes(jpg(app, "fish.jpg").toPath())));
		server.post(8031L, 2001L, app.getAccountCode(), 400 | 144 << 12 | 5 << 20, 12, LoopbackServer.field(9, "鱼照"),
				picture, picture, picture);
	}

	/** These users are the user's friends, as the friend list stores them. */
	public static void friends(CytanixApplication app, long... codes) {
		for (long code : codes) {
			ContentValues friend = new ContentValues();
			friend.put("lCode", code);
			friend.put("sTempFriend_1", 0);
			friend.put("sFloat_1", 0);
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
	}

	/**
	 * The code of a reply received now, after what the user sent: it holds its time, seconds into the year its
	 * ack names (the stand-in's: this one), two seconds on.
	 */
	public static long replyCode() {
		long year = java.time.Year.now(java.time.ZoneOffset.UTC).atDay(1).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond();
		return (System.currentTimeMillis() / 1000L - year + 2L) << 8;
	}

	/** The outbox rows of this post: those still sending or failed. */
	private static long outbox(CytanixApplication app, long post) {
		return CycleDatabase.queryOutbox(app).stream().filter(row -> row.fromId == post).count();
	}

	/** The titles of the outbox's rows. */
	private static java.util.List<String> titles(ListView rows) {
		java.util.List<String> titles = new java.util.ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			titles.add(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.tv_title)).getText().toString());
		}
		return titles;
	}

	/** The type-7 lines shown under the first listed post. */
	private static String lines(YuquanFragment circle) {
		View row = circle.listAdapter.getView(0, null, circle.listView);
		return ((TextView) row.findViewById(R.id.tv_cytanix_content)).getText().toString();
	}

	/** The comments shown under the first listed post. */
	private static String comments(YuquanFragment circle) {
		View row = circle.listAdapter.getView(0, null, circle.listView);
		return ((TextView) row.findViewById(R.id.tv_comment_content)).getText().toString();
	}

	/** The pictures in the grid of the listed post code, -1 while it isn't listed. */
	private static int pictures(YuquanFragment circle, long code) {
		for (int i = 0; i < circle.listAdapter.getCount(); i++) {
			ViewState item = circle.listAdapter.dataList.get(i);
			if (item.listState.code == code) {
				return item.thirdList.size();
			}
		}
		return -1;
	}

	/** Opens the circle tab from the home screen's bottom bar and returns its page. */
	public static YuquanFragment circleTab(MainBaseActivity home) {
		home.findViewById(R.id.llyt_yuquan).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		MainSimpleFragment tabs = (MainSimpleFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_cytanix);
		YuquanFragment circle = null;
		for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
			circle = page instanceof YuquanFragment ? (YuquanFragment) page : circle;
		}
		return circle;
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** A friend's 鱼塘求助 (253, listed as 155) shows its words in the circle tab, and a post arriving after it is listed too. */
	@Test
	public void friendsPondHelpIsListedWithItsWordsAndTheFeedGoesOn() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			YuquanFragment circle = circleTab(homeFromLauncher(server, "13800000001"));
			friends(app, 2001L, 2002L);
			long me = app.getAccountCode();
			server.post(8047L, 2001L, me, 253 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "鱼太大，谁来帮帮我"));
			server.notice(me, 0, 1);
			await(() -> circle.listAdapter.getCount() == 1);
			server.post(8048L, 2002L, me, 400 | 144 << 12 | 5 << 20, 8, LoopbackServer.field(9, "今早钓了三条鲫鱼"));
			server.notice(me, 0, 2);
			await(() -> circle.listAdapter.getCount() == 2);
			assertEquals(2, circle.listAdapter.getCount());
			int help = circle.listAdapter.dataList.get(0).listState.code == 8047L ? 0 : 1;
			View row = circle.listAdapter.getView(help, null, circle.listView);
			assertEquals("鱼太大，谁来帮帮我", ((TextView) ((ViewGroup) row.findViewById(R.id.colltv_showmore)).getChildAt(0)).getText().toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/**
	 * Three friends' replies to friend 2001's photo post show 新消息 and 3 on the circle tab's panel (the list is
	 * dragged back up to it, past the new post it turned to); a finger on the panel opens 消息, and back on the tab,
	 * dragged up to the panel again, the count is gone, not drawn under 消息; a new reply brings the panel back with 1.
	 */
	@Test
	public void panelsCountGoesOnceMessagesIsOpenedAndANewReplyBringsItBack() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		LoopbackServer server = new LoopbackServer(0).account("+8613800000001", "secret").start();
		try {
			MainBaseActivity home = homeFromLauncher(server, "13800000001");
			YuquanFragment circle = circleTab(home);
			friends(app, 2001L, 7223001L, 7223002L, 7223003L, 7223004L);
			long me = app.getAccountCode();
			photoPost(server, app);
			server.notice(me, 0, 1);
			await(() -> pictures(circle, 8031L) >= 0);
			long reply = replyCode();
			for (int i = 1; i <= 3; i++) {
				reply(server, me, reply + (i << 8), 7223000L + i, 8031L, "好大的鱼");
			}
			server.notice(me, 0, 4);
			await(() -> "3".equals(circle.msgCount.getText().toString()));
			assertEquals("新消息 3", circle.msgText.getText() + " " + circle.msgCount.getText());

			Activity messages = messagesFromPanel(home, circle);
			assertTrue(SelectReTransmitActivityTest.fingerOn(messages.getWindow(), messages.findViewById(R.id.iv_back)));
			assertTrue(messages.isFinishing());
			await(() -> circle.msgContentLayout.getVisibility() == View.GONE);
			assertEquals(View.GONE, circle.msgContentLayout.getVisibility());
			panel(home, circle);
			assertTrue(circle.msgLayout.isShown() && !circle.msgCount.isShown());	// 消息 in view, its count not

			reply(server, me, reply + (4 << 8), 7223004L, 8031L, "好大的鱼");
			server.notice(me, 0, 5);
			await(() -> circle.msgContentLayout.getVisibility() == View.VISIBLE);
			assertEquals("1", circle.msgCount.getText().toString());
		} finally {
			server.stop();
			SocketReceiveTest.stopConnection(app);
		}
	}

	/** A finger on the circle tab's unread panel (the list dragged back up to it, past the new posts it turned to) opens 消息. */
	public static com.cytanix.app.yuquan.MessageActivity messagesFromPanel(MainBaseActivity home, YuquanFragment circle) {
		panel(home, circle);
		assertTrue(SelectReTransmitActivityTest.fingerOnScrolledTo(home.getWindow(), circle.msgLayout));
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(com.cytanix.app.yuquan.MessageActivity.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(com.cytanix.app.yuquan.MessageActivity.class, opened).setup().get();
	}

	/** The circle tab's list dragged back up to its panel, past the new posts it turned to. */
	static void panel(MainBaseActivity home, YuquanFragment circle) {
		for (int i = 0; i < 5 && !circle.msgLayout.isAttachedToWindow(); i++) {
			SelectReTransmitActivityTest.fingerDrags(home.getWindow(), circle.listView, false);
		}
	}

	/** A friend's reply (402, param 5) with its words to a post. */
	public static void reply(LoopbackServer server, long me, long code, long friend, long post, String words) {
		server.message(code, friend, me, 402 | 146 << 12 | 18 << 20 | 5 << 27, 24, LoopbackServer.field(292, post),
				LoopbackServer.field(288, new byte[] { 5, 0, 0, 0 }), LoopbackServer.field(9, words));
	}
}
