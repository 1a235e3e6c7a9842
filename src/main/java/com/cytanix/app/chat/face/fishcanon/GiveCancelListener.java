package com.cytanix.app.chat.face.fishcanon;

import android.content.DialogInterface;

/** Cancelling the amount dialog drops the picked members: nothing is given to them. */
final class GiveCancelListener implements DialogInterface.OnCancelListener {

	final FishDictionaryMemberActivity activity;

	GiveCancelListener(FishDictionaryMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.selectedMembers = null;
	}
}
