package com.cytanix.app.yuliao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.AppCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fish material: the bottom tabs change the feed, a swipe on the feed hides and brings back the bar. */
@RunWith(RobolectricTestRunner.class)
public class YuliaoActivityTest {

	private static void swipe(View list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, toY, 0));
	}

	@Test
	public void tabsChangeTheFeedAndSwipesToggleTheBar() {
		((AppCore) RuntimeEnvironment.getApplication()).testIp = "127.0.0.1:9";	// server requests end on loopback
		YuliaoActivity feeds = Robolectric.buildActivity(YuliaoActivity.class, new Intent()).setup().get();
		ListView hot = (ListView) feeds.findViewById(R.id.lvGuangyu);
		assertEquals(10, hot.getAdapter().getCount());
		View row = hot.getAdapter().getView(1, null, hot);
		assertEquals("移动电源", ((TextView) row.findViewById(R.id.tvGuangyuTradeName)).getText().toString());

		// A short move changes nothing; an upward swipe hides the bar, the small button brings it back.
		swipe(hot, 400, 350);
		assertEquals(View.VISIBLE, feeds.findViewById(R.id.llyt_bottombar).getVisibility());
		swipe(hot, 400, 100);
		assertEquals(View.GONE, feeds.findViewById(R.id.llyt_bottombar).getVisibility());
		assertEquals(View.VISIBLE, feeds.findViewById(R.id.llyt_hidebar).getVisibility());
		feeds.findViewById(R.id.yuquan_bottom_menu_only_btn).performClick();
		assertEquals(View.VISIBLE, feeds.findViewById(R.id.llyt_bottombar).getVisibility());

		ViewPager pager = (ViewPager) feeds.findViewById(R.id.pager);
		feeds.findViewById(R.id.llyt_mengyu).performClick();
		assertEquals(2, pager.getCurrentItem());
		feeds.findViewById(R.id.llyt_reyu).performClick();
		assertEquals(3, pager.getCurrentItem());
	}
}
