/*
 * Opens the phone dialer with the service number from resources, or shows a toast when no app can
 * handle dialing.
 */
package com.cytanix.app.login;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.cytanix.app.R;
import com.cytanix.util.appstate.AppStateManager;

import java.util.List;

/**
 * OnClickListener(拨打电话的监听)
 */
final class DialServiceClickListener implements OnClickListener {
	final LoginActivity activity;

	DialServiceClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Marks the app as leaving temporarily before the dialer comes to the front.
		AppStateManager.setTempLeaveFlag(activity, true, activity.getPackageName());
		Uri uri = Uri.parse("tel:" + this.activity.getResources().getString(R.string.yuzai_telnum));
		Intent it = new Intent(Intent.ACTION_DIAL, uri);
		// Checking for a handler first avoids the ActivityNotFoundException that startActivity
		// throws when none exists.
		List<ResolveInfo> list_it = this.activity.getPackageManager().queryIntentActivities(it, 0);
		if (list_it.size() > 0) {
			this.activity.startActivity(it);
		} else {
			this.activity.toast("\u672a\u627e\u5230\u62e8\u53f7\u7684\u5e94\u7528\u7a0b\u5e8f");
		}
	}
}
