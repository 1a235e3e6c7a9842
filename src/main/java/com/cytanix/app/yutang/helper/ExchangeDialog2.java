/*
 * Shows a five-button exchange menu and reports the user's pick to an optional
 * ExchangeTypeCallback. The constructor inflates the layout and routes every button to onClick.
 * onClick maps the pressed button to an integer code, passes the code to the callback when one is
 * set, then closes the dialog. The cancel button only closes it.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cytanix.app.R;

/**
 * 兑换窗口
 */
public final class ExchangeDialog2 extends Dialog implements View.OnClickListener {
	
	private ExchangeTypeCallback exchangeCallback;
	
	public ExchangeDialog2(Context context) {
		super(context, R.style.PicMenuDialog);
		this.setContentView(R.layout.yutang_exchange_dialog);
		
		findViewById(R.id.yutang_ex_gold).setOnClickListener(this);
		findViewById(R.id.yutang_ex_wood).setOnClickListener(this);
		findViewById(R.id.yutang_ex_earth).setOnClickListener(this);
		findViewById(R.id.yutang_ex_cancle).setOnClickListener(this);
		findViewById(R.id.yutang_ex_fire).setOnClickListener(this);
	}

	public void setExchangeCallback(ExchangeTypeCallback exchangeCallback) {
		this.exchangeCallback = exchangeCallback;
	}

	@Override
	public void onClick(View v) {
		// Button-to-code mapping: gold sends 0, wood 1, fire 3 and earth 4, and no button sends 2.
		// With a null callback the dialog is still dismissed.
		switch (v.getId()) {
		case R.id.yutang_ex_gold:
			if (exchangeCallback != null) {
				exchangeCallback.onTypeSelected(0);
			}
			dismiss();
			break;
			
		case R.id.yutang_ex_wood:
			if (exchangeCallback != null) {
				exchangeCallback.onTypeSelected(1);
			}
			dismiss();
			break;
			
		case R.id.yutang_ex_earth:
			if (exchangeCallback != null) {
				exchangeCallback.onTypeSelected(4);
			}
			dismiss();
			break;
			
		case R.id.yutang_ex_fire:
			if (exchangeCallback != null) {
				exchangeCallback.onTypeSelected(3);
			}
			dismiss();
			break;
			
		case R.id.yutang_ex_cancle:
			dismiss();
			break;
		}
	}
}
