package com.cytanix.app.yuyou.haoyou;

import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerOn;
import static com.cytanix.util.chat.select.SelectReTransmitActivityTest.fingerSlides;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.yuyou.detail.HaoyouCategoryDetailActivity;
import com.cytanix.util.ViewIds;
import com.cytanix.util.provider.tables.Friends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.LoopbackServer;

/** Friend groups, opened from the friends page: names and member counts, a group's members, renaming through the server. */
@RunWith(RobolectricTestRunner.class)
public class HaoyouCategoryActivityTest {

	private LoopbackServer server;

	@Before
	public void startServer() throws Exception {
		server = new LoopbackServer(0).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void groupsShowNamesAndCountsOpenMembersAndRename() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:" + server.getPort();
		app.setUserId(1001L);
		app.setKey(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16});
		ContentResolver cr = app.getContentResolver();
		ContentValues me = new ContentValues();
		me.put("lCode", app.getAccountCode());
		me.put("strCategory", "家人;同事");
		if (cr.update(Friends.MyInfo.CONTENT_URI, me, "lCode=" + app.getAccountCode(), null) <= 0) {
			cr.insert(Friends.MyInfo.CONTENT_URI, me);
		}
		cr.delete(Friends.RecordFriend.CONTENT_URI, "sCategory_6 in (1, 2)", null);
		friendIn(cr, 2002L, 1);
		friendIn(cr, 3003L, 1);
		friendIn(cr, 4004L, 2);

		HaoyouCategoryActivity groups = Robolectric.buildActivity(HaoyouCategoryActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		ListView list = (ListView) groups.findViewById(R.id.lv_vest);
		// The names and the counts come from two loaders, each posting its result from a background thread.
		await(list, R.id.tv_name, "家人");
		await(list, R.id.tv_num, "(2人)");
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("家人", text(list, 0, R.id.tv_name));
		assertEquals("(2人)", text(list, 0, R.id.tv_num));
		assertEquals("同事", text(list, 1, R.id.tv_name));
		assertEquals("(1人)", text(list, 1, R.id.tv_num));
		assertEquals("未命名", text(list, 2, R.id.tv_name));

		shadowOf(list).performItemClick(1);
		Intent members = shadowOf(groups).getNextStartedActivity();
		assertEquals(HaoyouCategoryDetailActivity.class.getName(), members.getComponent().getClassName());
		assertEquals(2, members.getIntExtra("crowCode", 0));
		assertEquals("同事", members.getStringExtra("info"));

		// A member's row: a finger on the name opens the member; 删除 stands beyond the row until it is slid, then acts.
		HaoyouCategoryDetailActivity group = Robolectric.buildActivity(HaoyouCategoryDetailActivity.class, members).setup().get();
		ListView rows = (ListView) group.findViewById(R.id.lv_main);
		for (int i = 0; i < 100 && rows.getChildCount() == 0; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			Thread.sleep(50);
		}
		View row = rows.getChildAt(0), delete = row.findViewById(R.id.back);
		assertFalse(fingerOn(group.getWindow(), delete));
		assertTrue(fingerOn(group.getWindow(), row.findViewById(R.id.tv_name)));
		assertEquals(4004L, shadowOf(group).getNextStartedActivity().getLongExtra("account", 0));
		fingerSlides(group.getWindow().getDecorView(), row);
		assertTrue(fingerOn(group.getWindow(), delete));
		for (int i = 0; i < 600 && !"删除成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// A long press offers the name for editing; a ';' would split the stored names and is refused.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		EditText input = (EditText) ShadowDialog.getLatestDialog().findViewById(ViewIds.input);
		assertEquals("家人", input.getText().toString());
		input.setText("亲;人");
		ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm).performClick();
		assertEquals("输入的名字过长或含有非法字符", ShadowToast.getTextOfLatestToast());

		// A good name goes to the server with all ten names; the stored names then show it.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		input.setText("亲人");
		ShadowDialog.getLatestDialog().findViewById(ViewIds.confirm).performClick();
		for (int i = 0; i < 600 && !"修改分组名称成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertEquals("修改分组名称成功", ShadowToast.getTextOfLatestToast());
		await(list, R.id.tv_name, "亲人");
		assertEquals("亲人", text(list, 0, R.id.tv_name));
		assertEquals("同事", text(list, 1, R.id.tv_name));

		groups.findViewById(R.id.app_iv_back).performClick();
		assertTrue(groups.isFinishing());
	}

	/** A members page opened without its group says so, closes, and ends without a crash. */
	@Test
	public void membersPageWithoutAGroupCloses() {
		HaoyouCategoryDetailActivity group = Robolectric.buildActivity(HaoyouCategoryDetailActivity.class, new Intent()).create().destroy().get();
		assertTrue(group.isFinishing());
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
	}

	private static void friendIn(ContentResolver cr, long code, int category) {
		ContentValues friend = new ContentValues();
		friend.put("lCode", code);
		friend.put("sCategory_6", category);
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", 0);
		if (cr.update(Friends.RecordFriend.CONTENT_URI, friend, "lCode=" + code, null) <= 0) {
			cr.insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
	}

	/** Waits until the first row shows the text; the loader reloads changed content at most once a second. */
	private static void await(ListView list, int id, String text) throws InterruptedException {
		for (int i = 0; i < 100 && !text.equals(text(list, 0, id)); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			Thread.sleep(50);
		}
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
