package com.cytanix.util.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The friend list's side index reports each letter the finger reaches, from "#" at the top to Z. */
@RunWith(RobolectricTestRunner.class)
public class QuickAlphabeticBarTest {

	@Test
	public void slidingReportsEachNewLetterOnce() {
		QuickAlphabeticBar bar = new QuickAlphabeticBar(RuntimeEnvironment.getApplication());
		bar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
		bar.layout(0, 0, 30, 270); // 27 rows of 10 px
		final List<String> letters = new ArrayList<String>();
		bar.setOnLetterChangedListener(new StringCallback() {
			@Override
			public void onStringResult(String letter) {
				letters.add(letter);
			}
		});
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { 5, 8, 15, 400, 400 };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i, actions[i], 10, ys[i], 0);
			bar.dispatchTouchEvent(e);
			e.recycle();
		}
		assertEquals("[#, A, Z]", letters.toString());
	}
}
