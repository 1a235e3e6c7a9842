/*
 * Opens YuquanImageDetailActivity for one message, passing its code and owner code under the
 * "messageCode" and "ownerCode" keys, the same keys EditClickListener uses.
 */
package com.cytanix.app.yuquan.fragment;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.image.YuquanImageDetailActivity;
import com.cytanix.app.yuquan.model.ViewState;

final class ImageDetailClickListener implements View.OnClickListener {

	final ViewState message;
	final YuquanCommonAdapter adapter;

	ImageDetailClickListener(YuquanCommonAdapter adapter, ViewState message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
    public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("messageCode", message.listState.code);
		intent.putExtra("ownerCode", message.listState.ownerCode);
		// The target class can be set after the extras, because nothing reads the intent until
		// startActivity.
		intent.setClass(adapter.context, YuquanImageDetailActivity.class);
		adapter.context.startActivity(intent);
    }
}
