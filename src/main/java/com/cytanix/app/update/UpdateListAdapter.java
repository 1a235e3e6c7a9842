/*
 * Feeds the update list: each row shows one DownloadInfo2 from tasks, chosen by position through
 * keys, as labels, visibility and a progress bar. The state codes used throughout are 0 initial, 1
 * downloading, 3 paused, 4 complete and 5 error. Bulk and per-task methods change task states and
 * call the bound download service. Most then call notifyDataSetChanged so getView redraws;
 * setTaskProgressQuietly does not. Rows stay empty until updateData supplies keys and tasks, and
 * the service can arrive later through setService.
 */
package com.cytanix.app.update;

import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.download.DownloadInfo2;
import com.cytanix.util.download.DownloadService2;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.HashMap;
import java.util.Map;

public final class UpdateListAdapter extends BaseAdapter {

	/**
	 * Tasks by key; pauseTask looks them up with a download URL. Null until updateData.
	 */
	HashMap<String, DownloadInfo2> tasks;
	/**
	 * Download service, null until given to the constructor or setService; startAll checks it,
	 * pauseAll skips stopping when it is null, and pauseTask assumes it is set.
	 */
	DownloadService2 service;
	Activity activity;
	
	/**
	 * Maps each position from 0 to size minus 1 to a key in tasks; getView and getItem assume
	 * every position has one.
	 */
	private SparseArray<String> keys;
	/**
	 * 1,048,576 bytes, used to show sizes in megabytes.
	 */
	private int bytesPerMb = 1024 * 1024;
	
	public UpdateListAdapter(Activity activity, SparseArray<String> keys,
			HashMap<String, DownloadInfo2> tasks, DownloadService2 downloadBinder) {
		this.activity = activity;
		// The keys and tasks arguments are not stored; both stay null, and getCount reports 0,
		// until updateData runs.
		this.keys = null;
		this.tasks = null;
		this.service = downloadBinder;
	}
	
