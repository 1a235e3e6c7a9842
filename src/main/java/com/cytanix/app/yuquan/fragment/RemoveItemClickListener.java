/*
 * Deletes a row on click. The post's status is set to 2 in CycleDatabase first; then the same
 * ViewState is dropped from dataList and the adapter redraws.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.model.ViewState;
import com.cytanix.util.data.CycleDatabase;

class RemoveItemClickListener implements View.OnClickListener {
	final YuquanAdapter fragment;
	final ViewState item;
	
	RemoveItemClickListener(YuquanAdapter fragment,ViewState item){
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		CycleDatabase.setCycleStatusDeleted(fragment.app, item.listState.code, 2);
		fragment.dataList.remove(item);
		fragment.notifyDataSetChanged();
	}
}
