/*
 * Opens the phone dialer for a tapped back panel: the view's tag gives the row position and that
 * row's info is the number. A blank number or no dialer app only shows a toast.
 */
package com.cytanix.app.yuqun.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytanix.util.appstate.AppStateManager;
import com.cytanix.util.yuyou.StringHelper;

final class DialClickListener implements View.OnClickListener {

	final YushengListAdapter adapter;

	DialClickListener(YushengListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position that getView writes on every bind.
		int position = (Integer) v.getTag();
		GroupItem itme = adapter.displayItems.get(position);
		if (StringHelper.isBlank(itme.info)) {
			adapter.fragment.activity.toastNow("未查到家长电话号码");
		} else {
			AppStateManager.setTempLeaveFlag(adapter.fragment.activity, true, adapter.fragment.activity.getPackageName());
			Uri uri = Uri.parse("tel:" + itme.info);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			// startActivity throws when no activity handles the intent, so at least one match is
			// checked for first.
			if (adapter.fragment.activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
				adapter.fragment.activity.startActivity(intent);
			} else {
				adapter.fragment.activity.toast("未找到拨号的应用程序");
			}
		}
	}
}
