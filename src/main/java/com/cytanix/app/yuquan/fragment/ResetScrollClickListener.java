/*
 * Returns a row to its unscrolled position. The offset kept in listState and the hide value stored
 * for the post code both go to 0. The row's scroll view then animates to the start and the adapter
 * rebinds.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.CycleDatabase;

class ResetScrollClickListener implements View.OnClickListener {

	final YuquanAdapter fragment;
	final ViewState item;
	final ViewHolder holder;
	
	ResetScrollClickListener(YuquanAdapter fragment,ViewState item,ViewHolder holder){
		this.fragment = fragment;
		this.item = item;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		item.listState.scrollOffset = 0;
		CycleDatabase.setHide(fragment.context, item.listState.code, 0);
		holder.scrollView.smoothScrollTo(0, 0);
		fragment.notifyDataSetChanged();
	}
}
