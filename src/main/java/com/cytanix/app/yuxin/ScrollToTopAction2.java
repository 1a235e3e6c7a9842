/*
 * Same behavior as ScrollToTopAction, but it schedules ScrollToTopRunnable2, so the delayed jump
 * reads this listener's fragment.
 */
package com.cytanix.app.yuxin;

import android.os.Handler;

import com.cytanix.common.widget.touch.MultiClickListener;

final class ScrollToTopAction2 extends MultiClickListener {
	
	final YuxinFragment fragment;
	final Handler handler;
	
	ScrollToTopAction2(YuxinFragment fragment, Handler handler) {
		this.fragment = fragment;
		this.handler = handler;
	}
	
	@Override
	public final void onDoubleClick() {
		// Nothing is scrolled or scheduled when the list view is absent.
		if (fragment.chatListView != null) {
			fragment.chatListView.smoothScrollToPosition(0);
			handler.postDelayed(new ScrollToTopRunnable2(this), 500);
		}
	}

}
