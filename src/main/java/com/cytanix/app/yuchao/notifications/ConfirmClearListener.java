/*
 * On confirmation, deletes all rows of the YuChaoGains table and puts the screen in its empty
 * state. The list and tip are hidden, the no-data stub is inflated, the icon is blanked and made
 * unclickable, and then the dialog is dismissed.
 */
package com.cytanix.app.yuchao.notifications;

import android.view.View;

import com.cytanix.util.provider.tables.YuChaoTable;
import com.cytanix.util.widget.utils.PromptDialog;

final class ConfirmClearListener implements View.OnClickListener {
	final PromptDialog dialog;
	final ClearClickListener clearListener;

	ConfirmClearListener(ClearClickListener clearListener, PromptDialog dialog) {
		this.clearListener = clearListener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		clearListener.activity.application.getContentResolver().delete(
				YuChaoTable.YuChaoGains.CONTENT_URI, null, null);
		clearListener.activity.listView.setVisibility(View.GONE);
		clearListener.tipView.setVisibility(View.GONE);
		// A ViewStub can be inflated only once. The activity installs the clear listener only on
		// the branch that leaves the stub uninflated.
		clearListener.activity.noDataStub.inflate();
		clearListener.iconView.setImageResource(0);
		clearListener.iconView.setOnClickListener(null);

		dialog.dismiss();
	}
}
