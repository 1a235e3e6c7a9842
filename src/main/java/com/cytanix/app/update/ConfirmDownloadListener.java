/*
 * Confirms a download over mobile data for a paused task (state 3). State is set to 1 before
 * addDownload, so it stays 1 even if the remote call throws. The label switches to pause only on
 * success, and the dialog closes either way.
 */
package com.cytanix.app.update;

import android.os.RemoteException;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmDownloadListener implements View.OnClickListener {

	final DownloadButtonListener handler;
	final View button;
	final PromptDialog dialog;
	
	ConfirmDownloadListener(DownloadButtonListener handler, View button, PromptDialog dialog) {
		this.handler = handler;
		this.button = button;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.handler.task.setState(1);
		try {
			this.handler.adapter.service.addDownload(this.handler.task.getUrl(), 
					this.handler.task.getFilePath(), "", 4);
			((Button) this.button).setText(this.handler.adapter.activity.getResources()
					.getString(R.string.update_pause));
		} catch (RemoteException e) {
			String msg = "Exception:" + e;
		}
		this.dialog.dismiss();
	}
}
