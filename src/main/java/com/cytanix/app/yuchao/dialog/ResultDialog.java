/*
 * Shows a dialog with the result of a fish grab. On success it shows the amount in grams with a
 * success image; otherwise it shows failure text and image. The dialog dismisses itself one second
 * after it is built.
 */
package com.cytanix.app.yuchao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;

public final class ResultDialog extends Dialog {

	public ResultDialog(Context context, boolean result, int fish) {
		super(context, R.style.BaseDialogStyle);
		this.setContentView(R.layout.tidewavesuccessdlg);
		TextView tv_modify_weight = (TextView) findViewById(R.id.yuchao_tip_tv);
		ImageView bg_success = (ImageView) findViewById(R.id.yuchao_bg_success);
		if (result) {
			tv_modify_weight.setText("获得" + fish + "克踏浪鱼");
			bg_success.setImageResource(R.drawable.yuchao_get_fish);
		} else {
			tv_modify_weight.setText("很遗憾没有抢到鱼哦~");
			bg_success.setImageResource(R.drawable.yuchao_no_fish);
		}
		// The no-argument Handler binds to the constructing thread's Looper, and the one-second
		// timer starts at construction, not at show().
		new Handler().postDelayed(new DismissTask(this), 1000);
	}
}
