/*
 * A double tap on the view this listener is attached to scrolls the fragment's list back to the
 * top.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.common.widget.touch.MultiClickListener;

final class DelayedRefreshTask extends MultiClickListener {
	
	final YuquanFragment fragment;
	
	DelayedRefreshTask(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDoubleClick() {
		fragment.scrollToTop();
	}
	
}
