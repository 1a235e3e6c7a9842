/*
 * Click callback that opens a person page through YuquanHelper for the messageCode fixed at
 * construction, passing 0 as the last argument; long clicks do nothing.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.views.MyImageView.ICallBackClick;

final class ImageClickHandler implements ICallBackClick {

    final long messageCode;
    final YuquanCommonAdapter adapter;

	ImageClickHandler(YuquanCommonAdapter adapter, long messageCode) {
        this.adapter = adapter;
        this.messageCode = messageCode;
    }

	@Override
	public final void click(View view) {
    	// Each handler serves one code, so a reused view needs a new handler.
    	YuquanHelper.openPersonPage(adapter.context, messageCode, 0);
    }

	@Override
    public void onLongClick(View view) {}
}
