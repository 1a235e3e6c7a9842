/*
 * Starts the publish request through startNet with a PublishTask, then closes the confirm dialog;
 * PublishTask reads the activity back through this object.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class StartNetClick implements View.OnClickListener {

	final PublishFireworkActivity activity;
	final PromptDialog dialog;
	
	StartNetClick (PublishFireworkActivity activity, PromptDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		activity.startNet(2, new PublishTask(this));
		dialog.dismiss();
	}
}
