/*
 * Opens the fish result dialog as variant 0, and YutangRankClickListener handles the chosen
 * button.
 */
package com.cytanix.app.yutang;

import android.view.View;

import com.cytanix.app.guide.Dialogs;

class YutangFishClickListener implements View.OnClickListener {

	final YutangLeftWord owner;
	
	YutangFishClickListener(YutangLeftWord owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Dialogs.showFishResultDialog(owner.activity, new YutangRankClickListener(this), 0);
	}
	
}
