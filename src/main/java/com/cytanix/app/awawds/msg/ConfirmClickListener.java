package com.cytanix.app.awawds.msg;

import android.view.View;

/** The bind popup's confirm: the picked card of the picked association is bound, and the popup closes. */
final class ConfirmClickListener implements View.OnClickListener {

	final AwardMsgBindListActivity activity;

	ConfirmClickListener(AwardMsgBindListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BindGroup group = activity.groups.get(activity.assoPicker.getSelectedIndex());
		BindMember card = group.cards.get(activity.cardPicker.getSelectedIndex());
		activity.popupWindow.dismiss();
		activity.bindMember(group.groupCode, card.code, card.cardName, card.mask, card.tagCode, card.level);
	}
}
