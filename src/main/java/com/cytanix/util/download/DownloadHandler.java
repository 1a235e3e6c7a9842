/*
 * Handles download events on the manager's looper and turns them into database states, file moves
 * and listener callbacks. Code 11 carries a URL with completed and total sizes; when the two
 * match, the handler renames the .temp file, compares its MD5 with the stored one, records state 4
 * or 5 and reports progress. Codes 301 to 303 forward onFinished with the same code, and code 800
 * cancels the manager's callback. The weak reference keeps queued messages from holding the
 * manager alive.
 */
package com.cytanix.util.download;

import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cytanix.util.utils.DateUtils;

import java.io.File;
import java.lang.ref.WeakReference;

final class DownloadHandler extends Handler {

	private final WeakReference<DownloadManager2> managerRef;
	
	public DownloadHandler(Looper looper, DownloadManager2 manager) {
		super(looper);
		this.managerRef = new WeakReference<DownloadManager2>(manager);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (managerRef.get() != null) {
			switch (msg.what) {
			case 11: {
				// With no tracked tasks there can be no task for this URL, so the message is
				// dropped.
				if(managerRef.get().tasks == null || managerRef.get().tasks.size() == 0) {
					break;
				}
				String url = (String) msg.obj;
				DownloadTask2 task = managerRef.get().tasks.get(url);
				if (task != null) {
					int progress = task.getProgress();
					int completeSize = Integer.valueOf(msg.arg1);
					int length = Integer.valueOf(msg.arg2);
					// Completion means arg1 equals arg2. For example, 1048576 of 1048576 bytes
					// triggers the rename and MD5 check, while 524288 of 1048576 only reports
					// progress.
					if (completeSize == length) { /*下载完成*/
						File file = new File(task.getSavePath()); 
						File tempFile = new File(task.getSavePath() + ".temp");
						tempFile.renameTo(file);
						/*校验完整性*/
						String newMD5 = DateUtils.getFileMd5(file);
						String oldMD5 = DownloadDao.getResourceMd5(managerRef.get().context, url);
						boolean success = false;
						// Both MD5 strings must be non-empty and equal ignoring case, so a missing
						// stored MD5 counts as failure.
						if (!TextUtils.isEmpty(newMD5) && !TextUtils.isEmpty(oldMD5) && !TextUtils.isEmpty(newMD5)
								&& newMD5.equalsIgnoreCase(oldMD5)) {
							success = true;
						}
						if (success) {
							DownloadDao.setResourceState(managerRef.get().context, url, 4);/*4下载完成*/
							progress = 4;
							if(managerRef.get().callback!=null){
								managerRef.get().callback.cancel();
							}
						} else {
							DownloadDao.setResourceState(managerRef.get().context, url, 5);/*5下载失败*/
							progress = 5;
							if(managerRef.get().callback!=null){
								managerRef.get().callback.cancel();
							}
							// On failure the stored range info for the URL is also deleted; on
							// success it is kept.
							DownloadDao.deleteDownloadInfo(managerRef.get().context, url);
						}
					}
					if (managerRef.get().listener != null) {
						try {
							managerRef.get().listener.onProgress(url, completeSize, length, progress);
						} catch (DeadObjectException e) {
							// DeadObjectException means the remote listener's process is gone, so
							// the listener is dropped and later events skip it. Other
							// RemoteExceptions are ignored.
							managerRef.get().listener = null;
						} catch (RemoteException e) {
							String err = "Exception:" + e;
						}
					}
				}
				break;
			}
			case 301: {
				// 网络不可用
				String url = (String) msg.obj;
				if (managerRef.get().listener != null) {
					try {
						managerRef.get().listener.onFinished(url, 301);
					} catch (DeadObjectException e) {
						managerRef.get().listener = null;
					} catch (RemoteException e) {
						String err = "Exception:" + e;
					}
				}
				break;
			}
			case 302: {
				// get url
				String url = (String) msg.obj;
				if (managerRef.get().listener != null) {
					try {
						managerRef.get().listener.onFinished(url, 302);
					} catch (DeadObjectException e) {
						managerRef.get().listener = null;
					} catch (RemoteException e) {
						String err = "Exception:" + e;
					}
				}
				break;
			}
			case 303: {
				// get url
				String url = (String) msg.obj;
				if (managerRef.get().listener != null) {
					try {
						managerRef.get().listener.onFinished(url, 303);
					} catch (DeadObjectException e) {
						managerRef.get().listener = null;
					} catch (RemoteException e) {
						String err = "Exception:" + e;
					}
				}
				break;
			}
			case 800: {
				if(managerRef.get().callback != null) {
					managerRef.get().callback.cancel();;
				}
				break;
			}
		}
		}
	}

}
