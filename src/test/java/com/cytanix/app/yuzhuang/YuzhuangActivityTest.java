package com.cytanix.app.yuzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.provider.BaseProvider;
import com.cytanix.util.provider.EntityProvider;
import com.cytanix.util.provider.tables.EntityTable;
import com.cytanix.util.provider.tables.EntityTable.EntityInfo;
import com.cytanix.util.struct.player.RoleWriter;
import com.cytanix.app.yuyou.roster.ClassifiedItem;
import com.cytanix.app.yuyou.roster.HamletItem;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.widget.utils.AppCore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The fish manor, opened from the play menu: recent merchants are listed, the head pages open the hamlets. */
@RunWith(RobolectricTestRunner.class)
public class YuzhuangActivityTest {

	private AppCore app;

	private void login(long account) {
		app = (AppCore) RuntimeEnvironment.getApplication();
		app.testIp = "127.0.0.1:9";	// server requests end on loopback
		app.setUserId(account);
		AppStateManager.saveCurrentAccount(app, "com.cytanix.app", account);
		BaseProvider.notifyChanged(app, "com.cytanix.app");
		Robolectric.setupContentProvider(EntityProvider.class, EntityTable.AUTHORITY);
	}

	private void addEntity(long code, String name, long lastTime) {
		ContentValues v = new ContentValues();
		v.put("lCode", code);
		v.put("strName", name);
		v.put("lastTime", lastTime);
		app.getContentResolver().insert(EntityInfo.CONTENT_URI, v);
	}

	private void addMerchant(long code, String name, int[] types, int[] subs) {
		ContentValues v = new ContentValues();
		v.put("lCode", code);
		v.put("strName", name);
		v.put("assortmentTypeArray", new RoleWriter().encodeInts(types));
		v.put("assortmentSubArray", new RoleWriter().encodeInts(subs));
		app.getContentResolver().insert(EntityInfo.CONTENT_URI, v);
	}

