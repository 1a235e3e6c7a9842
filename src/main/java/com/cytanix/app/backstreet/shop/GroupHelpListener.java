package com.cytanix.app.backstreet.shop;

import android.view.View;

import com.cytanix.app.backstreet.PatrolDialog;
import com.cytanix.app.mall.MallNavigator;

/** "查看帮助" of the no-shop-space notice: the notice closes and the help page opens. */
final class GroupHelpListener implements View.OnClickListener {

	final CytanixBackShopActivity activity;
	final PatrolDialog dialog;

	GroupHelpListener(CytanixBackShopActivity activity, PatrolDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		MallNavigator.openHelp(activity);
	}
}
