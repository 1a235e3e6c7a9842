/*
 * Applies download events to UpdateManagerActivity's list on the looper passed in. The activity is
 * held through a WeakReference and each message is ignored once it has been collected, so queued
 * messages do not keep it alive. Message 11 redraws one row's size text and progress bar and
 * pushes progress to the adapter. Messages 301 to 303 each show a toast: 301 pauses every task,
 * while 302 and 303 pause only the task for the url in obj. Message 20 restarts the update net
 * task, and 19 asks downloadBinder to update its callback.
 */
package com.cytanix.app.update;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.download.face.FaceXmlParser;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

final class UpdateHandler extends Handler {
	
	private final WeakReference<UpdateManagerActivity> activityRef;
	
	public UpdateHandler(Looper looper, UpdateManagerActivity activity) {
		super(looper);
		activityRef = new WeakReference<UpdateManagerActivity>(activity);
	}
	
	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		if (null == activityRef.get()) {
			return;
		}
		switch (msg.what) {
		case 11: // 下载进度
			Bundle data = new Bundle();
			data = msg.getData();	
			if(data == null){
				return;
			}
			String url = data.getString("url");
			int completeSize = data.getInt("complete");
			int totalSize = data.getInt("size");
			int state = data.getInt("state");		
			// Only a row whose tag equals this url is updated; if no child of the list carries
			// that tag, the message changes nothing.
			View viewRef = activityRef.get().listView.findViewWithTag(url);
			if (null != viewRef) {
				ViewHolder holder = (ViewHolder) viewRef.getTag(R.layout.shezhi_activity_appupdate_listitem);
				// BigDecimal turns any exponent form from Float.toString into plain digits, then
				// the next lines keep one decimal by truncation: with bytesPerMb 1048576 and
				// completeSize 2621440 the value 2.5 stays 2.5, while 2.56 would become 2.5.
				String cSize = new BigDecimal(Float.toString((float) completeSize / activityRef.get().bytesPerMb)).toPlainString();
				String tSize = new BigDecimal(Float.toString((float) totalSize / activityRef.get().bytesPerMb)).toPlainString();
				float cSizeCount = cSize.contains(".") ? Float.valueOf(cSize.substring(0, cSize.lastIndexOf(".") + 2)) : Float.valueOf(cSize);
				float tSizeCount = tSize.contains(".") ? Float.valueOf(tSize.substring(0, tSize.lastIndexOf(".") + 2)) : Float.valueOf(tSize);
				holder.sizeView.setText(cSizeCount+"M/"+tSizeCount+"M");
				holder.progressBar.setProgress((int) (((float) completeSize / totalSize) * 100));
				// Equal, nonzero sizes take this path; state 5 is reported to the adapter with a
				// completed size of 0.
				if (completeSize == totalSize && completeSize > 0 && totalSize > 0) {
					if (state == 5) {
						activityRef.get().adapter.updateTaskProgress(url, 0, totalSize, state);
					} else {
						activityRef.get().adapter.updateTaskProgress(url, completeSize, totalSize, state);
						int index = DownloadDao.getResourceIndexByUrl(activityRef.get().application, url);
						if(index == 132) { 
							// 地址的倒数第二段是版本号
							String info[] = url.split("/");
							// For example, a url ending in "/2.1/face.zip" yields "2.1".
							String version = info[info.length-2];
							FaceXmlParser pars =new FaceXmlParser(activityRef.get());
							pars.setVersion(version);
						}
					}
				} else {
					// Partial progress goes through setTaskProgressQuietly instead of
					// updateTaskProgress.
					activityRef.get().adapter.setTaskProgressQuietly(url, completeSize, totalSize, state);
				}
			}
			break;
		case 301: // 无网络
			activityRef.get().toast(activityRef.get().getResources().getString(R.string.update_nonetwork));
			activityRef.get().adapter.pauseAll();
			break;
		case 302: // 超时
			String timeoutUrl = (String) msg.obj;
			activityRef.get().toast(activityRef.get().getResources().getString(R.string.update_timeout));
			activityRef.get().adapter.pauseTask(timeoutUrl);
			break;
		case 303: // HTTP错误
			String failedUrl = (String) msg.obj;
			activityRef.get().toast(activityRef.get().getResources().getString(R.string.update_httperror));
			activityRef.get().adapter.pauseTask(failedUrl);
			break;
		case 20:
			activityRef.get().startUpdateNetTask();
			break;
		case 19:
			try {
				activityRef.get().downloadBinder.updateCallback();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
