/*
 * Receives the friend's display name for FishCoupleInfoDialog and writes it into the record and
 * the name label.
 */
package com.cytanix.app.yutang.helper;

import android.text.TextUtils;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.yuyou.StringCallback;

class FishNameCallback implements StringCallback {
	
	final FishCoupleInfoDialog dialog;
	
	final FlagsRecord fishInfo;
	
	FishNameCallback(FishCoupleInfoDialog dialog, FlagsRecord fishInfo) {
		super();
		this.dialog = dialog;
		this.fishInfo = fishInfo;
	}

	@Override
	public void onTextLoaded(int tag, String text) {
		// A non-empty loaded name replaces the record's name. Failing that, an existing record
		// name is shown. With neither, the friend code is stored as the name but the label is left
		// unchanged.
		if (!TextUtils.isEmpty(text)) {
			fishInfo.name = text;
			ExpressionSpanHelper.setExpressionText(dialog.nameText, fishInfo.name, 0.8f, dialog.context.getResources().getDimension(R.dimen.yufang_detail_text_size), 
					true);
		} else if (!TextUtils.isEmpty(fishInfo.name)) {
			ExpressionSpanHelper.setExpressionText(dialog.nameText, fishInfo.name, 0.8f, dialog.context.getResources().getDimension(R.dimen.yufang_detail_text_size), 
					true);
		} else {
			fishInfo.name = "" + fishInfo.friendCode;
		}
	}
}
