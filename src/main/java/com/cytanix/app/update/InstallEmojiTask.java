/*
 * Installs a downloaded emoji package off the UI thread and reports the outcome on it. The
 * constructor already disables the button and shows the installing label, so the task must be
 * created on the UI thread. doInBackground returns the status code of installDownloadedFile, and
 * onPostExecute maps 200, 201 and 204 to toasts and button states.
 */
package com.cytanix.app.update;

import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.download.DownloadDao;
import com.cytanix.util.download.DownloadHelper;
import com.cytanix.util.download.DownloadInfo2;
import com.cytanix.util.download.face.FaceXmlParser;
import com.cytanix.util.utils.DateUtils;

final class InstallEmojiTask extends AsyncTask<Object, Object, Integer> {
	
	final UpdateListAdapter adapter;
	
	private Button button;
	private DownloadInfo2 task;
	
	public InstallEmojiTask(UpdateListAdapter adapter, Button button, DownloadInfo2 task) {
		super();
		this.adapter = adapter;
		this.button = button;
		this.task = task;
		this.button.setEnabled(false);
		this.button.setText(R.string.update_installing);
	}
	
	@Override
	protected Integer doInBackground(Object... params) {
		// 解压表情包
		return DownloadHelper.installDownloadedFile(task.getFilePath(), task.getVersion(), adapter.activity);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		// Unboxing here requires doInBackground to have returned a non-null code.
		int res = result;
		super.onPostExecute(res);
		switch (res) {
		// Success stores the new face version and removes both the download record and the
		// resource entry; the button stays disabled.
		case 200:
			Toast.makeText(adapter.activity, "鱼表情安装成功", Toast.LENGTH_SHORT).show();
			FaceXmlParser parser = new FaceXmlParser(adapter.activity);
			parser.setFaceVersion(DateUtils.versionCodeToName(task.getVersion()));
			DownloadDao.deleteDownloadInfo(adapter.activity, task.getUrl());
			DownloadDao.deleteResourceByIndex(adapter.activity, task.getResIndex());
			break;
		case 201:
			Toast.makeText(adapter.activity, "文件不存在或损坏请重新下载", Toast.LENGTH_SHORT).show();
			button.setEnabled(true);
			button.setText(R.string.update_install);
			break;
		case 204:
			Toast.makeText(adapter.activity, "当前版本和需要解压的表情包不一致", Toast.LENGTH_SHORT).show();
			button.setEnabled(true);
			button.setText(R.string.update_install);
			break;
		// Any other code leaves the button disabled with the installing label.
		default:
			break;
		}
	}
}
