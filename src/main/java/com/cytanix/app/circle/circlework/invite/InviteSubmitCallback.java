package com.cytanix.app.circle.circlework.invite;

import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/**
 * Result of one invitation: a sent one leaves the list; when none is left the screen says so and
 * closes. Failures are shown by EngineCallback and the entry stays for another try.
 */
final class InviteSubmitCallback extends EngineCallback {

	final CircleWorkConfirmActivity activity;
	final long code;

	InviteSubmitCallback(CircleWorkConfirmActivity activity, long code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			return;
		}
		for (int i = 0; i < activity.selectedList.size(); i++) {
			if (((CytanixMap) activity.selectedList.get(i)).getLong(48) == code) {
				activity.selectedList.remove(i);
				break;
			}
		}
		((BaseAdapter) ((ListView) activity.findViewById(R.id.confirm_listview)).getAdapter()).notifyDataSetChanged();
		if (activity.selectedList.isEmpty()) {
			ToastUtil.toast("邀请已发送");
			activity.finish();
		}
	}
}
