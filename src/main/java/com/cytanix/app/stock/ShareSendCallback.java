package com.cytanix.app.stock;

import com.cytanix.app.dragonboat.dialog.DragonBoatDialog;

/** The boat is to be released: the entity's group is asked for, to share it there. */
final class ShareSendCallback implements DragonBoatDialog.OnSendListener {

	final EntityDetailActivity activity;
	final int objectType;
	final long objectCode;
	final long srcCode;
	final long entityCode;

	ShareSendCallback(EntityDetailActivity activity, int objectType, long objectCode, long srcCode, long entityCode) {
		this.activity = activity;
		this.objectType = objectType;
		this.objectCode = objectCode;
		this.srcCode = srcCode;
		this.entityCode = entityCode;
	}

	public void onSend() {
		activity.showShareGroupDialog(objectType, objectCode, srcCode, entityCode);
	}
}
