/*
 * Runs a resource version check for UpdateManagerActivity as a NetCallback. request wipes stored
 * download records, stored resources and download directory 1, then syncs versions into a
 * SparseArray of FaceInfo. On a zero status it applies entry 24 under addApkPackage when that
 * package matches, applies every update that UpdateUtils.collectUpdates selects, prunes invalid
 * resources and stores the update count in activity.retryCount. onResult reports a failed fetch
 * with a toast.
 */
package com.cytanix.app.update;

import android.text.TextUtils;
import android.util.SparseArray;

import com.cytanix.app.message.ResourceSync;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.struct.stats.FaceInfo;
import com.cytanix.common.image.FileUtils;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

final class UpdateCheckTask implements NetCallback {
	
	final UpdateManagerActivity activity;
	
	UpdateCheckTask(UpdateManagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public Object request() {
		// Clearing happens before the sync, so each check starts with no download records and an
		// empty download directory.
		DownloadDao.clearDownloadInfo(activity.application);
		DownloadDao.clearResources(activity.application);
		FileUtils.clearDir(AppStorage.getDownloadDir(1));
		SparseArray<FaceInfo> updateInfos = new SparseArray<FaceInfo>();
		int ret = new ResourceSync(activity.application).syncVersions(updateInfos);
		if (ret == 0) {
			if (updateInfos.size() != 0) {
				if (!TextUtils.isEmpty(activity.addApkPackage) && activity.addApkPackage.equals("com.cytanix.face")) {
					// Entry 24 is relabelled with addApkPackage and checked on its own, only when
					// that package is "com.cytanix.face".
					FaceInfo apkUpdateInfo = updateInfos.get(24);
					if (null != apkUpdateInfo) {
						ResourceSync resourceUtils = new ResourceSync(activity.application);
						apkUpdateInfo.packageName = activity.addApkPackage;
						resourceUtils.applyFaceResource(apkUpdateInfo);
					}
				}
				ArrayList<FaceInfo> needUpdateInfos = UpdateUtils.collectUpdates(activity.application, updateInfos);
				if (needUpdateInfos != null && needUpdateInfos.size() > 0) {
					for (int i = 0; i < needUpdateInfos.size(); i++) {
						new ResourceSync(activity.application).applyFaceResource(needUpdateInfos.get(i));
					}
					DownloadDao.deleteInvalidResources(activity.application);
					// retryCount becomes the number of updates applied, e.g. 3 for three collected
					// entries, and is left unchanged when none are collected.
					activity.retryCount = needUpdateInfos.size();
					String countStr = "";
					countStr += activity.retryCount;
				}
			}
		}
		return ret;
	}

	@Override
	public void onResult(int cytanixCode, Object tag) {
		if (cytanixCode == 0) {
			// The toast shows only when cytanixCode is 0 and the Integer in tag is nonzero; any
			// other cytanixCode produces no message here.
			if ((Integer) tag != 0) {
				activity.toast("获取数据失败");
			}
		}
	}

}
