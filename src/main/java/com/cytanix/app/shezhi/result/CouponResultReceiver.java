/*
 * Receives the outcome of a coupon use. On Result 0 it shows the used-coupon dialog, sets card
 * status 2 and greys the screen out as consumed; known error codes map to toasts.
 */
package com.cytanix.app.shezhi.result;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class CouponResultReceiver extends BroadcastReceiver {
	
	final EntityCouponResultActivity activity;
	
	CouponResultReceiver(EntityCouponResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive after the activity starts finishing are ignored, so its views are
		// not touched.
		if (intent == null || activity.isFinishing()) {
			return;
		}
		// A missing Result extra reads as -1 and falls through to the generic failure toast.
		int result = intent.getIntExtra("Result", -1);

		if (result == 0) {
			CouponUsedDialog dialog = new CouponUsedDialog(activity);
			dialog.show();
			activity.updateCardStatus(2);
			activity.titleView.setText("鱼卡无效");
			activity.contentView.setText("此鱼卡已消费");
			activity.submitButton.setText("确定");
			// Only the submit button stays, relabelled as a confirm.
			activity.cancelButton.setVisibility(View.GONE);
			activity.titleView.setTextColor(0xff989898);
			activity.contentView.setTextColor(0xff989898);
		} else if (result == 76) {
			activity.toast("卡券已过期");
		} else if (result == 31) {
			activity.toast("卡券不存在");
		} else if (result == 44) {
			activity.toast("卡券已使用");
		} else {
			activity.toast("使用鱼卡失败");
		}
	}
}
