package com.cytanix.app.circle.circlework.entityselect;

import android.view.View;

import com.cytanix.app.mall.MallNavigator;

/** The add button creates a new organisation. */
final class ManagerBarRightClickListener implements View.OnClickListener {

	final ManagerEntitySelect select;

	ManagerBarRightClickListener(ManagerEntitySelect select) {
		this.select = select;
	}

	@Override
	public void onClick(View v) {
		MallNavigator.startEntityCreate(select.mActivity);
	}
}
