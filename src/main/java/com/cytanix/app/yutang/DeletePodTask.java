/*
 * Asks the server to cancel the pool with this id. When both the request status and the returned
 * code are 0, it toasts success and deletes the matching local RecordPod rows. A non-zero code
 * toasts failure, and a non-zero status does nothing.
 */
package com.cytanix.app.yutang;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.util.provider.tables.Fish.RecordPod;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 删除
 */
final class DeletePodTask implements NetCallback {

	final YutangPackFriendActivity activity;

	final long id;

	DeletePodTask(YutangPackFriendActivity activity, long id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public final Object request() {
		return new PoolSync(activity.application).cancelPool(id);
	}

	@Override
	public final void onResult(int status, Object payload) {
		if (status == 0) {
			int code = (Integer) payload;
			if (code == 0) {
				activity.toast(R.string.facenest_pod_delete_success);
				// Matches the rows whose lCode column equals the cancelled id.
				String selection = "lCode=" + id;
				activity.getContentResolver().delete(RecordPod.CONTENT_URI, selection, null);
			} else {
				activity.toast(R.string.facenest_pod_delete_fail);
			}
		}
	}

}
