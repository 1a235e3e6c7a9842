package com.cytanix.app.yumiao;

import android.content.Context;
import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

/**
 * Asks whether to invite the checked contacts by SMS; confirming hands the choice to the listener,
 * which sends the invitation.
 */
final class InviteDialog extends PromptDialog {

	InviteDialog(Context context, final SelectAllListener listener) {
		super(context, 1);
		setContentText("短信邀请选中的联系人？");
		setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onSelectAllChanged(true);
			}
		});
	}

}
