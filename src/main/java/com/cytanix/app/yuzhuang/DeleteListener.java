/*
 * Confirms a delete from the detail screen: it closes the dialog, deletes the entity row whose
 * lCode equals the masked entity code, and finishes the activity. For example, a code of 0x80005
 * is matched as lCode=5.
 */
package com.cytanix.app.yuzhuang;

import android.view.View;

import com.cytanix.util.provider.tables.EntityTable;

final class DeleteListener implements View.OnClickListener {

	final YuzhuangDetailActivity activity;

	DeleteListener(YuzhuangDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.deleteDialog.dismiss();
		// match on the entity code with bits 19-33 cleared
		activity.application.getContentResolver().delete(EntityTable.EntityInfo.CONTENT_URI,
				"lCode=" + (activity.entityCode & ~0x3fff80000L), null);
		activity.finish();
	}
}
