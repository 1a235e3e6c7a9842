/*
 * Page listener for the URL layer. Its scroll callbacks only build log strings. On selection it
 * sets the layer's resize flag and restores the selected image, if its wrapper exists, to its
 * start frame. It then reports the position through onItemShown.
 */
package com.cytanix.common.widget.image;

import android.support.v4.view.ViewPager;

final class UrlLayerPageListener implements ViewPager.OnPageChangeListener {
	private final BaseEasyImageUrlLayer layer;
	UrlLayerPageListener(BaseEasyImageUrlLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		@SuppressWarnings("unused")
		String log = "onPageScrollStateChanged, state:" + state + ", 状态有三个0空闲，1是增在滑行中，2目标加载完毕";

	}
	
	@Override
	public final void onPageScrolled(int position, float offset, int offsetPos) {
		@SuppressWarnings("unused")
		String log = "onPageScrolled, position = " + position + ", positionOffset = " + offset + ", positionOffsetPixels=" + offsetPos;

	}
	
	@Override
	public final void onPageSelected(int pos) {
		@SuppressWarnings("unused")
		String log = "onPageSelected, position:" + pos;

		// Any exception here is swallowed, so onItemShown is skipped if restore throws.
		try {
			layer.setReSize(true);
			EasyImageLoadingViewWrapper wrapper = layer.getWrapper(pos);
			if (wrapper != null) {
				wrapper.imageView.restore();
			}

			layer.onItemShown(pos);
		} catch (Exception e) {
			@SuppressWarnings("unused")
			String log2 = "onPageSelected, position:" + pos + ", Exception:" + e;
			
		}
	}
}
