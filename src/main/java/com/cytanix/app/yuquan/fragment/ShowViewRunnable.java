/*
 * Runnable that makes the fragment's chatTypeLayout visible. InputToggleListener posts it 100 ms
 * after the keyboard hide request.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

final class ShowViewRunnable implements Runnable {
	final InputToggleListener listener;
	ShowViewRunnable(InputToggleListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		listener.fragment.chatTypeLayout.setVisibility(View.VISIBLE);
	}
}
