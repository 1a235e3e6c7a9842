/*
 * Works out, on the handler's thread, whether a vertical scroll view sits at the bottom, the top
 * or in between, and calls the matching listener method. The view is held weakly, so a delayed
 * message does not keep a discarded view alive. Messages arriving after the view is collected are
 * ignored, and only message code 1 is acted on.
 */
package com.cytanix.common.views;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class VerticalScrollHandler extends Handler {
	
	private final WeakReference<VerticalScrollView> viewRef;
	
	public VerticalScrollHandler(VerticalScrollView view) {
		viewRef = new WeakReference<VerticalScrollView>(view);
	}

	@Override
	public void handleMessage(Message msg) {
		if(viewRef.get() == null)
			return;
		
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 1:
			int scroViewMeasuredHeight = viewRef.get().view.getMeasuredHeight();
			int scrollY = viewRef.get().getScrollY();
			int viewHeight = viewRef.get().getHeight();
			// The bottom counts as reached when the content height fits within offset plus visible
			// height, e.g. content 1000, offset 600, height 400.
			if(scroViewMeasuredHeight <= (scrollY + viewHeight)){//滚动到了底部
				if(viewRef.get().onScrollListener != null)
					viewRef.get().onScrollListener.onBottom();
			}else{
				if(viewRef.get().getScrollY() == 0){//滚动到了顶部
					if(viewRef.get().onScrollListener != null)
						viewRef.get().onScrollListener.onTop();
				}else{//正在滚动
					if(viewRef.get().onScrollListener != null)
						viewRef.get().onScrollListener.onScroll();
				}
			}
		break;

		default:
			break;
		}
	}
	
}
