/*
 * Click handler tied to one GroupChatAdapter and one list item: on click it builds an AwardDialog
 * from the adapter's context, the item and the adapter's chatParams.
 */
package com.cytanix.app.yuxin;

import android.view.View;

import com.cytanix.app.yuxin.award.AwardDialog;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.BaseActivity;

final class AwardClickListener implements View.OnClickListener {
	final GroupChatAdapter host;
	final AbstractEasyMap item;
	AwardClickListener(GroupChatAdapter host, AbstractEasyMap item) {
		this.host = host;
		this.item = item;
	}
	@Override
	public final void onClick(View v) {
		// The adapter's context must be a BaseActivity, or the cast throws ClassCastException.
		AwardDialog awardDialog = new AwardDialog((BaseActivity) host.context, item, host.chatParams);
		if (awardDialog.isShowing()) {
			awardDialog.show();
		}
	}
}
