package com.cytanix.app.circle.circlework.invite;

import android.widget.TextView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

/** The community's join requests (list under 651) are counted on the screen. */
final class InviteCountCallback extends EngineCallback {

	final CircleWorkApplyDetailActivity activity;

	InviteCountCallback(CircleWorkApplyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		int count = data.getList_CytanixMap(651) == null ? 0 : data.getList_CytanixMap(651).size();
		TextView view = (TextView) activity.findViewById(R.id.apply_count_tv);
		if (view != null) {
			view.setText(count + "人申请");
		}
	}
}
