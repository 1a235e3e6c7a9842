/*
 * Handles a tap on one yuzhang slot in the detail activity. An occupied slot only shows a toast. A
 * slot number from 0 to 7 opens YuzhangPasteActivity with the friend's account, the per-day
 * yuzhang ids and the control value. Any other slot number reports bad data.
 */
package com.cytanix.app.yuyou;

import android.content.Intent;
import android.view.View;

final class YuzhangSlotClickListener implements View.OnClickListener {

	final boolean occupied;
	final int slot;
	final int[] yuzhangIds;
	final int ctrl;
	final YuyouDetailActivity detailActivity;
	
	YuzhangSlotClickListener(final YuyouDetailActivity activity, boolean occupied, int slot, int[] yuzhangs, int ctrl) {
		this.detailActivity = activity;
		this.occupied = occupied;
		this.slot = slot;
		this.yuzhangIds = yuzhangs;
		this.ctrl = ctrl;
	}
	
	@Override
	public final void onClick(View v) {
		if (occupied) {
			detailActivity.toastNow("鱼章已被占用，稍后再来贴鱼章吧");
		} else {
			if (slot >= 0 && slot <= 7) {
				Intent goPaste = new Intent(detailActivity, YuzhangPasteActivity.class);
				goPaste.putExtra("code", detailActivity.lCode);
				goPaste.putExtra("yuzhang_ids", yuzhangIds);
				goPaste.putExtra("iCtrl", ctrl);
				goPaste.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				detailActivity.startActivity(goPaste);
			} else {
				detailActivity.toastNow("鱼章数据错误，请刷新");
			}
		}
	}

}
