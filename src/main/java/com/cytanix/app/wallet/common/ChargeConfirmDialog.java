package com.cytanix.app.wallet.common;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.pool.listener.OnMapResultListener;

/**
 * Confirms a payment: to whom, the amount (yuan), for fish (type 3) the count, and the way paid
 * (name; null while none is chosen). Confirm goes to the listener under 662: with no way yet step 0
 * (choose one), else step 2 with the pay password typed (125).
 */
public class ChargeConfirmDialog extends Dialog {

	private OnMapResultListener listener;
	private final TextView targetText;
	final EditText pwdInput;
	final Button confirmButton;

	public ChargeConfirmDialog(Activity activity, final String name, double money, double amount, int fishCount, int type,
			boolean cancelable) {
		super(activity);
		setCancelable(cancelable);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		targetText = new TextView(activity);
		root.addView(targetText);
		TextView text = new TextView(activity);
		text.setText("¥" + WalletApi.formatMoney(amount) + (type == 3 ? "\n" + fishCount + "g" : "")
				+ (name == null ? "" : "\n" + name));
		root.addView(text);
		pwdInput = new EditText(activity);
		pwdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pwdInput.setVisibility(name == null ? View.GONE : View.VISIBLE);
		root.addView(pwdInput);
		confirmButton = new Button(activity);
		confirmButton.setText("确定");
		confirmButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					CytanixMap result = new CytanixMap();
					result.put(662, name == null ? 0L : 2L);
					if (name != null) {
						result.put(125, pwdInput.getText().toString());
					}
					listener.onResult(result);
				}
			}
		});
		root.addView(confirmButton);
		setContentView(root);
	}

	/** Whom the payment goes to. */
	public void setTargetName(String name) {
		targetText.setText(name);
	}

	public void setOnResultListener(OnMapResultListener listener) {
		this.listener = listener;
	}
}
