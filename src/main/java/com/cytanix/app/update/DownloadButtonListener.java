/*
 * Handles the action button of one update row and picks its behaviour from the task's state code:
 * 0 or 5 start a download, 1 pauses, 3 resumes and 4 installs. Start and resume call addDownload
 * on the adapter's service directly on Wi-Fi. On mobile data they instead build a prompt whose
 * confirm listener repeats that call. Each branch adjusts the row views and button label it was
 * given, and the file-missing install result resets the task and redraws the list.
 */
package com.cytanix.app.update;

import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.download.DownloadHelper;
import com.cytanix.util.download.DownloadInfo2;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;

final class DownloadButtonListener implements View.OnClickListener {

	final UpdateListAdapter adapter;
	final DownloadInfo2 task;
	final View errorView;
	final View contentLayout;
	final View detailLayout;
	final View progressLayout;
	
	DownloadButtonListener(UpdateListAdapter adapter, DownloadInfo2 task, 
			View errorView, View contentLayout, View detailLayout, View progressLayout) {
		this.adapter = adapter;
		this.task = task;
		this.errorView = errorView;
		this.contentLayout = contentLayout;
		this.detailLayout = detailLayout;
		this.progressLayout = progressLayout;
	}

	@Override
	public void onClick(View v) {
		// Ignores rapid repeat taps, as judged by DateUtils.isDoubleClick, and rows bound without
		// a task.
		if (DateUtils.isDoubleClick() || null == this.task) {
			return;
		}
		
		switch (task.getState()) {
		case 0:
			// A fresh download needs free storage for the whole file; with enough space, control
			// falls through into case 5.
			if (DateUtils.getAvailableSdcardSize() < task.fileSize) {
				Toast.makeText(this.adapter.activity, 
						this.adapter.activity.getResources().getString(R.string.update_no_sapce), Toast.LENGTH_SHORT).show();
				return;
			}
			// 空间足够，按下面的方式开始下载
		case 5:
			// 开始下载或出错后重新下载
			errorView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);

			// The progress area is already visible here, even when this network check then stops
			// the start.
			if (!DownloadHelper.isNetworkAvailable(this.adapter.activity)) {
				Toast.makeText(this.adapter.activity, "当前没有网络连接，请检查网络", Toast.LENGTH_SHORT).show();
			} else if (DateUtils.isWifiConnected(this.adapter.activity)) {
				if (serviceMissing()) {
					return;
				}
				try {
					this.adapter.service.addDownload(task.getUrl(), task.getFilePath(), "", 4);
					// Reached only if addDownload did not throw, so a failed call leaves the state
					// at 0 or 5.
					task.setState(1);
					((Button) v).setText(this.adapter.activity.getResources().getString(R.string.update_pause));
				} catch (RemoteException e) {
					String msg = "Exception:" + e;
				}
			} else {
				final PromptDialog dialog = new PromptDialog(this.adapter.activity, 1);
				dialog.setScaledContentText("您当前使用的是手机网络，是否继续下载");
				dialog.setConfirmText("继续");
				// ConfirmResumeListener performs the same addDownload, state change and label
				// change once the user confirms.
				dialog.setConfirmListener(new ConfirmResumeListener(this, v, dialog));
			}
			break;
		case 1:
			if (serviceMissing()) {
				return;
			} else {
				contentLayout.setVisibility(View.GONE);
				detailLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				// State is set to 3 before stopDownload, so it reads paused even if the remote
				// call throws.
				task.setState(3);
				try {
					this.adapter.service.stopDownload(task.getUrl());
					((Button) v).setText(this.adapter.activity.getResources().getString(R.string.update_goon));
				} catch (RemoteException e) {
					String msg = "Exception:" + e;
				}
			}
			break;
		case 3:
			contentLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			
			// Resuming needs space only for the remaining bytes: a 10 MB file with 4 MB done needs
			// 6 MB free.
			if (DateUtils.getAvailableSdcardSize() < task.fileSize - task.getComplete()) {
				Toast.makeText(this.adapter.activity, 
						this.adapter.activity.getResources().getString(R.string.update_no_sapce), Toast.LENGTH_SHORT).show();
			} else {
				if (!DownloadHelper.isNetworkAvailable(this.adapter.activity)) {
					Toast.makeText(this.adapter.activity, 
							"当前没有网络连接，请检查网络", Toast.LENGTH_SHORT).show();
				} else if (DateUtils.isWifiConnected(this.adapter.activity)) {
					if (serviceMissing()) {
						return;
					}
					// Unlike the start path, state becomes 1 before addDownload, so a throwing
					// call still leaves it at 1.
					task.setState(1);
					try {
						this.adapter.service.addDownload(task.getUrl(), task.getFilePath(), "", 4);
						((Button) v).setText(this.adapter.activity.getResources().getString(R.string.update_pause));
					} catch (RemoteException e) {
						String msg = "Exception:" + e;
					}
				} else {
					final PromptDialog dialog = new PromptDialog(this.adapter.activity, 1);
					dialog.setScaledContentText("您当前使用的是手机网络，是否继续下载");
					dialog.setConfirmText("继续");
					dialog.setConfirmListener(new ConfirmDownloadListener(this, v, dialog));
				}
			}
			break;
		case 4:
			// 完成，则安装
			int res = 0;
			// Resource index 132 installs through InstallEmojiTask, which reports its own result;
			// res stays 0 here, so the reset below is skipped.
			if (task.getResIndex() == 132) {
				InstallEmojiTask installEmojiTask = new InstallEmojiTask(this.adapter, (Button) v, task);
				installEmojiTask.execute();
			} else {
				res = DownloadHelper.openApkInstaller(task.getFilePath(), this.adapter.activity);
			}
			// openApkInstaller result 201 means the file is gone: the task returns to state 0 with
			// no bytes, its stored records are cleared and the service download is cancelled.
			if (res == 201) {
				// 文件被删了，则显示待更新的UI
				task.setState(0);
				task.setComplete(0);
				DownloadDao.setResourceState(this.adapter.activity, task.getUrl(), 0);
				DownloadDao.deleteDownloadInfo(this.adapter.activity, task.getUrl());
				try {
					this.adapter.service.cancelDownload(task.getUrl());
				} catch (RemoteException e) {
					String msg = "Exception:" + e;
				}
				// Redraw so getView shows the row in its state-0 layout again.
				this.adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}

	/** Toasts and returns true while the download service is not bound yet. */
	private boolean serviceMissing() {
		if (null != this.adapter.service) {
			return false;
		}
		Toast.makeText(this.adapter.activity, 
				this.adapter.activity.getResources().getString(R.string.update_loadingService), Toast.LENGTH_SHORT).show();
		return true;
	}
}
