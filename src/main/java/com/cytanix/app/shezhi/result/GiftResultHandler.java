/*
 * Applies gift results to GiftResultActivity, choosing by msg.what. -10 fills the product views
 * from the activity's fields. -11 hides the buttons and shows the missing-role note. 0 marks the
 * exchange done and saves it through GiftCodeStore. Any other value shows the failure fragment
 * with that value as its code. The activity fields must be set before the message is sent, because
 * the handler only reads them.
 */
package com.cytanix.app.shezhi.result;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.data.GiftCodeStore;
import com.cytanix.util.struct.gift.Header;
import com.cytanix.util.utils.DateUtils;

final class GiftResultHandler extends Handler {
	
	final GiftResultActivity activity;

	GiftResultHandler(GiftResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == -10) {
			if(activity.bitmap != null) {
				activity.petIv.setImageBitmap(activity.bitmap);
			}
			activity.nameTv.setText(activity.productName);
			// Concatenating with "" turns the int into text; setText with a bare int would treat
			// it as a string resource id.
			activity.gTv.setText("" + activity.iTarget);
			if(TextUtils.isEmpty(activity.sdate)) {
				activity.dateTv.setVisibility(View.GONE);
			} else {
				activity.dateTv.setText("到期时间：" + activity.sdate);
			}
		} else if(msg.what == -11) {
			activity.btnLyt.setVisibility(View.GONE);
			activity.permissionTv.setText("(未获取到商户角色)");
		} else if(msg.what == 0) {
			activity.btnLyt.setVisibility(View.GONE);
			activity.btnLyt.setVisibility(View.GONE);
			activity.permissionTv.setText("兑换成功");
			// The saved header holds the gift code, player code, target, product name, a count of
			// 1 and the current time.
			Header header = new Header();
			header.code = activity.giftCode;
			header.netCode = activity.playerCode;
			header.flags = activity.iTarget;
			header.location = activity.productName;
			header.count = 1;
			header.name = DateUtils.getCurrentTime();
			GiftCodeStore.updateGiftCode(activity, header);
		} else {
			activity.contentSv.setVisibility(View.INVISIBLE);
			activity.contentFy.setVisibility(View.VISIBLE);
			activity.mFailFragment.setResultCode(msg.what);
			activity.mFragmentTransaction.add(R.id.fy_content, activity.mFailFragment);
			activity.mFragmentTransaction.commit();
		}
	}
	
}
