package com.cytanix.app.guide;

import android.animation.ArgbEvaluator;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.cytanix.nemo.util.constant.VariableConstant;

/**
 * Slides the selected point along with the pages and blends the page colours while scrolling.
 * Reaching the last page queues message 250 (leaving for the main screen), and a swipe past the
 * last page leaves at once.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuidePageActivity activity;
	private final ArgbEvaluator evaluator = new ArgbEvaluator();

	GuidePageChangeListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int[] colors = VariableConstant.GUIDECOLOR_ARRAY;
		int next = Math.min(position + 1, colors.length - 1);
		activity.guideLayout.setBackgroundColor((Integer) evaluator.evaluate(positionOffset, colors[position], colors[next]));
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.selectedImageView.getLayoutParams();
		params.leftMargin = (int) (activity.pointWidth * (position + positionOffset));
		activity.selectedImageView.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		if (position == activity.pageImages.length - 1) {
			activity.handler.sendEmptyMessageDelayed(250, 3000);
		} else {
			activity.handler.removeMessages(250);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE && activity.currentPage == activity.pageImages.length - 1
				&& activity.rightEdgeEffect != null && !activity.rightEdgeEffect.isFinished()) {
			activity.gotoMain();
		}
	}
}
