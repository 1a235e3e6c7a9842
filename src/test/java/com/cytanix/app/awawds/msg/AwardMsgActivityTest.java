package com.cytanix.app.awawds.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cytanix.nemo.util.DeviceUtil;
import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.base.EngineLoader;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.widgets.image.preview.PicturePreviewActivity;
import com.cytanix.app.widgets.photoalbum.PhotoAlbumActivity;
import com.cytanix.app.widgets.photoalbum.data.PhotoAlbumItem;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing an award message: an empty one is refused, the picked visibility is shown, a written one is sent;
 * the members' bind switch (nothing built opens it: the intent its member list sends) hands back the switched rows;
 * the award's member list (nothing built opens it) adds members through the fish award and finds and binds one
 * through its search; a card's bind list (nothing built opens it) loads, unbinds a card and binds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardMsgActivityTest {

	@Test
	public void emptyMessageIsRefusedAndPickedPositionsAreShown() throws Exception {
		AwardMsgActivity msg = Robolectric.buildActivity(AwardMsgActivity.class,
				new Intent().putExtra("code", 5005L).putExtra("qrcode", 9L)).setup().get();
		// taps within half a second of the last one, an earlier test's included, count as one (AndroidUtil.isFastClick)
		Thread.sleep(600);
		msg.findViewById(R.id.app_common_bar_right_iv).performClick();
		assertEquals("不能发送空的消息", ShadowToast.getTextOfLatestToast());
		assertFalse(msg.isFinishing());

		msg.findViewById(R.id.award_msg_limit_llyt).performClick();
		ShadowActivity.IntentForResult limit = shadowOf(msg).getNextStartedActivityForResult();
		assertEquals(AwardMsgLimitActivity.class.getName(), limit.intent.getComponent().getClassName());
		ArrayList<String> positions = new ArrayList<String>();
		positions.add("小领导");
		positions.add("HR");
		shadowOf(msg).receiveResult(limit.intent, Activity.RESULT_OK,
				new Intent().putExtra("info", "部分人员可见").putStringArrayListExtra("position", positions));
		assertEquals("小领导、\bHR", ((TextView) msg.findViewById(R.id.award_msg_limit_tv)).getText().toString());

		EditText content = (EditText) msg.findViewById(R.id.award_msg_et);
		content.setText("年度表彰");
		assertEquals("4", ((TextView) msg.findViewById(R.id.award_msg_size_tv)).getText().toString());
		// Taps within half a second of the last one are dropped.
		Thread.sleep(600);
		msg.findViewById(R.id.app_common_bar_right_iv).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(msg.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(msg).getResultCode());
	}

	@Test
	public void theBindListOpensAgainWhenTheScreenIsRecreated() throws Exception {
		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		rows.add(row(61L, "阿海", 3));
		// a turn of the phone recreates the screen, and its fragment with it
		AwardMsgMemberGovBindActivity bind = Robolectric.buildActivity(AwardMsgMemberGovBindActivity.class, new Intent()
				.putExtra("listdata", rows).putExtra("type", "OpenBind").putExtra("entityCode", 5005L).putExtra("qrcode", 9L))
				.setup().recreate().get();
		ListView list = (ListView) ((ViewGroup) bind.findViewById(R.id.fragment_rlyt)).getChildAt(0);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void bindIsOpenedForTheTickedLinkedMembers() throws Exception {
		ArrayList<CytanixMap> rows = new ArrayList<CytanixMap>();
		rows.add(row(61L, "阿海", 3));
		rows.add(row(62L, "阿岚", 1));	// not linked: not offered
		rows.add(row(63L, "老周", 3));
		AwardMsgMemberGovBindActivity bind = Robolectric.buildActivity(AwardMsgMemberGovBindActivity.class, new Intent()
				.putExtra("listdata", rows).putExtra("type", "OpenBind").putExtra("entityCode", 5005L).putExtra("qrcode", 9L))
				.setup().get();
		ListView list = (ListView) ((ViewGroup) bind.findViewById(R.id.fragment_rlyt)).getChildAt(0);
		assertEquals(2, list.getAdapter().getCount());
		TextView commit = (TextView) bind.findViewById(R.id.app_common_bar_right_tv);
		commit.performClick();
		assertEquals("请先选择需要开启的对象", ShadowToast.getTextOfLatestToast());
		shadowOf(list).performItemClick(1);
		commit.performClick();
		for (int i = 0; i < 3000 && !bind.isFinishing(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals("OpenBind", shadowOf(bind).getResultIntent().getStringExtra("type"));
		ArrayList<?> content = (ArrayList<?>) shadowOf(bind).getResultIntent().getSerializableExtra("content");
		assertEquals(63L, ((CytanixMap) content.get(0)).getLong(48));
	}

	@Test
	public void theMemberListAwardsFishToAFoundAccount() throws Exception {
		final Map<Integer, CytanixMap> sent = new HashMap<Integer, CytanixMap>();
		final CytanixMap answer = new CytanixMap();
		answer.put(710, 5L);
		answer.put(48, 7302L);
		answer.put(256, "小王");
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				sent.put(cmd, params);
				((EngineCallback) callback).callbackProcess(0, answer);
			}
		});
		try {
			AwardMsgMemberListActivity list = Robolectric.buildActivity(AwardMsgMemberListActivity.class,
					new Intent().putExtra("entityCode", 5005L).putExtra("qrcode", 9L)).setup().get();
			list.findViewById(R.id.app_common_bar_right_iv).performClick();
			ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
			AwardMsgMemberAddActivity member = Robolectric.buildActivity(AwardMsgMemberAddActivity.class, add.intent).setup().get();
			((EditText) member.findViewById(R.id.award_msg_et)).setText("138 0000 0000");
			member.findViewById(R.id.award_msg_add_tv).performClick();
			assertEquals("+8613800000000", sent.get(65579).getString(3));
			assertEquals("5g", ((TextView) member.findViewById(R.id.award_total_tv)).getText().toString());
			((EditText) member.findViewById(R.id.award_fish_et)).setText("8");
			member.findViewById(R.id.app_common_bar_right_iv).performClick();
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");

			CytanixMap award = sent.get(3670022);
			assertEquals(7302L, award.getLongArray(50)[0]);
			assertEquals(8L, award.getLong(710));
			assertEquals(9L, award.getLong(48));
			assertTrue(member.isFinishing());
			shadowOf(list).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(member).getResultIntent());
			assertEquals(1, list.members.size());
		} finally {
			loader.set(null, real);
		}
	}

	@Test
	public void theGuildListSearchFindsAndBindsAMember() throws Exception {
		final Map<Integer, CytanixMap> sent = new HashMap<Integer, CytanixMap>();
		final CytanixMap rows = new CytanixMap();
		ArrayList<CytanixMap> members = new ArrayList<CytanixMap>();
		members.add(row(61L, "阿海", 1));
		members.add(row(63L, "老周", 3));
		CytanixMap opened = row(64L, "小林", 3);
		opened.put(4736, 1L);
		members.add(opened);
		rows.putList_CytanixMap(651, members);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				sent.put(cmd, params);
				((EngineCallback) callback).callbackProcess(0, rows);
			}
		});
		try {
			AwardMsgMemberGovListActivity gov = Robolectric.buildActivity(AwardMsgMemberGovListActivity.class,
					new Intent().putExtra("entityCode", 5005L).putExtra("qrcode", 9L)).setup().get();
			assertEquals(3, gov.members.size());
			ListView govList = (ListView) gov.findViewById(R.id.award_member_lv);
			govList.getAdapter().getView(0, null, govList).findViewById(R.id.search_lly).performClick();
			ShadowActivity.IntentForResult find = shadowOf(gov).getNextStartedActivityForResult();
			AwardMsgSearchActivity search = Robolectric.buildActivity(AwardMsgSearchActivity.class, find.intent).setup().get();
			((EditText) search.findViewById(R.id.search_et)).setText("阿海");
			ListView found = (ListView) search.findViewById(R.id.lv);
			assertEquals(1, found.getAdapter().getCount());
			click(found.getAdapter().getView(0, null, found), "绑定");
			assertEquals(61L, sent.get(3670024).getLong(50));
			assertEquals(5005L, sent.get(3670024).getLong(58));
			search.findViewById(R.id.cancel_tv).performClick();
			shadowOf(gov).receiveResult(find.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
			assertEquals(3L, ((CytanixMap) gov.members.get(0)).getLong(692));
			assertEquals(1, gov.openBindTv.getTag());
			// both switches offered: their words read on their grounds
			assertTrue(contrast(gov.openBindTv, gov.openBindTv) >= 4.5);
			assertTrue(contrast(gov.closeBindTv, gov.closeBindTv) >= 4.5);
			// the guild list shows its switches, and a finger on 开启绑定 opens the bind
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(gov.closeBindTv.isShown());
			assertTrue(SelectReTransmitActivityTest.fingerOn(gov.getWindow(), gov.openBindTv));
			assertEquals(AwardMsgMemberGovBindActivity.class.getName(), shadowOf(gov).getNextStartedActivity().getComponent().getClassName());
		} finally {
			loader.set(null, real);
		}
	}

	@Test
	public void theBindListLoadsUnbindsAndBindsACard() throws Exception {
		final Map<String, CytanixMap> sent = new HashMap<String, CytanixMap>();
		final CytanixMap bound = new CytanixMap();
		ArrayList<CytanixMap> cards = new ArrayList<CytanixMap>();
		CytanixMap card = row(501L, "会员证A", 3);
		card.put(280, 8801L);
		cards.add(card);
		bound.putList_CytanixMap(651, cards);
		Field loader = BaseApp.class.getDeclaredField("gEngineLoader");
		loader.setAccessible(true);
		Object real = loader.get(null);
		loader.set(null, new EngineLoader() {
			@Override
			public void submit(int mode, String text, int cmd, CytanixMap params, Object callback) {
				sent.put(cmd + "/" + params.getLong(739), params);
				((EngineCallback) callback).callbackProcess(0, cmd == 3670018 ? bound : new CytanixMap());
			}
		});
		try {
			AwardMsgBindListActivity list = Robolectric.buildActivity(AwardMsgBindListActivity.class,
					new Intent().putExtra("code", 7001L).putExtra("qrcode", 9L)).setup().get();
			assertEquals(7001L, sent.get("3670018/0").getLong(58));
			assertEquals(1, list.adapter.getCount());
			ListView rows = (ListView) list.findViewById(R.id.award_member_lv);
			// the card's row and its 解绑 are a finger high (解绑 a finger wide too), and a finger on 解绑 unbinds the card
			shadowOf(Looper.getMainLooper()).idle();
			View unbind = ((ViewGroup) rows.getChildAt(rows.getHeaderViewsCount())).getChildAt(1);
			assertTrue(unbind.getHeight() >= DeviceUtil.dip2px(48) && unbind.getWidth() >= DeviceUtil.dip2px(48));
			// the bind list has no bind switches
			assertFalse(list.findViewById(R.id.award_bind_open_tv).isShown() || list.findViewById(R.id.award_bind_close_tv).isShown());
			assertTrue(SelectReTransmitActivityTest.fingerOn(list.getWindow(), unbind));
			assertEquals(8801L, sent.get("3670020/2").getLong(55));
			assertEquals(0, list.adapter.getCount());

			list.findViewById(R.id.app_common_bar_right_iv).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// the picker stands at the foot as tall as its content: the list's top stays in view above it
			int[] at = new int[2];
			rows.getLocationInWindow(at);
			assertTrue(at[1] < list.getWindow().getDecorView().getHeight() - list.popupWindow.getContentView().getHeight());
			list.popupWindow.getContentView().findViewById(R.id.group_forbid_time_ok_tv).performClick();
			CytanixMap bind = sent.get("3670020/1");
			assertEquals(501L, bind.getLong(58));
			assertEquals(8801L, bind.getLong(55));
			assertEquals(9L, bind.getLong(48));
			assertEquals(1, list.adapter.getCount());
		} finally {
			loader.set(null, real);
		}
	}

	private static void click(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			view.performClick();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			click(((ViewGroup) view).getChildAt(i), text);
		}
	}

	/** The contrast of words on the colour of the picture a view lays under them (in its present state), as WCAG reckons it. */
	public static double contrast(TextView words, View ground) {
		double a = luminance(words.getCurrentTextColor());
		Drawable art = ground.getBackground().getCurrent();	// a picture, or a shape in one colour (BadgeView's own)
		double b = luminance(art instanceof GradientDrawable ? ((GradientDrawable) art).getColor().getDefaultColor()
				: ((BitmapDrawable) art).getBitmap().getPixel(0, 0));
		return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
	}

	private static double luminance(int colour) {
		double sum = 0;
		double[] weights = { 0.2126, 0.7152, 0.0722 };
		for (int i = 0; i < 3; i++) {
			double c = (colour >> (16 - 8 * i) & 0xff) / 255.0;
			sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return sum;
	}

	private static CytanixMap row(long code, String name, long state) {
		CytanixMap row = new CytanixMap();
		row.put(48, code);
		row.put(256, name);
		row.put(692, state);
		return row;
	}

	@Test
	public void fingerOnTheAddCellOpensTheAlbumAndOnAPhotoItsPreview() {
		AwardMsgActivity msg = Robolectric.buildActivity(AwardMsgActivity.class,
				new Intent().putExtra("code", 5006L).putExtra("qrcode", 9L)).setup().get();
		GridView grid = (GridView) msg.findViewById(R.id.award_msg_gv);
		assertTrue(SelectReTransmitActivityTest.fingerOn(msg.getWindow(), grid.getChildAt(0)));
		ShadowActivity.IntentForResult album = shadowOf(msg).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
		PhotoAlbumItem photo = new PhotoAlbumItem();
		photo.path = "/sdcard/b.jpg";
		ArrayList<PhotoAlbumItem> chosen = new ArrayList<PhotoAlbumItem>();
		chosen.add(photo);
		shadowOf(msg).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putExtra("photo_album_choose_result", chosen));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SelectReTransmitActivityTest.fingerOn(msg.getWindow(), grid.getChildAt(0)));
		ShadowActivity.IntentForResult preview = shadowOf(msg).getNextStartedActivityForResult();
		assertEquals(PicturePreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
		assertEquals(11, preview.requestCode);
	}
}
