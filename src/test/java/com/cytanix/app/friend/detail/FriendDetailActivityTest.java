package com.cytanix.app.friend.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlerank.PersonActivity;
import com.cytanix.app.friend.paste.FriendPasteActivity;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.pool.PoolMainActivity;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.FriendsProvider;
import com.cytanix.util.provider.tables.Friends;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The newer profile, opened as the pool's head opens it, and its card share through the friend picker. */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailActivityTest {

	private final List<Integer> ins = new ArrayList<Integer>();
	private final List<CytanixMap> sent = new ArrayList<CytanixMap>();
	private Object realLoader;

	static Field loaderField() throws Exception {
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		return loader;
	}

	@Before
	public void recordEngine() throws Exception {
		realLoader = loaderField().get(null);
		loaderField().set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				ins.add(cmd);
				sent.add(params);
			}
		});
	}

	@After
	public void restoreEngine() throws Exception {
		loaderField().set(null, realLoader);
	}

	@Test
	public void poolHeadOpensTheProfileAndItsScreens() {
		PoolMainActivity pool = Robolectric.buildActivity(PoolMainActivity.class,
				new Intent().putExtra("code", 7302001L)).setup().get();
		pool.findViewById(R.id.head_iv).performClick();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FriendDetailActivity.class.getName(), open.getComponent().getClassName());

		FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class, open).setup().get();
		// Not in the friend table: a stranger's profile, with its action and more menu.
		assertEquals(2, open.getIntExtra("type", 0));
		assertEquals("添加好友", ((Button) detail.findViewById(R.id.friend_detail_btn)).getText().toString());
		assertTrue(detail.findViewById(R.id.app_common_bar_right_iv).hasOnClickListeners());

		detail.findViewById(R.id.friend_more_info_llyt).performClick();
		Intent more = shadowOf(detail).getNextStartedActivity();
		assertEquals(FriendMoreInfoActivity.class.getName(), more.getComponent().getClassName());
		assertEquals(7302001L, more.getLongExtra("code", 0));
		detail.findViewById(R.id.friend_photo_view).performClick();
		assertEquals(PersonActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		detail.findViewById(R.id.seal_llyt).performClick();
		Intent paste = shadowOf(detail).getNextStartedActivity();
		assertEquals(FriendPasteActivity.class.getName(), paste.getComponent().getClassName());
		detail.findViewById(R.id.friend_head_iv).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Pasting: nothing chosen is refused; a chosen stamp goes to the engine for this friend.
		FriendPasteActivity paster = Robolectric.buildActivity(FriendPasteActivity.class, paste).setup().get();
		paster.findViewById(R.id.paste_submit_btn).performClick();
		assertEquals("请先选择鱼章", ShadowToast.getTextOfLatestToast());
		((LinearLayout) paster.findViewById(R.id.paste_stamp_llyt)).getChildAt(2).performClick();
		paster.findViewById(R.id.paste_submit_btn).performClick();
		assertEquals(Integer.valueOf(196620), ins.get(ins.size() - 1));
		assertEquals(7302001L, sent.get(sent.size() - 1).getLong(1536));
		assertEquals(3L, sent.get(sent.size() - 1).getLong(786));

		// No code: nothing to show.
		FriendDetailActivity none = Robolectric.buildActivity(FriendDetailActivity.class, new Intent()).setup().get();
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	/** The card picker: two friends ticked give 确定(2), which leads to the result page, whose square sends. */
	@Test
	public void aFriendsCardGoesToTheChosenFriends() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(7302000L);
		AppStateManager.saveCurrentAccount(app, app.getPackageName(), 7302000L);
		BaseProvider.notifyChanged(app, app.getPackageName());
		Robolectric.setupContentProvider(FriendsProvider.class, Friends.AUTHORITY);
		for (long code : new long[] { 7302011L, 7302012L }) {
			ContentValues friend = new ContentValues();
			friend.put("lCode", code);
			friend.put("strNote", "鱼友" + code);
			friend.put("sTempFriend_1", 0);
			friend.put("sFloat_1", 0);
			friend.put("bAction", 0);
			app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		}
		FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class,
				new Intent().putExtra("code", 7302002L).putExtra("type", 1)).setup().get();
		assertEquals("发送消息", ((Button) detail.findViewById(R.id.friend_detail_btn)).getText().toString());
		// The entrance grid holds the award wall and the issuer's two entries.
		assertEquals(3, ((GridView) detail.findViewById(R.id.entrance_mgv)).getAdapter().getCount());
		detail.findViewById(R.id.app_common_bar_right_iv).performClick();
		ListView menu = (ListView) detail.popupMenu.getPopupWindow().getContentView();
		menu.performItemClick(null, 1, 1);
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(SelectFriendActivity.class.getName(), open.getComponent().getClassName());

		SelectFriendActivity picker = Robolectric.buildActivity(SelectFriendActivity.class, open).setup().get();
		Field field = SelectFriendActivity.class.getDeclaredField("mModel");
		field.setAccessible(true);
		FriendCardSelectModel model = (FriendCardSelectModel) field.get(picker);
		model.rightIvChoosed(new ArrayList());
		assertEquals("请选择好友", ShadowToast.getTextOfLatestToast());
		View square = picker.findViewById(R.id.app_common_bar_right_iv);
		assertEquals(View.GONE, square.getVisibility());
		// the first row leads to the groups, then the two friends
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.select_friend_tabhost)).getChildAt(0)).getChildAt(0);
		shadowOf(list).performItemClick(1);
		shadowOf(list).performItemClick(2);
		TextView confirm = (TextView) picker.findViewById(R.id.app_common_bar_right_tv);
		assertEquals("确定(2)", confirm.getText().toString());
		confirm.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, square.getVisibility());
		int before = sent.size();
		square.performClick();
		assertEquals(before + 2, sent.size());
		assertEquals(7302012L, sent.get(before + 1).getLong(290));
		assertEquals(7302002L, sent.get(before + 1).getCytanixMap(-30456).getLong(48));
		assertTrue(picker.isFinishing());
	}

	/** On the default display a friend's entrances (奖状墙, 鱼符, 鱼缸) show whole in the pull box, and a finger reaches one. */
	@Test
	public void entrancesShowAndTakeAFinger() {
		FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class,
				new Intent().putExtra("code", 7302004L).putExtra("type", 1)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) detail.findViewById(R.id.entrance_mgv);
		String[] names = { "奖状墙", "鱼符", "鱼缸" };
		assertEquals(names.length, grid.getChildCount());
		for (int i = 0; i < names.length; i++) {
			View cell = grid.getChildAt(i);
			assertEquals(names[i], ((TextView) cell.findViewById(R.id.entrance_name_tv)).getText().toString());
			Rect shown = new Rect();
			assertTrue(names[i], cell.getGlobalVisibleRect(shown) && shown.height() == cell.getHeight());
		}
		final List<Integer> reached = new ArrayList<Integer>();
		final AdapterView.OnItemClickListener own = grid.getOnItemClickListener();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				reached.add(position);
				own.onItemClick(parent, view, position, id);
			}
		});
		assertTrue(SelectReTransmitActivityTest.fingerOn(detail.getWindow(), grid.getChildAt(2)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(Collections.singletonList(2), reached);
	}

	/** 设置备注名, the more menu's first item, on a friend whose note name was never edited here, opens the note editor for that friend. */
	@Test
	public void theNoteNameItemOpensTheEditor() {
		FriendDetailActivity detail = Robolectric.buildActivity(FriendDetailActivity.class,
				new Intent().putExtra("code", 7302005L).putExtra("type", 1)).setup().get();
		detail.findViewById(R.id.app_common_bar_right_iv).performClick();
		ListView menu = (ListView) detail.popupMenu.getPopupWindow().getContentView();
		menu.performItemClick(null, 0, 0);
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(FriendEditNoteNameActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7302005L, open.getLongExtra("code", 0));
	}
}
