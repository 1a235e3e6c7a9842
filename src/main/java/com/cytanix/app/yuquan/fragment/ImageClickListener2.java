/*
 * A tap on the image opens the person page of the signed-in account, passing 998 as the request
 * value.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.views.MyImageView;

final class ImageClickListener2 implements MyImageView.ICallBackClick {
	
	final YuquanFragment fragment;
	
	ImageClickListener2(YuquanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void click(View view) {
		YuquanHelper.openPersonPage(fragment.context, fragment.app.getAccountCode(), 998);
	}

	/**
	 * Left empty, so a long press on the image has no action.
	 */
	@Override
	public void onLongClick(View view) {
		
	}
	
}
