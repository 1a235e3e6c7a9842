/*
 * Snaps a horizontal view when scrolling stops: back to 0 below half of width, otherwise to width
 * after calling the open handler.
 */
package com.cytanix.common.views;

final class SnapScrollStopListener implements OnScrollStopListener {

	final HorizontalSlideScrollView scrollView;
	final int width;
	final HorizontalSlideScrollView.OnScrollOpen scrollOpen;
	
	SnapScrollStopListener(HorizontalSlideScrollView scrollView, int width,
			HorizontalSlideScrollView.OnScrollOpen scrollOpen) {
		this.scrollView = scrollView;
		this.width = width;
		this.scrollOpen = scrollOpen;
	}

	@Override
	public void onScrollStop() {
		// With width 200, offset 99 snaps back to 0 and offset 100 snaps open.
		if(scrollView.getScrollX() < width / 2){
			scrollView.smoothScrollTo(0, 0);
		}else{
			scrollOpen.handle(scrollView);
			scrollView.smoothScrollTo(width, 0);
		}
		
	}
	
}
