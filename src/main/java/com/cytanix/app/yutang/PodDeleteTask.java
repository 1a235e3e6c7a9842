/*
 * Network task that cancels a pod record on the server. Only when that succeeds does it delete the
 * matching local row, by its lCode, from the RecordPod content provider table.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.widget.utils.NetCallback;

final class PodDeleteTask implements NetCallback {
	final YutangPackActivity activity;
	final long podCode;

	PodDeleteTask(YutangPackActivity activity, long podRecordCode) {
		this.activity = activity;
		this.podCode = podRecordCode;
	}

	@Override
	public Object request() {
		return new PoolSync(activity.application).cancelPool(podCode);
	}

	@Override
	public void onResult(int what, Object result) {
		if (what == 0) {
			int errorCode = (Integer) result;
			if (errorCode == 0) {
				activity.toast(R.string.facenest_pod_delete_success);
				// podCode is a long, so the where clause is built by concatenation with no
				// selection arguments; for example, 42 gives lCode=42.
				String where = "lCode=" + podCode;
				activity.getContentResolver().delete(Fish.RecordPod.CONTENT_URI,
						where, null);
			} else {
				activity.toast(R.string.facenest_pod_delete_fail);
			}
		}
	}
}
