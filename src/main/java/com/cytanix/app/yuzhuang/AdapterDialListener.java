/*
 * Click handler for a donation row's slide-out phone button. It first slides the row shut, then
 * dials the number held in the button's tag, or shows a toast when there is no number or no
 * dialer.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.yuyou.StringHelper;

final class AdapterDialListener implements View.OnClickListener {

	final DonationAdapter adapter;

	AdapterDialListener (DonationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		// The button sits two levels inside the row's HorizontalSlideScrollView, so its
		// grandparent is the row to close.
		HorizontalSlideScrollView scrollview = (HorizontalSlideScrollView)v.getParent().getParent();
		if(scrollview.getScrollX() != 0){
			scrollview.smoothScrollTo(0, 0);
		}
		Object tag = v.getTag();
		// A missing or non-String tag is handled like a blank number.
		if(null != tag && tag instanceof String) {
			String phonenumber = (String) v.getTag();
			if (StringHelper.isBlank(phonenumber)) {
				adapter.activity.toastNow("该商家暂无电话号码");
			} else {
				// Sets the temporary-leave flag for this package before control passes to the
				// dialer.
				AppStateManager.setTempLeaveFlag(adapter.activity.application, true, adapter.activity.getPackageName());
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
				// Starts the dial intent only if some activity can handle it, which avoids an
				// ActivityNotFoundException on a device with no dialer.
				if (adapter.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
					adapter.activity.startActivity(intent);
				} else {
					adapter.activity.toastNow("未找到拨号应用");
				}
			}
		}else{
			adapter.activity.toastNow("该商家暂无电话号码");
		}
	}
}
