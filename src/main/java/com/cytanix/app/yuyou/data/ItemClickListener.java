/*
 * Handles a tap on a dial list row: if the row's HorizontalSlideScrollView is scrolled open it
 * slides back closed, otherwise the row's tag index goes to adapter.fragment6.onDialSelected.
 */
package com.cytanix.app.yuyou.data;

import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;

final class ItemClickListener implements View.OnClickListener {

	final WorkerDialAdapter adapter;
	
	ItemClickListener(WorkerDialAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
    public final void onClick(View v) {
    	
    	// Assumes the clicked view sits exactly two levels below the slider; any other nesting
    	// fails the cast.
    	HorizontalSlideScrollView slideScrollView = (HorizontalSlideScrollView) v.getParent().getParent();
    	if (slideScrollView.getScrollX() != 0) {
    		slideScrollView.smoothScrollTo(0, 0);
    	} else {
    		int index = (Integer) v.getTag();
    		adapter.fragment6.onDialSelected(index);
    	}
    }
}
