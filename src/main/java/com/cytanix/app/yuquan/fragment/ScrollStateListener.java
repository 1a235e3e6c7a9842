/*
 * Stores a row's new expand state under its post code in commentCounts and in
 * listState.expandState, but only when item and listState are non-null.
 */
package com.cytanix.app.yuquan.fragment;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.views.ExpandStateListener;

class ScrollStateListener implements ExpandStateListener {

	final YuquanAdapter fragment;
	final ViewState item;
	final long code;
	final int position;
	
	ScrollStateListener(YuquanAdapter fragment,ViewState item,long code,int position){
		this.fragment = fragment;
		this.item = item;
		this.code = code;
		this.position = position;
	}
	
	@Override
	public void onExpandChanged(boolean isExpand, int newState) {
		if (item != null && item.listState != null) {
			fragment.commentCounts.put(code, newState);
			item.listState.expandState = newState;
		}
		// On expanding to state 2, if the first visible row is two past this row's position
		// (position 5, first visible 7), setSelection(7) re-anchors the list there.
		if (isExpand && newState == 2) {
			int first = fragment.listView.getFirstVisiblePosition();
			if (first - position == 2) {
				fragment.listView.setSelection(first);
				fragment.listView.setSelected(true);
			}
		}
	}

}
