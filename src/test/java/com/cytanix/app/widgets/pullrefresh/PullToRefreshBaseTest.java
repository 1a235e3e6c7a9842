package com.cytanix.app.widgets.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pulling far enough and letting go refreshes or loads more, only where that pull is enabled. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshBaseTest {

	private PullToRefreshBase view;
	private final int[] calls = new int[2];

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullToRefreshBase(activity);
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh() {
				calls[0]++;
			}
		});
		view.setOnLoadMoreListener(new PullToRefreshBase.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				calls[1]++;
			}
		});
	}

	private void drag(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { fromY, (fromY + toY) / 2, toY, toY };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullDownRefreshesUntilComplete() {
		drag(100, 700);
		assertEquals(1, calls[0]);
		assertTrue(view.isRefreshing());
		drag(100, 700); // no second refresh while one runs
		assertEquals(1, calls[0]);
		view.onPullDownRefreshComplete();
		assertFalse(view.isRefreshing());
		drag(100, 120); // too short
		assertEquals(1, calls[0]);
	}

	@Test
	public void pullsOnlyWhereEnabled() {
		drag(700, 100); // pull load is off by default
		assertEquals(0, calls[1]);
		view.setPullLoadEnabled(true);
		drag(700, 100);
		assertEquals(1, calls[1]);
		view.onPullUpRefreshComplete();
		view.setPullRefreshEnabled(false);
		drag(100, 700);
		assertEquals(0, calls[0]);
	}
}
