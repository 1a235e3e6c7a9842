/*
 * Click callback for an image view: a tap opens the current owner's person page through
 * YuquanHelper, and a long press does nothing.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.views.MyImageView.ICallBackClick;

final class ImageClickListener implements ICallBackClick {
	final YuquanAllFragment fragment;
	
	ImageClickListener(YuquanAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void click(View v) {
		YuquanHelper.openPersonPage(fragment.context, fragment.app.getOwnerCode(), 998);
	}

	@Override
	public void onLongClick(View v) {
	}
}
