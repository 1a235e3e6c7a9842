/*
 * Handles the blacklist dialog's button: it dismisses the dialog, then calls setBlackNet with the
 * activity's pending action bTempAction and false.
 */
package com.cytanix.app.yuyou;

import android.view.View;

/**
 * 黑名单对话框按钮的监听
 */
final class BlackDialogCancelListener implements View.OnClickListener
{
	final YuyouDetailActivity activity;
	
	BlackDialogCancelListener(YuyouDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.blackDialog.dismiss();
		activity.setBlackNet(activity.bTempAction, false);
	}
	
}
