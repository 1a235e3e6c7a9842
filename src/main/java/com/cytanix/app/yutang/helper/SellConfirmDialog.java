/*
 * Confirmation dialog showing how many lunches remain. Its notice and button label differ when
 * isSelf is true, and the confirm button runs the confirm listener, if one is set, before closing.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public final class SellConfirmDialog extends Dialog implements View.OnClickListener {
	
	private SellDialogListener cancelListener;
	private SellConfirmListener confirmListener;
	private int remaining;
	private boolean isSelf;

	public SellConfirmDialog(CytanixActivity activity, int remaining, boolean isSelf) {
		super(activity, R.style.dialog);
		setContentView(R.layout.yutang_sell_dialog);
		this.remaining = remaining;
		this.isSelf = isSelf;
		
		// Both buttons route to onClick below, which tells them apart by view id.
		Button sure = (Button) findViewById(R.id.btn_sure);
		sure.setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_name)).setText(this.isSelf ? R.string.yutang_sell_lunch_notice_self : R.string.yutang_sell_lunch_notice);
		((TextView) findViewById(R.id.tv_num)).setText("剩余"+this.remaining+"便当");
		// isSelf also switches the confirm button's label, not only the notice text.
		sure.setText(this.isSelf ? "确定" : "卖啦");
	}
	
	public void setConfirmListener(SellConfirmListener listener) {
		this.confirmListener = listener;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sure:
			// The listener is optional; the dialog is dismissed whether or not one is set.
			if (confirmListener != null) confirmListener.onConfirm();
			this.dismiss();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}

}
