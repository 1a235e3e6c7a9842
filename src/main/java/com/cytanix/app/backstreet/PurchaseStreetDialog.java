package com.cytanix.app.backstreet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the price of a street (PURCHASE_TYPE_LEASE_STREET) or a shop (PURCHASE_TYPE_LEASE) with the
 * calculation link, a buy button and, for a street, a free entry. It pays nothing itself: each button
 * goes to the BuyListener. Rechargeable adds the note that the balance is short.
 */
public class PurchaseStreetDialog extends Dialog implements View.OnClickListener {

	public static final int PURCHASE_TYPE_LEASE = 0;
	public static final int PURCHASE_TYPE_LEASE_STREET = 1;

	final int type;
	long price;
	BuyListener buyListener;
	final TextView priceTv;
	final TextView calcTv;
	final TextView rechargeTv;
	final Button buyBtn;
	final Button freeBtn;

	public PurchaseStreetDialog(Context context, int type) {
		super(context);
		this.type = type;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		priceTv = new TextView(context);
		calcTv = new TextView(context);
		rechargeTv = new TextView(context);
		rechargeTv.setText("余额不足，请先充值");
		rechargeTv.setVisibility(View.GONE);
		buyBtn = new Button(context);
		buyBtn.setText("购买");
		freeBtn = new Button(context);
		freeBtn.setText("免费入驻");
		freeBtn.setVisibility(type == PURCHASE_TYPE_LEASE_STREET ? View.VISIBLE : View.GONE);
		root.addView(priceTv);
		root.addView(calcTv);
		root.addView(rechargeTv);
		root.addView(buyBtn);
		root.addView(freeBtn);
		calcTv.setOnClickListener(this);
		buyBtn.setOnClickListener(this);
		freeBtn.setOnClickListener(this);
		setContentView(root);
	}

	public void showPrice(String text) {
		priceTv.setText(text);
	}

	public void purchaseStreetCaculateText(String text) {
		calcTv.setText(text);
	}

	public void setRechargeable(boolean rechargeable) {
		rechargeTv.setVisibility(rechargeable ? View.VISIBLE : View.GONE);
	}

	public void setBuyListener(BuyListener listener) {
		buyListener = listener;
	}

	@Override
	public void onClick(View v) {
		if (buyListener == null)
			return;
		if (v == calcTv)
			buyListener.onBuyShowCalc(this, price);
		else if (v == freeBtn)
			buyListener.onFreeEntry(this, price);
		else if (type == PURCHASE_TYPE_LEASE_STREET)
			buyListener.onStreetConfirm(this, price);
		else
			buyListener.onBuyConfirm(this, price);
	}
}
