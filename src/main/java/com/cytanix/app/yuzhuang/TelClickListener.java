/*
 * Click handler for a row's tel button: closes the row if it is open, then opens the dialer with
 * the String tag as the number. A missing, non-String or blank tag shows a toast instead.
 * ACTION_DIAL only fills the number into a dialer and does not place the call.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.yuyou.StringHelper;

import java.util.List;

final class TelClickListener implements View.OnClickListener {
	
	final HamletAdapter adapter;
	
	TelClickListener(HamletAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView parent = (HorizontalSlideScrollView) v.getParent().getParent();
		if (parent.getScrollX() != 0) {
			parent.smoothScrollTo(0, 0);
		}
		Object tag = v.getTag();
		if (tag == null || !(tag instanceof String)) {
			this.adapter.activity.toastNow("该商家暂无电话号码");
		} else {
			String mCode = (String) v.getTag();
			if (StringHelper.isBlank(mCode)) {
				this.adapter.activity.toastNow("该商家暂无电话号码");
			} else {
				// Sets the temporary leave flag through AppStateManager before another app comes
				// to the front.
				AppStateManager.setTempLeaveFlag(this.adapter.activity.application, true, this.adapter.activity.getPackageName());
				Uri uri = Uri.parse("tel:" + mCode);
				Intent mIntent = new Intent("android.intent.action.DIAL", uri);
				// Checked first because startActivity throws when no activity handles the intent;
				// with none, a toast is shown instead.
				List<ResolveInfo> list = this.adapter.activity.getPackageManager().queryIntentActivities(mIntent, 0);
				if (list.size() > 0) {
					this.adapter.activity.startActivity(mIntent);
				} else {
					this.adapter.activity.toastNow("未找到拨号应用");
				}
			}
		}
	}

}
