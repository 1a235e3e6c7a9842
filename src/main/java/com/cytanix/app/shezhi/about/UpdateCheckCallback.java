/*
 * Checks the server for resource updates from the About screen. request syncs version info into a
 * SparseArray and collects the entries needing update. It applies each one, deletes invalid
 * resources, stores the count in activity.updateCount and broadcasts to the main screen. onResult
 * reads that count together with the returned sync code to open UpdateManagerActivity or show a
 * toast.
 */
package com.cytanix.app.shezhi.about;

import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.app.update.UpdateManagerActivity;
import com.cytanix.app.update.UpdateUtils;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class UpdateCheckCallback implements NetCallback {

	final AboutActivtiy activity;
	
	UpdateCheckCallback(AboutActivtiy activity) {
		this.activity = activity;
	}
	
	@Override
	public final Object request() {
		SparseArray<FaceInfo> result = new SparseArray<FaceInfo>();
		int syncCode = 0;
		syncCode = new ResourceSync(activity.application).syncVersions(result);
		// A failed sync or an empty result skips all updating, so updateCount keeps its previous
		// value.
		if (syncCode == 0 && result.size() != 0) {
			ArrayList<FaceInfo> updates = UpdateUtils.collectUpdates(activity.application, result);
			if (null != updates && updates.size() > 0) {
				for (int i = 0; i < updates.size(); i++) {
					new ResourceSync(activity.application).applyFaceResource(updates.get(i));
				}
				DownloadDao.deleteInvalidResources(activity.application);
				// For example, three collected updates set updateCount to 3, so onResult shows the
				// dot and opens the manager.
				activity.updateCount = updates.size();
				String updateNumber = activity.updateCount + "";
				// 发广播通知主界面
				Intent intent = new Intent();
				// The broadcast carries type 1 and index 4 under the action string that the main
				// screen's receiver uses.
				intent.setAction("com.cytanix.app.main");
				intent.putExtra("type", 1);
				intent.putExtra("index", 4);
				activity.application.sendBroadcast(intent);
			}
		}
		return syncCode;
	}

	@Override
	public final void onResult(int what, Object object) {
		// When what is not 0, nothing is shown at all.
		if (what == 0) {
			if ((int)object == 0 && activity.updateCount > 0) {// 有更新
				activity.newDot.setVisibility(View.VISIBLE);
				Intent intent = new Intent(activity, UpdateManagerActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				activity.startActivity(intent);
			} else if ((int)object == 0 && activity.updateCount == 0) {// 没有更新
				activity.toast("您的程序已经是最新版本");
			} else {
				activity.toast("获取更新信息失败");
			}
		}
	}

}
