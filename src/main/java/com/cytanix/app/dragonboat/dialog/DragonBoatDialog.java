package com.cytanix.app.dragonboat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * Releasing a dragon boat: its title and price in coins (free when already included); "放生"
 * closes the dialog and tells the listener.
 */
public class DragonBoatDialog extends Dialog {

	public interface OnSendListener {
		void onSend();
	}

	public DragonBoatDialog(Context context, String title, int coin, boolean isInclude, final OnSendListener listener) {
		super(context, R.style.BaseDialogStyle);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		TextView titleTv = new TextView(context);
		titleTv.setText(title);
		TextView priceTv = new TextView(context);
		priceTv.setText(isInclude ? "免费" : coin + "金币");
		Button sendBtn = new Button(context);
		sendBtn.setText("放生");
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onSend();
				}
			}
		});
		layout.addView(titleTv);
		layout.addView(priceTv);
		layout.addView(sendBtn);
		setContentView(layout);
	}
}
