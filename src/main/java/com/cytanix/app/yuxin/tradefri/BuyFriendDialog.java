/*
 * Confirmation dialog for buying a friend. It inflates its layout and wires both buttons in the
 * constructor, and the caller picks the hint text by type. OK calls the confirm callback and then
 * closes the dialog, while cancel closes it without calling anything.
 */
package com.cytanix.app.yuxin.tradefri;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public final class BuyFriendDialog extends Dialog implements android.view.View.OnClickListener{

	private TextView hintView;
	
	private BuyFriendConfirmCallback confirmListener;
	
	private BuyFriendDismissListener cancelListener;
	
	public BuyFriendDialog(CytanixActivity activity, BuyFriendConfirmCallback confirmListener) {
		super(activity, R.style.BaseDialogStyle);
		this.confirmListener = confirmListener;
        setContentView(R.layout.yuxin_buyfriend_dialog);
        findViewById(R.id.buyfriend_tv_ok).setOnClickListener(this);
        findViewById(R.id.buyfriend_tv_cancel).setOnClickListener(this);
        hintView = (TextView) findViewById(R.id.buyfriend_tv_hint);
	}
	
	/**
	 * Types 1 to 3 set matching hint strings; any other value leaves whatever hint the layout or
	 * an earlier call set.
	 */
	public final void setTypeHint(int type) {
		switch (type) {
		case 1:
			hintView.setText(R.string.yuyou_buy_friend_dialog_hao);
			break;
		case 2:
			hintView.setText(R.string.yuyou_buy_friend_dialog_male);
			break;
		case 3:
			hintView.setText(R.string.yuyou_buy_friend_dialog_female);
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void onClick(View view){
		switch (view.getId()) {
		case R.id.buyfriend_tv_ok:
			// The callback runs before dismiss, and a null callback still lets OK close the
			// dialog.
			if (confirmListener != null)
				confirmListener.onConfirm();
			dismiss();
			break;
		case R.id.buyfriend_tv_cancel:
			if (cancelListener != null) {
				BuyFriendDismissListener listener = cancelListener;
			}
			dismiss();
			break;
		}
	}

}
