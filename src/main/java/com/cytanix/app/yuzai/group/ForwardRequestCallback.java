/*
 * Sends the forward request for the chosen group and handles the reply. request passes the
 * fragment's selected group id with the host activity's index and info. On success the activity
 * closes; for a dissolved group or lost membership it also returns RESULT_OK with an exit flag.
 */
package com.cytanix.app.yuzai.group;

import android.app.Activity;
import android.content.Intent;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.widget.utils.NetCallback;

final class ForwardRequestCallback implements NetCallback{
	
	final ForwardSearchFragment fragment;

	ForwardRequestCallback(ForwardSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final Object request() {
		return new FishManager(fragment.activity.application).renameFish(fragment.selectedId, 
				fragment.retransmitActivity.index, fragment.retransmitActivity.info);
	}

	@Override
	public final void onResult(int what, Object result) {
		if (what == 0) {
			int ret = (Integer) result;
			if (ret == 0) {
				fragment.toast("转发申请提交成功");
				fragment.activity.finish();
				return;
			} else if (ret == 2085) {
				fragment.toast("该群已解散了");
				Intent intent = new Intent();
				intent.putExtra("exit", true);
				fragment.activity.setResult(Activity.RESULT_OK, intent);
				fragment.activity.finish();
				return;
			} else if (ret == 2083) {
				fragment.toast("你已不是该群成员");
				Intent intent = new Intent();
				intent.putExtra("exit", true);
				fragment.activity.setResult(Activity.RESULT_OK, intent);
				fragment.activity.finish();
				return;
			}
		}
		// A non-zero what, or any unlisted code, only shows the failure toast and leaves the
		// activity open.
		fragment.toast("转发申请提交失败");
	}
}
