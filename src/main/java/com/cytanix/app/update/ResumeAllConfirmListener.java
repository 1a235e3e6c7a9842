/*
 * Confirm action of the mobile-data prompt built by startAll, repeating its Wi-Fi loop. The
 * service is used without a null check, since startAll checks it before building this prompt.
 * Unlike startAll, this click does not redraw the list itself.
 */
package com.cytanix.app.update;

import android.os.RemoteException;
import android.view.View;

import com.cytanix.util.download.DownloadInfo2;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.Map;

final class ResumeAllConfirmListener implements View.OnClickListener {

	final UpdateListAdapter adapter;
	final PromptDialog dialog;
	
	ResumeAllConfirmListener(UpdateListAdapter adapter, PromptDialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		for (Map.Entry<String, DownloadInfo2> en : this.adapter.tasks.entrySet()) {
			DownloadInfo2 task = en.getValue();

			if (task.fileSize > 0) {
				// Example: size 100 with 40 done in state 3 is restarted and marked 1; size 100
				// with 100 done is marked 4; size 0 is skipped.
				if (task.fileSize != task.getComplete() && 1 != task.getState() && 4 != task.getState()) {
					try {
						this.adapter.service.addDownload(task.getUrl(), task.getFilePath(), null, 4);
						task.setState(1);
					} catch (RemoteException e) {
						String msg = "Exception:" + e;
					}
				} else if (task.fileSize == task.getComplete()) {
					task.setState(4);
				}
			}
		}
		this.dialog.dismiss();
	}
}
