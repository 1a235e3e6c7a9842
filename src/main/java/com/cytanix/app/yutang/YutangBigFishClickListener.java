/*
 * Opens the fish result dialog as variant 1, and YutangSmallFishClickListener handles the chosen
 * button.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.guide.Dialogs;

class YutangBigFishClickListener implements View.OnClickListener {

	final YutangLeftWord owner;
	
	YutangBigFishClickListener(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Dialogs.showFishResultDialog(owner.activity, new YutangSmallFishClickListener(this), 1);
	}
	
}
