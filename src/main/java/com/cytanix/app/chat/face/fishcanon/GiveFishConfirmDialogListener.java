package com.cytanix.app.chat.face.fishcanon;

import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/** The gift's confirmation: confirm sends the gift to the picked members. */
final class GiveFishConfirmDialogListener implements ConfirmDialog.OnConfirmClickListener {

	final FishDictionaryMemberActivity activity;
	final ConfirmDialog dialog;
	final long codeOfSendTo;
	final int fishCount;
	final ArrayList members;

	GiveFishConfirmDialogListener(FishDictionaryMemberActivity activity, ConfirmDialog dialog, long codeOfSendTo,
			int fishCount, ArrayList members) {
		this.activity = activity;
		this.dialog = dialog;
		this.codeOfSendTo = codeOfSendTo;
		this.fishCount = fishCount;
		this.members = members;
	}

	@Override
	public void OnConfirm(int type) {
		activity.submitGiveFish(codeOfSendTo, fishCount, members);
	}
}
