package com.cytanix.app.update;

import android.os.RemoteException;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * Mobile-data confirmation for start or retry. State becomes 1 and the label changes only if
 * addDownload succeeds, and the dialog closes either way.
 */
final class ConfirmResumeListener implements View.OnClickListener {

	final DownloadButtonListener handler;
	final View button;
	final PromptDialog dialog;
	
	ConfirmResumeListener(DownloadButtonListener handler, View button, PromptDialog dialog) {
		this.handler = handler;
		this.button = button;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			this.handler.adapter.service.addDownload(this.handler.task.getUrl(), 
					this.handler.task.getFilePath(), "", 4);
			this.handler.task.setState(1);
			((Button) this.button).setText(this.handler.adapter.activity.getResources()
					.getString(R.string.update_pause));
		} catch (RemoteException e) {
			String msg = "Exception:" + e;
		}
		this.dialog.dismiss();
	}
}
