/*
 * Polls a horizontal scroll view until its scroll offset stops changing, then reports the stop to
 * the view's listener. Each run compares the current offset with the one saved on the previous
 * run. While they differ, it saves the new offset and reposts the view's scrollerTask after
 * newCheck.
 */
package com.cytanix.common.views;

import android.graphics.Rect;

final class HorizontalScrollerTask implements Runnable {

	final HorizontalSlideScrollView scrollView;
	
	HorizontalScrollerTask(HorizontalSlideScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	@Override
	public void run() {
		int newPosition = scrollView.getScrollX();
		// A zero difference means the offset did not move during one check interval, so no further
		// run is posted.
		if(scrollView.intitPosition - newPosition == 0){//判断是否与初始值相等，停止则调用借口
			if(scrollView.onScrollstopListner != null){
				scrollView.onScrollstopListner.onScrollStop();
				Rect outRect = new Rect();
				scrollView.getDrawingRect(outRect);
				if(scrollView.getScrollX() < 0){
					scrollView.smoothScrollBy(0,0);
				}else if(scrollView.getScrollX() == 0){
				}else if(scrollView.childWidth + scrollView.getPaddingLeft() + scrollView.getPaddingRight() == outRect.right){
				}else{
				}
			}
		}else{
			scrollView.intitPosition = scrollView.getScrollX();
			scrollView.postDelayed(scrollView.scrollerTask, scrollView.newCheck);
		}
	}


}
