package com.cytanix.app.net.task;

import android.view.View;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.net.FishNetBaseActivity;
import com.cytanix.app.net.model.NetPostRequest;
import com.cytanix.app.net.request.NetRequest;

/** Pushes a net at the request's place; on success the nets around are loaded again. */
public class PushNetTask extends EngineCallback {

	private final FishNetBaseActivity activity;
	private final NetPostRequest request;

	public PushNetTask(FishNetBaseActivity activity, NetPostRequest request) {
		this.activity = activity;
		this.request = request;
	}

	/** Sends the push; anchor is the push button the result is shown against. */
	public void show(View anchor) {
		new NetRequest().push(request, this);
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (result == 0) {
			activity.toast("投放成功");
			activity.refreshNets();
		} else {
			activity.toast("投放失败");
		}
	}
}
