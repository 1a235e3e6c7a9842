/*
 * Opens the person page for userId through YuquanHelper on a click, using the adapter's context
 * and 0 as the last argument. Long clicks do nothing.
 */
package com.cytanix.app.yuquan.fragment;

import android.view.View;

import com.cytanix.app.yuquan.helper.YuquanHelper;
import com.cytanix.common.views.MyImageView;

final class UserClickCallback implements MyImageView.ICallBackClick {
	final YuquanBaseAdapter fragment;
	final long userId;
	UserClickCallback(YuquanBaseAdapter fragment, long userId) {
		this.fragment = fragment;
		this.userId = userId;
	}

	@Override
	public final void onLongClick(View v) {
	}
	@Override
	public final void click(View v) {
		YuquanHelper.openPersonPage(fragment.context, this.userId, 0);
	}
}
