package com.cytanix.app.wallet.certification;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer of one picture upload: done, the next step runs; failed, the commit stops. */
class UploadPictureCallback extends EngineCallback {

	private final WalletCertificationActivity activity;
	private final EngineCallback next;

	UploadPictureCallback(WalletCertificationActivity activity, EngineCallback next) {
		this.activity = activity;
		this.next = next;
	}

	@Override
	public void callbackProcess(int result, CytanixMap data) {
		if (activity.isFinishing()) {
			return;
		}
		if (result != 0) {
			activity.committing = false;
			ToastUtil.toast("证件照上传失败");
			return;
		}
		next.callbackProcess(result, data);
	}
}