	public void startAll() {
		if (this.service == null) {
			Toast.makeText(this.activity, this.activity.getResources().getString(R.string.update_loadingService), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// With no tasks, nothing starts and no redraw happens.
		if (null == this.tasks || 0 == this.tasks.size()) {
			return;
		}
		
		if (DateUtils.isWifiConnected(this.activity)) {
			for (Map.Entry<String, DownloadInfo2> en : this.tasks.entrySet()) {
				DownloadInfo2 task = en.getValue();
				if (task.fileSize > 0) {
					// Only tasks of known size are touched. One that is unfinished and neither
					// downloading (1) nor done (4) is started and becomes 1 if addDownload
					// succeeds. One with all bytes received becomes 4.
					if (task.fileSize != task.getComplete() && 1 != task.getState() && 4 != task.getState()) {
						try {
							this.service.addDownload(task.getUrl(), task.getFilePath(), null, 4);
							task.setState(1);
						} catch (RemoteException e) {
							String msg = "Exception:" + e;
						}
					} else if (task.fileSize == task.getComplete()) {
						task.setState(4);
					}
				}
			}
		} else {
			// On mobile data nothing starts until the user confirms through
			// ResumeAllConfirmListener, though the list is still redrawn below.
			final PromptDialog dialog = new PromptDialog(this.activity, 1);
			dialog.setScaledContentText("您当前使用的是手机网络，是否继续下载");
			dialog.setConfirmText("继续");
			dialog.setConfirmListener(new ResumeAllConfirmListener(this, dialog));
		}
		
		this.notifyDataSetChanged();
	}
	
	public void updateData(SparseArray<String> keys, HashMap<String, DownloadInfo2> tasks) {
		// Keeps both references as passed, so later changes to the map show on the next redraw.
		this.keys = keys;
		this.tasks = tasks;
		this.notifyDataSetChanged();
	}
	
	public void setService(DownloadService2 service) {
		this.service = service;
	}
	
	/**
	 * 暂停指定的下载任务
	 * 
	 * @param url
	 */
	@SuppressWarnings("hiding")
	public void pauseTask(String url) {
		// An absent key changes nothing and skips the redraw.
		if (null != this.tasks && this.tasks.size() > 0 && this.tasks.containsKey(url)) {
			DownloadInfo2 info = this.tasks.get(url);

			if (info.fileSize > 0) {
				// An unfinished task is stopped and becomes 3 only if stopDownload does not throw;
				// a task whose bytes all arrived becomes 4 instead.
				if (info.fileSize != info.getComplete()) {
					try {
						this.service.stopDownload(info.getUrl());
						info.setState(3);
					} catch (RemoteException e) {
						String msg = "Exception:" + e;
					}
				} else
					info.setState(4);
			}
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 更新进度条
	 * 
	 * @param key
	 * @param complete
	 * @param total
	 * @param state
	 */
	public void updateTaskProgress(String key, int complete, int total,
			int state) {
		// Copies a progress report into the task; unknown keys are ignored, but the list is
		// redrawn in every case.
		if (null != this.tasks && this.tasks.size() > 0 && this.tasks.containsKey(key)) {
			this.tasks.get(key).setComplete(complete);
			this.tasks.get(key).fileSize = total;
			this.tasks.get(key).setState(state);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 暂停所有任务
	 */
	public void pauseAll() {
		if (null != this.tasks && this.tasks.size() > 0) {
			for (Map.Entry<String, DownloadInfo2> en : this.tasks.entrySet()) {
				DownloadInfo2 task = en.getValue();
				if (task.fileSize > 0) {
					// Each unfinished task triggers a stopAll call rather than a per-URL stop, so
					// three unfinished tasks mean three calls; with no service, their state is
					// left unchanged.
					if (task.fileSize != task.getComplete()) {
						try {
							if (null != this.service) {
								this.service.stopAll();
								task.setState(3);
							}
						} catch (RemoteException e) {
							String msg = "Exception:" + e;
						}
					} else
						task.setState(4);
				}
			}

			this.notifyDataSetChanged();
		}
	}

	/**
	 * Same update as updateTaskProgress without the redraw, for callers that refresh the list
	 * themselves.
	 */
	public void setTaskProgressQuietly(String key, int complete, int total, int state) {
		if (null != this.tasks && this.tasks.size() > 0 && this.tasks.containsKey(key)) {
			this.tasks.get(key).setComplete(complete);
			this.tasks.get(key).fileSize = total;
			this.tasks.get(key).setState(state);
		}
	}

	@Override
	public int getCount() {
		return (null == this.tasks || 0 == this.tasks.size()) ? 0 : this.tasks.size();
	}

	@Override
	public Object getItem(int position) {
		// With no tasks this returns a new empty DownloadInfo2 rather than null.
		return (null == this.tasks || 0 == this.tasks.size()) ? new DownloadInfo2() : this.tasks.get(keys.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes tasks and keys are set and the position is valid; with no tasks getCount is 0,
		// so no rows are requested.
		final DownloadInfo2 task = this.tasks.get(keys.get(position));
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder(this);
			convertView = View.inflate(this.activity, R.layout.shezhi_activity_appupdate_listitem, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_appname);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_appname2);
			holder.detailLayout = convertView.findViewById(R.id.llyt_desc);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.errorView = (TextView) convertView.findViewById(R.id.tv_error);
			holder.oldVersionView = (TextView) convertView.findViewById(R.id.tv_oldversion);
			holder.newVersionView = (TextView) convertView.findViewById(R.id.tv_newversion);
			holder.newSizeView = (TextView) convertView.findViewById(R.id.tv_appnewsize);
			holder.contentLayout = convertView.findViewById(R.id.content_llyt);
			holder.progressLayout = convertView.findViewById(R.id.linearLayout1);
			holder.sizeView = (TextView) convertView.findViewById(R.id.tv_appsize);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
			holder.actionButton = (Button) convertView.findViewById(R.id.btn_update);
			// The holder goes under a keyed tag because the plain tag is overwritten with the task
			// URL at the end of this method.
			convertView.setTag(R.layout.shezhi_activity_appupdate_listitem, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.layout.shezhi_activity_appupdate_listitem);
		}
		holder.progressBar.setMax(100);
		if (task.fileSize > 0) {
			// Percent done: 3,145,728 of 10,485,760 bytes gives 0.3 * 100 = 30; with an unknown
			// size, the bar keeps the value a recycled row had.
			holder.progressBar.setProgress((int) ((float) task.getComplete() / task.fileSize * 100));
		}
		if (!TextUtils.isEmpty(task.getDesc())) {
			holder.descView.setText(task.getDesc());
		} else {
			holder.descView.setText(this.activity.getResources().getString(R.string.update_no_desc));
		}
		holder.oldVersionView.setText(DateUtils.formatVersion(this.activity, task.getOldVersion()) + "-");
		holder.newVersionView.setText(">" + DateUtils.formatVersion(this.activity, task.getVersion()));
		
		// Megabyte sizes are cut, not rounded, to one decimal by trimming their text: 5,000,000
		// bytes is 4.7683716, shown as 4.7.
		float total = (float) task.fileSize / this.bytesPerMb;
		float progress =  (float) task.getComplete() / this.bytesPerMb;
		final String totalStr = "" + total;
		final String completeStr = "" + progress;
		
		// 保留一位小数
		if (totalStr.contains(".")) {
			total = Float.valueOf(totalStr.substring(0, totalStr.lastIndexOf(".") + 2));
		} else {
			total = Float.valueOf(totalStr);
		}
		// Float.toString uses scientific notation below 0.001 (1 byte gives 9.536743E-7), so such
		// tiny progress is shown as 0.
		if (completeStr.contains("E-")) {
			progress = 0f;
		} else if (completeStr.contains(".")) {
			progress = Float.valueOf(completeStr.substring(0, completeStr.lastIndexOf(".") + 2));
		} else {
			progress = Float.valueOf(completeStr);
		}
		
		final ImageView arrowImageView = holder.arrowView;
		final View contentLayout = holder.contentLayout;
		final View progressLayout = holder.progressLayout;
		final View detailLayout = holder.detailLayout;
		final View errorView = holder.errorView;
		
		// Only indexes 0 and 132 set an icon; index 24 sets just the names, and other indexes set
		// neither names nor icon.
		switch (task.getResIndex()) {
		case 0:
			holder.nameView.setText("百鱼");
			holder.titleView.setText("百鱼");
			holder.iconView.setImageResource(R.drawable.ic_logo);
			break;
		case 24:
			holder.nameView.setText("鱼票");
			holder.titleView.setText("鱼票");
			break;
		case 132:
			holder.nameView.setText("鱼表情更新");
			holder.titleView.setText("鱼表情更新");
			holder.iconView.setImageResource(R.drawable.ic_face_package);
			break;
		default:
			break;
		}
		// A task whose bytes have all arrived is shown, and stored, as complete, whatever state
		// was reported.
		if (task.fileSize == task.getComplete() && task.fileSize > 0) {
			task.setState(4);
		}
		// Reset first because a recycled row may still show the error; only state 5 shows it
		// again.
		errorView.setVisibility(View.GONE);
		switch (task.getState()) {
		case 0: // 初始
			// State 0 with bytes already downloaded is shown like a paused task, with the continue
			// label.
			if (task.getComplete() > 0) {
				contentLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				holder.actionButton.setText(this.activity.getResources().getString(
						R.string.update_goon));
			} else {
				contentLayout.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.GONE);
				holder.actionButton.setText(this.activity.getResources().getString(
						R.string.update_update));
			}
			break;
		case 1: // 开始
			contentLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			holder.actionButton.setText(this.activity.getResources().getString(R.string.update_pause));
			break;
		case 3: // 停止
			contentLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			holder.actionButton.setText(this.activity.getResources().getString(R.string.update_goon));
			break;
		case 4: // 完成
			contentLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			holder.actionButton.setText(this.activity.getResources().getString(R.string.update_install));
			break;
		case 5: // 错误，需要重新下载
			contentLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
			holder.actionButton.setText(this.activity.getResources().getString(R.string.update_update));
			break;
		default:
			break;
		}

		holder.newSizeView.setText(total + "M");
		holder.sizeView.setText(progress + "M/" + total + "M");
		// A new listener on each bind, so the button acts on this row's task and views, not those
		// of the row the view was recycled from.
		holder.actionButton.setOnClickListener(new DownloadButtonListener(this, task, errorView, contentLayout, detailLayout, progressLayout));
		// The emoji package row (index 132) hides the detail area and gets no expand toggle.
		if (132 != task.getResIndex()) {
			holder.contentLayout.setOnClickListener(new DetailToggleListener(this, detailLayout, arrowImageView));
			convertView.findViewById(R.id.lly_detail).setVisibility(View.VISIBLE);
		} else {
			convertView.findViewById(R.id.lly_detail).setVisibility(View.GONE);
		}
		convertView.setTag(task.getUrl());
		return convertView;
	}
}
