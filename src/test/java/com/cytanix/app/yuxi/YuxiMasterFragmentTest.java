package com.cytanix.app.yuxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.MainBaseActivity;
import com.cytanix.app.MainSimpleFragment;
import com.cytanix.app.R;
import com.cytanix.app.fishbag.FishBagActivity;
import com.cytanix.app.fishmap.FishMapMainActivity;
import com.cytanix.app.game.GameActivity;
import com.cytanix.app.game.GameApi;
import com.cytanix.app.tower.TowerActivity;
import com.cytanix.app.yuyou.widget.YuyouPullView;
import com.cytanix.app.yuzhuang.YuzhuangActivity;
import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.chat.select.SelectReTransmitActivityTest;
import com.cytanix.util.provider.tables.Friends;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The play menu, the centre tab of the main screen: its rows open the shops, the map and the games;
 * rows locked while the account is active do nothing; its friends entry shows the stored friends.
 */
@RunWith(RobolectricTestRunner.class)
public class YuxiMasterFragmentTest {

	private MainBaseActivity home;
	private ListView menu;

	private String tap(int title) {
		YuxiMenuAdapter adapter = ((YuxiMasterFragment) ((MainSimpleFragment) home.getSupportFragmentManager()
				.findFragmentById(R.id.main_cytanix)).getCurrentFragment()).adapter;
		String text = home.getString(title);
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.isTitleAt(i, text)) {
				// the list's header takes position 0
				shadowOf(menu).performItemClick(i + 1);
				Intent next = shadowOf(home).getNextStartedActivity();
				return next == null ? null : next.getComponent().getClassName();
			}
		}
		throw new AssertionError("no row " + text);
	}

	@Test
	public void menuRowsOpenShopsMapAndGames() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(123457L);
		home = Robolectric.buildActivity(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.llyt_bottomcenter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		menu = (ListView) home.findViewById(R.id.yuxi_master_fragment_llyt_list);

		assertEquals(FishBagActivity.class.getName(), tap(R.string.yuxi_fishbag));
		assertEquals(YugeActivity.class.getName(), tap(R.string.yuxi_yuge));
		assertEquals(YuzhuangActivity.class.getName(), tap(R.string.yuxi_yuc));
		assertEquals(FishMapMainActivity.class.getName(), tap(R.string.yuxi_yuwang));
		assertEquals(HouseActivity.class.getName(), tap(R.string.yuxi_house));
		assertEquals(TowerActivity.class.getName(), tap(R.string.yuxi_tower));
		assertNull(tap(R.string.yuxi_yubing));
		assertEquals("敬请期待，正在抓紧抢建中...", ShadowToast.getTextOfLatestToast());
		GameApi.setActivityIndex(-1);
		assertEquals(GameActivity.class.getName(), tap(R.string.yuxi_pinyu));
		assertEquals(GameApi.PINYUINDEX, GameApi.getActivityIndex());

		// while the account is active the locked rows do nothing
		app.setActive(true);
		assertNull(tap(R.string.yuxi_house));
		assertEquals(FishBagActivity.class.getName(), tap(R.string.yuxi_fishbag));
	}
	@Test
	public void friendsEntryShowsTheStoredFriendsAsSlidingRows() throws Exception {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.setUserId(123458L);
		ContentValues friend = new ContentValues();
		friend.put("lCode", 2002L);
		friend.put("strNote", "Ann");
		friend.put("sTempFriend_1", 0);
		friend.put("sFloat_1", 0);
		friend.put("bAction", 0);
		app.getContentResolver().insert(Friends.RecordFriend.CONTENT_URI, friend);
		home = Robolectric.buildActivity(MainBaseActivity.class, new Intent().putExtra("notify", false)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.llyt_bottomcenter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.ll_yuyou).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = (ListView) ((YuyouPullView) home.findViewById(R.id.pullview)).getRefreshableView();
		HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
		for (int i = 0; i < 3000 && rows.getWrappedAdapter().getCount() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// the letter bar, then the friend's row
		View row = rows.getView(rows.getHeadersCount() + 1, null, list);
		assertTrue(row instanceof HorizontalSlideScrollView);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.tv_name)).getText().toString().trim());

		// the row's request opens the hoard choice: a finger reaches each kind (its picture turns to the picked
		// one) and 确定, which closes it (the rows had no width in a window as wide as 取消 and 确定)
		row.findViewById(R.id.back).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog pick = ShadowDialog.getLatestDialog();
		int[][] kinds = { { R.id.rlyt_female, R.id.iv_female, R.drawable.ic_yuyou_tunyou_dialog_female_pre },
				{ R.id.rlyt_hao, R.id.iv_hao, R.drawable.ic_yuyou_tunyou_dialog_hao_pre },
				{ R.id.rlyt_male, R.id.iv_male, R.drawable.ic_yuyou_tunyou_dialog_male_pre } };
		for (int[] kind : kinds) {
			assertTrue(SelectReTransmitActivityTest.fingerOn(pick.getWindow(), pick.findViewById(kind[0])));
			assertEquals(kind[2], shadowOf(((ImageView) pick.findViewById(kind[1])).getDrawable()).getCreatedFromResId());
		}
		// the answers stand right under the rows: the empty price views take no band of their own
		assertEquals(pick.findViewById(R.id.rlyt_male).getBottom(), ((View) pick.findViewById(R.id.tunyou_tv_ok).getParent()).getTop());
		assertTrue(SelectReTransmitActivityTest.fingerOn(pick.getWindow(), pick.findViewById(R.id.tunyou_tv_ok)));
		assertFalse(pick.isShowing());
	}
}