	private static YuzhuangActivity open() throws Exception {
		YuzhuangActivity manor = Robolectric.buildActivity(YuzhuangActivity.class, new Intent()).setup().get();
		// until the merchants are read: rows, or the empty note
		for (int i = 0; i < 3000 && manor.adapter.getCount() == 0 && manor.emptyView == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return manor;
	}

	@Test
	public void recentMerchantsAreListedAndHamletsOpen() throws Exception {
		login(4201L);
		addEntity(8001L, "老王渔具", 200L);
		addEntity(8002L, "湖边茶馆", 100L);
		addEntity(8003L, "没来过的店", 0L);
		YuzhuangActivity manor = open();
		ListView list = (ListView) manor.findViewById(R.id.lv_main);
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("老王渔具", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

		// a row opens the merchant's detail, where it may be deleted from the recent list
		first.findViewById(R.id.llyt_item).performClick();
		Intent detailIntent = shadowOf(manor).getNextStartedActivity();
		assertEquals(8001L, detailIntent.getLongExtra("code", 0));
		YuzhuangDetailActivity detail = Robolectric.buildActivity(YuzhuangDetailActivity.class, detailIntent).setup().get();
		assertEquals("老王渔具", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_submit).getVisibility());

		manor.findViewById(R.id.rlyt_gold).performClick();
		Intent gold = shadowOf(manor).getNextStartedActivity();
		assertEquals(YuzhuangHamletActivity.class.getName(), gold.getComponent().getClassName());
		assertEquals(128, gold.getIntExtra("flag", 0));
		manor.findViewById(R.id.rlyt_paper).performClick();
		assertEquals(16, shadowOf(manor).getNextStartedActivity().getIntExtra("flag", 0));
	}

	@Test
	public void theGoldHamletListsItsGradeAndAHamletNeedsOne() throws Exception {
		login(4203L);
		ContentValues gold = new ContentValues();
		gold.put("lCode", 8101L);
		gold.put("iType", 128);
		app.getContentResolver().insert(EntityTable.HamletInfo.CONTENT_URI, gold);
		ContentValues silver = new ContentValues();
		silver.put("lCode", 8102L);
		silver.put("iType", 64);
		app.getContentResolver().insert(EntityTable.HamletInfo.CONTENT_URI, silver);
		YuzhuangActivity manor = open();
		manor.findViewById(R.id.rlyt_gold).performClick();
		Intent intent = shadowOf(manor).getNextStartedActivity();

		YuzhuangHamletActivity hamlet = Robolectric.buildActivity(YuzhuangHamletActivity.class, intent).setup().get();
		for (int i = 0; i < 3000 && hamlet.adapter.getSectionCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("金庄", ((TextView) hamlet.findViewById(R.id.app_tv_barname)).getText().toString());
		assertEquals(1, hamlet.adapter.getSectionCount());
		assertEquals(8101L, ((HamletItem) hamlet.adapter.getItem(0, 0)).id);
		// its row (after the letter bar) is a sliding row, as the adapter and its buttons take it
		View row = hamlet.adapter.getView(1, null, hamlet.listView);
		assertTrue(row instanceof HorizontalSlideScrollView);
		assertTrue(row.findViewById(R.id.rly_tel).getParent().getParent() == row);
		// the first tap on search opens its field in place of the letter bar
		hamlet.findViewById(R.id.app_iv_search).performClick();
		assertTrue(hamlet.findViewById(R.id.et_search).isShown());
		assertEquals(View.GONE, hamlet.alphaBar.getVisibility());

		// a hamlet opened without its grade closes at once
		YuzhuangHamletActivity none = Robolectric.buildActivity(YuzhuangHamletActivity.class, new Intent()).create().get();
		assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
		assertTrue(none.isFinishing());
	}

	@Test
	public void aSponsorIsAskedForFirstAndAFailedSettingKeepsTheScreen() throws Exception {
		login(4204L);
		addEntity(8201L, "湖心渔庄", 100L);
		// as the group detail opens it for a group without a sponsor
		YuzhuangDonationActivity sponsors = Robolectric.buildActivity(YuzhuangDonationActivity.class,
				new Intent().putExtra("code", 6001L).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		for (int i = 0; i < 3000 && sponsors.adapter.getCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView list = (ListView) sponsors.findViewById(R.id.lv_main);
		assertEquals(1, list.getAdapter().getCount());
		list.getAdapter().getView(0, null, list).findViewById(R.id.llyt_item).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定将该商户设置为该群的赞助商户吗？", ((TextView) confirm.findViewById(R.id.content)).getText().toString());
		confirm.findViewById(R.id.confirm).performClick();
		// the server is a closed loopback port: the setting fails and the screen stays
		for (int i = 0; i < 3000 && !"设置失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
		assertFalse(sponsors.isFinishing());
	}

	@Test
	public void aTapBesideTheCategoryListsClosesTheMenu() throws Exception {
		YuzhuangWindActivity wind = openCategoryMenu(4205L, 1, "餐饮", "火锅");
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		// a finger on the curtain, three quarters down, under the lists' two rows each: the menu closes, no category picked
		View window = menu.getContentView().getRootView();
		SelectReTransmitActivityTest.fingerAt(window, 20, window.getHeight() * 3 / 4f);
		assertEquals("", ((TextView) wind.findViewById(R.id.tv_category)).getText().toString());
		assertFalse(menu.isShowing());
	}

	@Test
	public void noMerchantShowsTheEmptyNote() throws Exception {
		login(4202L);
		YuzhuangActivity manor = open();
		assertEquals(View.VISIBLE, manor.findViewById(R.id.rlyt_none).getVisibility());
		assertEquals("亲，还没有最近互动商户哦", ((TextView) manor.findViewById(R.id.tv_nodata)).getText().toString());
	}

	@Test
	public void aFingerPicksACategoryOnRowsAFingerHigh() throws Exception {
		YuzhuangWindActivity wind = openCategoryMenu(4206L, 3, "住宿", "酒店", "民宿");
		// a merchant in 美食-烧烤 (1/2) and 住宿-酒店 (3/1), and one in 住宿-民宿 (3/2)
		addMerchant(8301L, "烧烤酒店", new int[]{1, 3}, new int[]{2, 1});
		addMerchant(8302L, "湖畔民宿", new int[]{3}, new int[]{2});
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		fingerOnRow((ListView) menu.findViewById(R.id.lv_category1), "住宿");
		fingerOnRow((ListView) menu.findViewById(R.id.lv_category2), "民宿");
		assertEquals("住宿-民宿", ((TextView) wind.findViewById(R.id.tv_category)).getText().toString());
		// only the merchant of 民宿 is listed
		for (int i = 0; i < 200 && wind.adapter.getCount() != 1; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals(1, wind.adapter.getCount());
		assertEquals(8302L, ((ClassifiedItem) wind.adapter.getItem(0)).id);
	}

	/** From the manor's 风庄, with a category of the type and its children stored (names: the category, then its children), a finger on the category bar opens the menu. */
	private YuzhuangWindActivity openCategoryMenu(long user, int type, String... names) throws Exception {
		login(user);
		for (int sub = 0; sub < names.length; sub++) {
			ContentValues v = new ContentValues();
			v.put("sTYpe", type);
			v.put("sSub", sub);
			v.put("strName", names[sub]);
			app.getContentResolver().insert(EntityTable.AssortmentInfo.CONTENT_URI, v);
		}
		YuzhuangActivity manor = open();
		manor.findViewById(R.id.rlyt_wind).performClick();
		YuzhuangWindActivity wind = Robolectric.buildActivity(YuzhuangWindActivity.class, shadowOf(manor).getNextStartedActivity()).setup().get();
		assertTrue(SelectReTransmitActivityTest.fingerOn(wind.getWindow(), wind.findViewById(R.id.rly_category)));
		return wind;
	}

	/** A finger on the row of a popup's list that shows name, a row a finger (48dp) high. */
	private static void fingerOnRow(ListView list, String name) {
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
				assertTrue(row.getHeight() >= 48 * row.getResources().getDisplayMetrics().density);
				assertTrue(SelectReTransmitActivityTest.fingerOn(row.getRootView(), row));
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return;
			}
		}
		fail(name + " is not listed");
	}
}
