package com.cytanix.app.stock;

import com.cytanix.app.widgets.dialog.ShareItem;
import com.cytanix.app.widgets.dialog.ShareListDialog;

/** The group was picked as the share target: the entity's group is asked for. */
final class ShareGroupCallback implements ShareListDialog.OnShareItemClickListener {

	final EntityDetailActivity activity;
	final long objectCode;
	final int objectType;
	final long srcCode;
	final long entityCode;

	ShareGroupCallback(EntityDetailActivity activity, long objectCode, int objectType, long srcCode, long entityCode) {
		this.activity = activity;
		this.objectCode = objectCode;
		this.objectType = objectType;
		this.srcCode = srcCode;
		this.entityCode = entityCode;
	}

	public void onShareItemClick(ShareItem item) {
		activity.requestGroupInfo();
	}
}
