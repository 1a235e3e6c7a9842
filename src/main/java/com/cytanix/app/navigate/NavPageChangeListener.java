/*
 * Keeps the dot indicators in step with the selected page. It also schedules NavFinishTask when a
 * drag on the last page ends in idle without settling, which is a swipe past the end. It updates
 * the activity's scrollSettled flag as the scroll state changes.
 */
package com.cytanix.app.navigate;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.cytanix.app.R;

final class NavPageChangeListener implements ViewPager.OnPageChangeListener{

		final NavActivity activity;
		private final Handler finishHandler = new Handler();
		private Runnable pendingFinish;

		NavPageChangeListener(NavActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		public final void onPageSelected(int position) {
			// The loop runs over the indicators, not the pages, so a position with no matching dot
			// leaves every dot unhighlighted.
			for (int i = 0; i < activity.indicators.length; i++) {
				if (i == position) {
					activity.indicators[i].setImageResource(R.drawable.ic_point_checked);
				} else {
					activity.indicators[i].setImageResource(R.drawable.ic_point_normal);
				}
			}
		}
		@Override
		public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
		@Override
		public final void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_DRAGGING:
				activity.scrollSettled = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				activity.scrollSettled = true;
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				if (activity.viewPager.getCurrentItem() == activity.imageResources.length - 1 
					&& !activity.scrollSettled) {
					// Removing the earlier task first means at most one finish is pending, so
					// repeated swipes restart the one-second wait instead of stacking.
					finishHandler.removeCallbacks(pendingFinish);
					pendingFinish = new NavFinishTask(this);
					finishHandler.postDelayed(pendingFinish, 1000);
				}
				activity.scrollSettled = true;
				break;
			}			
		}	
	}
