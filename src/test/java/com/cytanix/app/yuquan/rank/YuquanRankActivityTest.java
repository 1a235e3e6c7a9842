package com.cytanix.app.yuquan.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.cytanix.app.CytanixApplication;
import com.cytanix.app.R;
import com.cytanix.util.yuyou.PagedResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The circle's rank header opens the leaderboards at the tapped board; the boards come from the
 * server's rank orders held by the application.
 */
@RunWith(RobolectricTestRunner.class)
public class YuquanRankActivityTest {

	private static final long ME = 123456L;

	/** A rank order: board kind in bits 58-62, place in bits 22-33, account code below. */
	private static long order(long kind, long place, long code) {
		return (kind << 58) | (place << 22) | code;
	}

	private static Intent opened(int board) {
		// As RankClickListener opens the boards for the tapped rank.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuquanRankActivity.class);
		intent.putExtra("index", board);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		return intent;
	}

	@Test
	public void opensTappedBoardAndPagesThroughBoards() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(ME);
		// Kind 1 is the board at offset 6 (土豪榜), kind 9 the one at offset 1 (风云榜); a place of 0
		// or above 10 is no rank and is dropped.
		ArrayList<PagedResult> ranks = YuquanRankUtil.parseRankList(new long[] {
				order(1, 1, 2001L), order(1, 2, ME), order(9, 1, 3001L), order(9, 11, 3002L), 0L });
		assertEquals(2, ranks.size());
		app.getListeners().addAll(ranks);

		YuquanRankActivity boards = Robolectric.buildActivity(YuquanRankActivity.class, opened(6)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = (ViewPager) boards.findViewById(R.id.vp_paihang);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("土豪榜", ((TextView) boards.findViewById(R.id.app_tv_barname)).getText().toString());
		assertEquals("2/2", ((TextView) boards.findViewById(R.id.tv_bottom)).getText().toString());
		// The board's page explains it and lists its two places.
		ListView rows = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView tip = (TextView) pager.getChildAt(i).findViewById(R.id.tv_tip);
			if ("当天从商户处得鱼最多的排名".equals(tip.getText().toString())) {
				rows = (ListView) pager.getChildAt(i).findViewById(R.id.lv_main);
			}
		}
		assertEquals(2, rows.getAdapter().getCount());

		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("风云榜", ((TextView) boards.findViewById(R.id.app_tv_barname)).getText().toString());
		assertEquals("1/2", ((TextView) boards.findViewById(R.id.tv_bottom)).getText().toString());
	}

	@Test
	public void boardsOpenAgainWhenTheScreenIsRecreated() {
		CytanixApplication app = (CytanixApplication) RuntimeEnvironment.getApplication();
		app.setUserId(ME);
		app.getListeners().clear();
		app.getListeners().addAll(YuquanRankUtil.parseRankList(new long[] {
				order(1, 1, 2001L), order(1, 2, ME), order(9, 1, 3001L) }));

		// a turn of the phone recreates the screen, and the pager's saved board pages with it
		YuquanRankActivity boards = Robolectric.buildActivity(YuquanRankActivity.class, opened(6)).setup().recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("土豪榜", ((TextView) boards.findViewById(R.id.app_tv_barname)).getText().toString());
	}

	@Test
	public void withoutBoardsClosesAtOnce() {
		((CytanixApplication) RuntimeEnvironment.getApplication()).getListeners().clear();
		YuquanRankActivity boards = Robolectric.buildActivity(YuquanRankActivity.class, opened(6)).setup().get();
		assertTrue(boards.isFinishing());
	}
}
