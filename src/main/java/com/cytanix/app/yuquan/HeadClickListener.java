/*
 * Avatar tap handler on the content screen. It opens the owner's personal page through
 * YuquanHelper, passing 0, while a long press does nothing.
 */
package com.cytanix.app.yuquan;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.views.MyImageView;

final class HeadClickListener implements MyImageView.ICallBackClick {
	
	final YuquanContentActivity activity;
	final long ownerCode;
	
	HeadClickListener(YuquanContentActivity activity, long ownerCode) {
		this.activity = activity;
		this.ownerCode = ownerCode;
	}
	
	@Override
	public void onLongClick(View v) {
	}
	
	@Override
	public void click(View v) {
		YuquanHelper.openPersonPage(activity, ownerCode, 0);
	}
}
