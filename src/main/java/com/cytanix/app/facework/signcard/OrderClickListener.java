/*
 * Click callback that opens a detail screen for one code, chosen by the value of
 * BitFields.getBits58 for that code. A value of 0 opens the Yuyou detail and 2 opens the Yuzhang
 * detail, both through YuyouNavigator. A value of 3 starts YuzaiOrderDetailActivity with the code
 * as an extra. Any other value, and any long click, does nothing.
 */
package com.cytanix.app.facework.signcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.app.yuzai.order.YuzaiOrderDetailActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.views.MyImageView;
import com.cytanix.util.widget.utils.BaseActivity;

/**
 * 点击事件触发类
 */
final class OrderClickListener implements MyImageView.ICallBackClick {

	final FaceChatItemBase owner;
	final long code;
	final Context context;

	OrderClickListener(FaceChatItemBase owner, long code, Context context) {
		this.owner = owner;
		this.code = code;
		this.context = context;
	}

	@Override
	public void click(View v) {
		byte bask = BitFields.getBits58(code);
		if (bask == 0) {
			// The context given to bindOpenOnClick must be a BaseActivity here (an Activity for
			// case 2), otherwise the cast throws.
			YuyouNavigator.startYuyouDetail((BaseActivity) context, code);
		} else if (bask == 2) {
			YuyouNavigator.startYuzhangDetail((Activity) context, code, false);
		} else if (bask == 3) {
			Intent intent = new Intent(context, YuzaiOrderDetailActivity.class);
			intent.putExtra("code", code);
			// 已在栈顶时不重复创建
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		}
	}

	@Override
	public void onLongClick(View v) {}
	
}
