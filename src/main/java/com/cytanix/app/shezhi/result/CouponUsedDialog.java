package com.cytanix.app.shezhi.result;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Tells that the coupon has just been used; its button closes it. */
final class CouponUsedDialog extends Dialog {

	CouponUsedDialog(Activity activity) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(activity);
		text.setText("鱼卡使用成功");
		layout.addView(text);
		Button ok = new Button(activity);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(ok);
		setContentView(layout);
	}
}
