package com.cytanix.app.yuyou.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cytanix.app.R;
import com.cytanix.app.yuyou.widget.YufuPullView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
