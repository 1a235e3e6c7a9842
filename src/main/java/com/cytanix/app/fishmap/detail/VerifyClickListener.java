/*
 * Checks the verification text from verifyDialog before sending it. Blank text or a display width
 * above 30 gets a toast and leaves the dialog open; otherwise the dialog closes and sendVerify
 * receives the text.
 */
package com.cytanix.app.fishmap.detail;

import android.view.View;

import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.yuyou.StringHelper;

final class VerifyClickListener implements View.OnClickListener {

	final FishMapPersonDetailFragment fragment;
	
	VerifyClickListener(FishMapPersonDetailFragment context) {
		fragment = context;
	}

	@Override
	public final void onClick(View v) {
		String msg = fragment.verifyDialog.getInputText();
		if (StringHelper.isBlank(msg)) {
			fragment.activity.toastNow("请输入验证信息");
			return;
		} else if (DateUtils.getDisplayWidth(msg) > 30) {
			// The 30 limit is measured with DateUtils.getDisplayWidth, not String.length().
			fragment.activity.toastNow("验证信息的字数不能超过30个");
			return;
		}
		
		fragment.verifyDialog.dismiss();
		// 提交验证信息
		fragment.sendVerify(msg);
	}
	
}
