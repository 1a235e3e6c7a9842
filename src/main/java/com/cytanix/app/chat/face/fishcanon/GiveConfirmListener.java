package com.cytanix.app.chat.face.fishcanon;

import android.view.View;

/**
 * The amount dialog's confirm: a whole number of grams, at least the item's price per member,
 * goes to the confirmation of the gift.
 */
final class GiveConfirmListener implements View.OnClickListener {

	final FishDictionaryMemberActivity activity;

	GiveConfirmListener(FishDictionaryMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int count;
		try {
			count = Integer.parseInt(activity.inputDialog.getInputText());
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (count <= 0) {
			activity.toast("请输入鱼克数");
			return;
		}
		if (count < activity.fishPrice) {
			activity.toast("每位至少" + activity.fishPrice + "克鱼");
			return;
		}
		activity.inputDialog.dismiss();
		activity.showGiveConfirmDialog(activity.infoCode, count, activity.selectedMembers);
	}
}
