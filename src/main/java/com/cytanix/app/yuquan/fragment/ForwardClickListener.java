/*
 * On each click, builds a new FishGiftDialog from the message's code, owner code, id list and
 * message class, together with the adapter's host.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.FishGiftDialog;
import com.cytanix.app.yuquan.model.ViewState;

final class ForwardClickListener implements View.OnClickListener {

	final ViewState message;
	final YuquanCommonAdapter adapter;

	ForwardClickListener(YuquanCommonAdapter adapter, ViewState message) {
	    this.adapter = adapter;
	    this.message = message;
	}

	@Override
    public void onClick(View v) {
		new FishGiftDialog(adapter.context, message.listState.code, message.listState.ownerCode, message.idList, message.listState.messageClass, adapter.host);
    }
}
