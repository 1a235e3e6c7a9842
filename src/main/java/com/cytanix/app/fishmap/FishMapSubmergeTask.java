/*
 * Sends net's placement through FishMapSync. On status 0 it shows the pushing dialog with the
 * net's level time limit and reveals the activity's hint image; each listed failure code gets its
 * own toast.
 */
package com.cytanix.app.fishmap;

import android.view.View;

import com.cytanix.app.fishmap.dialog.PushingDialog;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 网撒在水中
 */
final class FishMapSubmergeTask implements NetCallback {
	
	final FishMapMainActivity activity;
	final LocalMap net;
	
	FishMapSubmergeTask(FishMapMainActivity activity, LocalMap net) {
		super();
		
		this.activity = activity;
		this.net = net;
	}
	
	@Override
	public Object request() {
		return new FishMapSync(activity.application).updateMapLocation(net);
	}
	
	@Override
	public void onResult(int what, Object object) {
		// Results are ignored unless what is 0 and an object came back; that object's hashCode()
		// is the status.
		if (what == 0 && object != null)
			if (object.hashCode() == 0) {
				// The dialog receives the same getLevelLimit value that the pack list counts down
				// from for status-1 nets.
				PushingDialog dialog = new PushingDialog(activity, FishMapHelper.getLevelLimit(net.kind));
				dialog.show();
				activity.hintImage.setVisibility(View.VISIBLE);
			} else if (object.hashCode() == 35) {
				activity.toast("该网正在晒网中");
			} else if (object.hashCode() == 72) {
				activity.toast("该网正在使用中");
			} else if (object.hashCode() == 51) {
				activity.toast("今日下网次数已满");
			} else if (object.hashCode() == 50) {
				activity.toast("该网已损坏");
			} else if (object.hashCode() == 31) {
				activity.toast("该网不存在");
			} else {
				activity.toast("下网失败");
			}
	}

}
