/*
 * Click handler for a dialog option: it clears one record on the owning RubberFishActivity using
 * the id given at construction, then dismisses that activity's dialog.
 */
package com.cytanix.app.facework.dropdown;

import android.view.View;

/**
 * 对话框选项：处理所选记录后关闭对话框
 */
final class RubberFishOptionListener implements View.OnClickListener
{
	final RubberFishActivity activity;
	final int officialFishId;
	RubberFishOptionListener(RubberFishActivity activity, int position){
		this.activity = activity;
		officialFishId = position;
	}
	
	@Override
	public final void onClick(View v) {
		activity.clearOneRecord(1, officialFishId);
		activity.dialog.dismiss();
	}
}
