/*
 * Page listener for the loop layer. It records the drag direction in the layer's loaded, paused
 * and initialized flags. On selection it maps the pager position to a real index, restores that
 * image to its start frame and forwards the index to the layer.
 */
package com.cytanix.common.widget.image;

import android.support.v4.view.ViewPager;

final class LoopLayerPageListener implements ViewPager.OnPageChangeListener {
	private final BaseEasyImageUrlLoopLayer layer;
	LoopLayerPageListener(BaseEasyImageUrlLoopLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		@SuppressWarnings("unused")
		String log = "onPageScrollStateChanged, state:" + state + ", 状态有三个0空闲，1是增在滑行中，2目标加载完毕";
		switch (state) {
		// loaded is true only while the user is dragging; starting a drag clears both direction
		// flags.
		case ViewPager.SCROLL_STATE_DRAGGING:
			layer.loaded = true;
			layer.paused = layer.initialized = false;
			break;
		default:
			layer.loaded = false;
			break;
		}
	}
	
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPos) {
		layer.toRealPosition(position);
		// While dragging, a shrinking pixel offset sets initialized, a growing one sets paused,
		// and an equal one clears both; scrollOffset is stored on every call.
		if (layer.loaded) {
			if (layer.scrollOffset > offsetPos) {
				layer.paused = false;
				layer.initialized = true;
			} else if (layer.scrollOffset < offsetPos) {
				layer.initialized = false;
				layer.paused = true;
			} else {
				layer.paused = layer.initialized = false;
			}
		}
		
		layer.scrollOffset = offsetPos;
	}
	
	@Override
	public final void onPageSelected(int pos) {
		int realPos = pos;
		try {
			realPos = layer.toRealPosition(pos);
			
			@SuppressWarnings("unused")
			String log = "onPageSelected, realPos:" + pos + ", pos:" + realPos + ", real size:" + layer.loadingViews.size();

			// Indexes outside loadingViews are skipped, and any exception during selection is
			// swallowed.
			if (realPos >= 0 && realPos < layer.loadingViews.size()) {
				layer.setReSize(true);
				layer.loadingViews.get(realPos).imageView.restore();	

				layer.onPageSelected(realPos);
			}
		} catch (Exception e) {
			@SuppressWarnings("unused")
			String log = "onPageSelected, pos:" + realPos + ", Exception:" + e;
		}
	}
}
