package com.cytanix.app.awawds.msg;

import android.app.Activity;
import android.content.Intent;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.awawds.common.AwardEngine;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/**
 * The confirmed fish award: the chosen members (code 48) get fishPerMember each through the award
 * engine's sendFishAward; on success the screen closes with them under "content", which the member
 * list adds.
 */
final class AwardConfirmListener extends EngineCallback implements ConfirmDialog.OnConfirmClickListener {

	final AwardMsgMemberAddActivity activity;
	final ConfirmDialog dialog;

	AwardConfirmListener(AwardMsgMemberAddActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void OnConfirm(int type) {
		long[] codes = new long[activity.members.size()];
		for (int i = 0; i < codes.length; i++) {
			codes[i] = ((CytanixMap) activity.members.get(i)).getLong(48);
		}
		new AwardEngine().sendFishAward(codes, activity.entityCode, activity.qrcode, activity.fishPerMember, this);
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0) {
			activity.toast("颁发失败");
			return;
		}
		activity.toast("颁发成功");
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("content", activity.members));
		activity.finish();
	}
}
