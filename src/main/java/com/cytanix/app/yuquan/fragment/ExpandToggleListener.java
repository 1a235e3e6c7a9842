/*
 * Toggles one list item between its two expand states: it flips listState.expandState between 0
 * and 1, swaps the arrow icon, hides or shows the content layout, and stores the new state through
 * CycleDatabase under the message code so the choice outlasts the current view.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.CycleDatabase;

final class ExpandToggleListener implements View.OnClickListener {

	private final ImageView arrowView;
	private final ViewState message;
	final YuquanCommonAdapter adapter;
	private final LinearLayout contentLayout;

	ExpandToggleListener(YuquanCommonAdapter adapter, ImageView arrowView, ViewState message, LinearLayout contentLayout) {
		this.adapter = adapter;
	    this.arrowView = arrowView;
	    this.message = message;
	    this.contentLayout = contentLayout;
    }

	ExpandToggleListener(YuquanCommonAdapter adapter, ImageView arrowView, ViewState message, LinearLayout contentLayout, byte marker) {
		this(adapter, arrowView, message, contentLayout);
	}
	
	@Override
	public void onClick(View view) {
		// State 0 becomes 1 with the content hidden and the open icon shown; any other value
		// becomes 0 with the content visible again.
		if (message.listState.expandState == 0) {
			message.listState.expandState = 1;
			arrowView.setImageResource(R.drawable.iv_yuquan_expand_open);
			contentLayout.setVisibility(View.GONE);
			// The stored value always matches the in-memory expandState set just above.
			CycleDatabase.setExpand(adapter.app, message.listState.code, 1);
		} else {
			message.listState.expandState = 0;
			arrowView.setImageResource(R.drawable.iv_yuquan_expand_close);
			contentLayout.setVisibility(View.VISIBLE);
			CycleDatabase.setExpand(adapter.app, message.listState.code, 0);
		}
	}
}
