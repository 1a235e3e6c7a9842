/*
 * Opens the system dialer for the phone number stored as a String tag on the tapped view, after
 * closing the row's slide menu if it is open. A missing, non-String or blank tag shows a toast
 * instead of dialing.
 */
package com.cytanix.app.yuzhuang;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.cytanix.common.views.HorizontalSlideScrollView;
import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.yuyou.StringHelper;

import java.util.List;

final class PhoneDialListener implements View.OnClickListener {
	
	final WindAdapter host;

    PhoneDialListener(WindAdapter windAdapter) {
		host = windAdapter;
	}

	@Override
	public final void onClick(View v) {
		HorizontalSlideScrollView scroll = (HorizontalSlideScrollView) v.getParent().getParent();
		if (scroll.getScrollX() != 0) {
			scroll.smoothScrollTo(0, 0);
		}
		
		Object tag = v.getTag();
		if(tag == null || !(tag instanceof String)) {
			host.activity.toastNow("该商家暂无电话号码");
			return;
		}
		String phoneString = (String) v.getTag();
		if(StringHelper.isBlank(phoneString)) {
			host.activity.toastNow("该商家暂无电话号码");
			return;
		}
		// The app is flagged as temporarily leaving before the dialer check.
		AppStateManager.setTempLeaveFlag(host.activity.application, true, host.activity.getPackageName());
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneString));
		PackageManager manager = host.activity.getPackageManager();
		// Asking the PackageManager first means startActivity is called only when some activity
		// handles ACTION_DIAL, which avoids ActivityNotFoundException; otherwise the user gets a
		// toast.
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
		if (infos.size() > 0) {
			host.activity.startActivity(intent);
		}else {
			host.activity.toastNow("未找到拨号应用");
			return;
		}
		
	}
}
