/*
 * Confirms a category rename. It closes the edit dialog, rejects names containing quotes or ';',
 * rebuilds the full ten-name string with the long-pressed slot replaced, and passes it to
 * renameCategory.
 */
package com.cytanix.app.yuyou.haoyou;

import android.view.View;

final class HaoyouNameConfirmClickListener implements View.OnClickListener {

	private final HaoyouCategoryActivity activity;
	
	HaoyouNameConfirmClickListener(HaoyouCategoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.editDialog.dismiss();

		String newName = activity.editDialog.getInputText();
		// ';' is the separator that bindNames splits on, so a name containing it would shift every
		// later name.
		if (newName.contains("'") || newName.contains("\"") || newName.contains(";")) {
			activity.toast("输入的名字过长或含有非法字符");
			return;
		}

		String names = "";
		for (int i = 0; i < 10; i++) {
			if (i == activity.longPressPosition) {
				names += newName + ";";
			} else {
				names += activity.adapter.getCategoryName(i) + ";";
			}
		}

		if (names.length() > 0) {
			// Drops the trailing ';', so ten names produce nine separators.
			names = names.substring(0, names.length() - 1);
		}

		HaoyouCategoryActivity.renameCategory(activity, 2, names);
	}
}
