package com.cytanix.app.yuyou.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.detail.YuyouHotDetailActivity;
import com.cytanix.app.yuyou.widget.YufuDetailPullView;
import com.cytanix.app.yuyou.widget.YufuPullView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Friendship talismans, opened from the friends page: four closeness tabs and the sum screen. */
@RunWith(RobolectricTestRunner.class)
public class YuyouSymbolListActivityTest {

	@Test
	public void tabsPageThroughClosenessAndSearchOpensSums() {
		YuyouSymbolListActivity list = Robolectric.buildActivity(YuyouSymbolListActivity.class,
				new Intent().setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)).setup().get();
		ViewPager pager = ((YufuPullView) list.findViewById(R.id.pullview)).getViewPager();
		list.findViewById(R.id.rlyt_three).performClick();
		assertEquals(2, pager.getCurrentItem());
		list.findViewById(R.id.rlyt_four).performClick();
		assertEquals(3, pager.getCurrentItem());

		list.findViewById(R.id.app_iv_search).performClick();
		assertEquals(YuyouSymbolShowSumActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		list.findViewById(R.id.app_iv_back).performClick();
		assertTrue(list.isFinishing());
	}

	/** On a 720x1280 display the four closeness tabs stand in one row, in their pages' order, over the pager, which
	 * takes the rest of the screen. */
	@Test
	public void tabsStandInOneRowOverThePager() {
		YuyouSymbolListActivity list = Robolectric.buildActivity(YuyouSymbolListActivity.class, new Intent()).setup().get();
		View root = list.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		int[] first = new int[2], at = new int[2];
		list.findViewById(R.id.rlyt_one).getLocationInWindow(first);
		int left = -1, bottom = 0;
		for (int id : new int[] {R.id.rlyt_one, R.id.rlyt_two, R.id.rlyt_three, R.id.rlyt_four}) {
			View tab = list.findViewById(id);
			tab.getLocationInWindow(at);
			assertTrue(tab.getWidth() > 0 && at[1] == first[1] && at[0] > left);
			left = at[0];
			bottom = at[1] + tab.getHeight();
		}
		View pages = list.findViewById(R.id.pullview);
		pages.getLocationInWindow(at);
		assertTrue(bottom <= at[1] && pages.getHeight() > 640);
	}

	/** A friend's heat page, as the list's row opens it, shows the talismans given both ways on two pages, under their tabs. */
	@Test
	public void heatPageOpensTheGivenTalismans() {
		YuyouHotDetailActivity heat = Robolectric.buildActivity(YuyouHotDetailActivity.class,
				new Intent().putExtra("code", 3003L).putExtra("info", true)).setup().get();
		heat.findViewById(R.id.rlyt_paste).performClick();
		YuyouSymbolShowDetailActivity given = Robolectric.buildActivity(YuyouSymbolShowDetailActivity.class,
				shadowOf(heat).getNextStartedActivity()).setup().get();
		ViewPager pager = ((YufuDetailPullView) given.findViewById(R.id.pullview)).getViewPager();
		assertEquals(2, pager.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("嘤嘤婴\n您没有赠与他鱼符哦~", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_nodata)).getText().toString());

		// on a 720x1280 display the two tabs stand side by side over the pages; a finger on the second turns to it
		View root = given.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		int[] one = new int[2], two = new int[2], pages = new int[2];
		given.findViewById(R.id.tv_one).getLocationInWindow(one);
		View second = given.findViewById(R.id.tv_two);
		second.getLocationInWindow(two);
		given.findViewById(R.id.pullview).getLocationInWindow(pages);
		assertEquals(one[1], two[1]);
		assertTrue(one[0] < two[0] && two[1] + second.getHeight() <= pages[1]);
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, two[0] + second.getWidth() / 2f, two[1] + second.getHeight() / 2f, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, two[0] + second.getWidth() / 2f, two[1] + second.getHeight() / 2f, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
	}

	/** Turning the phone on the sum screen brings it back with its two pages. */
	@Test
	public void sumScreenComesBackWhenTurned() {
		ActivityController<YuyouSymbolShowSumActivity> sums = Robolectric.buildActivity(YuyouSymbolShowSumActivity.class, new Intent()).setup();
		shadowOf(Looper.getMainLooper()).idle();
		sums.recreate();
		assertEquals(2, ((ViewPager) sums.get().findViewById(R.id.vp_detail)).getAdapter().getCount());
	}
}
