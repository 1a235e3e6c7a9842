/*
 * Handles a click on the clear icon of the gains screen. It creates a PromptDialog with the clear
 * prompt text and attaches a ConfirmClearListener. That listener reaches the activity, tip view
 * and icon view through this object to reset the screen.
 */
package com.cytanix.app.yuchao.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.PromptDialog;

final class ClearClickListener implements View.OnClickListener {
	final TextView tipView;
	final YuChaoMessageActivity activity;
	final ImageView iconView;

	ClearClickListener(YuChaoMessageActivity activity, TextView tipView,
			ImageView iconView) {
		this.activity = activity;
		this.tipView = tipView;
		this.iconView = iconView;
	}

	@Override
	public final void onClick(View v) {
		PromptDialog dialog = new PromptDialog(activity, 1);

		dialog.setScaledContentText(activity.getResources().getString(
				R.string.yuchao_clear_msg));
		dialog.setConfirmListener(new ConfirmClearListener(this, dialog));
	}
}
