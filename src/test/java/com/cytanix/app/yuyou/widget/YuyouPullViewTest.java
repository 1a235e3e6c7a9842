package com.cytanix.app.yuyou.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cytanix.util.yuyou.PinnedListView;
import com.cytanix.util.yuyou.SectionedAdapterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The friend list refreshes when pulled down from its top, once per pull, and never when empty. */
@RunWith(RobolectricTestRunner.class)
public class YuyouPullViewTest {

	private final int[] refreshes = new int[1];

	private YuyouPullView listOf(int... sizes) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		YuyouPullView view = new YuyouPullView(activity);
		((PinnedListView) view.getRefreshableView()).setAdapter(new SectionedAdapterTest.Sections(sizes));
		activity.setContentView(view);
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		view.setOnRefreshListener(refreshView -> refreshes[0]++);
		return view;
	}

	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { fromY, fromY + 30, (fromY + toY) / 2, toY, toY };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullFromTopRefreshesOnceUntilComplete() {
		YuyouPullView view = listOf(2, 3);
		drag(view, 100, 700);
		assertEquals(1, refreshes[0]);
		assertTrue(view.isRefreshing());
		drag(view, 100, 700); // a second pull while loading starts nothing
		assertEquals(1, refreshes[0]);
		view.onRefreshComplete();
		assertFalse(view.isRefreshing());
		drag(view, 100, 130); // too short
		assertEquals(1, refreshes[0]);
		drag(view, 100, 700);
		assertEquals(2, refreshes[0]);
	}

	@Test
	public void emptyListNeverPulls() {
		YuyouPullView view = listOf();
		drag(view, 100, 700);
		assertEquals(0, refreshes[0]);
		assertFalse(view.isRefreshing());
	}
}
