/*
 * Click handler for the phone button in a shop list row. It mirrors the donation list's dial
 * handler, but it reports through the activity of the ShopListAdapter.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.yuyou.StringHelper;

final class DialListener implements View.OnClickListener {

	final ShopListAdapter owner;

	DialListener (ShopListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// The button is two levels below the row's HorizontalSlideScrollView, so the row is closed
		// before any dialing or toast.
		HorizontalSlideScrollView scrollview = (HorizontalSlideScrollView)v.getParent().getParent();
		if(scrollview.getScrollX() != 0){
			scrollview.smoothScrollTo(0, 0);
		}
		Object tag = v.getTag();
		// A missing or non-String tag shows the no-number toast, just like a blank number.
		if(null != tag && tag instanceof String) {
			String phonenumber = (String) v.getTag();
			if (StringHelper.isBlank(phonenumber)) {
				owner.activity.toastNow("该商家暂无电话号码");
			} else {
				// Sets the temporary-leave flag for this package before the dialer may take over.
				AppStateManager.setTempLeaveFlag(owner.activity.application, true, owner.activity.getPackageName());
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
				// Dials only if some activity resolves the intent; otherwise it shows a toast.
				if (owner.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
					owner.activity.startActivity(intent);
				} else {
					owner.activity.toastNow("未找到拨号应用");
				}
			}
		}else{
			owner.activity.toastNow("该商户暂无电话号码");
		}
	}
}
