/*
 * Network task that asks ClubSync to change one member's club state, passing byte 2, for the
 * current account, then reports the reply as a toast.
 */
package com.cytanix.app.yuba.detail;

import android.app.Activity;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.widget.utils.NetCallback;

final class DeleteAdminTask implements NetCallback {
	
	final YubaMgrSelectActivityByMulti activity;
	final long code;
	
	DeleteAdminTask(YubaMgrSelectActivityByMulti activity, long code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public final Object request() {
		return new ClubSync(activity.application).updateClubState(activity.application.getAccountCode(), code, (byte) 2);
	}

	@Override
	public final void onResult(int resultCode, Object result) {
		if (resultCode == 0 && result != null) {
			// The outcome is read from result.hashCode(): 0 means success and closes the host with
			// RESULT_OK, 5 gets its own toast, and any other value gets a failure toast; a
			// non-zero resultCode or a null result shows nothing.
			if(result.hashCode() == 0) {
				activity.toast("删除管理员成功");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if(result.hashCode() == 5) {
				activity.toast("您没有添加权限");
			} else {
				activity.toast("删除管理员失败");
			}
		}
	}
}
