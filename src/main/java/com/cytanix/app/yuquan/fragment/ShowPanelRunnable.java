/*
 * Posted by the toggle listener, after a delay, to make the fragment's chat type panel visible.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

final class ShowPanelRunnable implements Runnable {

	final SearchFocusListener listener;
	
	ShowPanelRunnable(SearchFocusListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.fragment.chatTypeLayout.setVisibility(View.VISIBLE);
	}
	
}
