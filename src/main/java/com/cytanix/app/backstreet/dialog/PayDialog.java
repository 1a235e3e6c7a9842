package com.cytanix.app.backstreet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks to confirm a back-street payment: the message, the calculation text and a pay button that
 * only tells the OnPayListener (the caller's request does the buying). Shows itself when made.
 */
public class PayDialog extends Dialog {

	public interface OnPayListener {
		void onPay(Dialog dialog, long price);
	}

	final int type;
	long price;
	final TextView messageTv;
	final TextView calcTv;
	OnPayListener payListener;

	public PayDialog(Context context, int type, boolean cancelable) {
		super(context);
		this.type = type;
		setCancelable(cancelable);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		messageTv = new TextView(context);
		calcTv = new TextView(context);
		Button payBtn = new Button(context);
		payBtn.setText("确定");
		payBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payListener != null)
					payListener.onPay(PayDialog.this, price);
			}
		});
		root.addView(messageTv);
		root.addView(calcTv);
		root.addView(payBtn);
		setContentView(root);
		show();
	}

	public void setMessage(String text) {
		messageTv.setText(text);
	}

	public void setCalculationText(String text) {
		calcTv.setText(text);
	}

	public void setOnPayListener(OnPayListener listener) {
		payListener = listener;
	}
}
