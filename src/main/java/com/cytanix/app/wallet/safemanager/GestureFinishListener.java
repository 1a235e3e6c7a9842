package com.cytanix.app.wallet.safemanager;

import android.app.Activity;

import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;

import com.cytanix.app.widgets.GestureLockView;

/**
 * A gesture drawn on the gesture screen. It needs at least minLength points. Type 9 stores it as
 * the gesture password (SettingSPUtil.WALLET_GESTURE_PWD) and turns gestures on; types 10, 11 and
 * 12 check it against the stored one: 11 then asks for the new gesture (as type 9), 12 turns
 * gestures off, 10 passes.
 */
class GestureFinishListener implements GestureLockView.OnGestureListener {

	private final WalletSetGesturePwdActivity activity;

	GestureFinishListener(WalletSetGesturePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGestureFinish(String pattern) {
		if (activity.inputLocked) {
			return;
		}
		if (pattern.length() < activity.minLength) {
			activity.errorShown = true;
			activity.hintTv.setText("至少连接" + activity.minLength + "个点，请重新绘制");
			return;
		}
		if (activity.operateType == 9) {
			SettingSPUtil.putString(SettingSPUtil.WALLET_GESTURE_PWD, pattern);
			SettingSPUtil.putBoolean("wallet_gesture_pwd_set", true);
			done();
			return;
		}
		if (!pattern.equals(SettingSPUtil.getString(SettingSPUtil.WALLET_GESTURE_PWD))) {
			activity.errorShown = true;
			activity.hintTv.setText("手势密码错误，请重新绘制");
			return;
		}
		activity.errorShown = false;
		if (activity.operateType == 11) {
			activity.operateType = 9;
			activity.hintTv.setText("请绘制新的手势密码");
		} else if (activity.operateType == 12) {
			SettingSPUtil.putBoolean("wallet_gesture_pwd_set", false);
			done();
		} else {
			done();
		}
	}

	private void done() {
		activity.inputLocked = true;
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
