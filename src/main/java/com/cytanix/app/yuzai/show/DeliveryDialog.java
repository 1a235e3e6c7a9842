/*
 * Confirmation dialog for a delivery address. fillFields copies the trimmed inputs from the
 * delivery activity into the dialog's fields and views, and the OK button passes those stored
 * values to the activity's delivery task. fillFields is expected to run before OK is pressed;
 * otherwise OK passes null strings and postcode 0.
 */
package com.cytanix.app.yuzai.show;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * 确认配送地址的对话框
 */
final class DeliveryDialog extends Dialog implements View.OnClickListener {

	final YuzaiDeliveryActivity activity;
	
	TextView nameView;
	TextView telView;
	TextView addressView;
	TextView areaView;
	
	String name;
	String tel;
	String address;
	int postcode;
	
	public DeliveryDialog(YuzaiDeliveryActivity activity, Context context) {
		super(context, R.style.BaseDialogStyle);
		this.activity = activity;
		setContentView(R.layout.yuzai_dialog_delivery);
		nameView = (TextView) findViewById(R.id.tv_name);
		telView = (TextView) findViewById(R.id.tv_tel);
		addressView = (TextView) findViewById(R.id.tv_address);
		areaView = (TextView) findViewById(R.id.tv_area);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	/**
	 * 从输入框读取地址信息并显示
	 */
	static void fillFields(DeliveryDialog dialog) {
		dialog.name = dialog.activity.nameInput.getText().toString().trim();
		dialog.tel = dialog.activity.telInput.getText().toString().trim();
		// The region text from diquText is joined directly to the street input, with no separator.
		dialog.address = dialog.activity.diquText.getText().toString().trim() + dialog.activity.addressInput.getText().toString().trim();
		// PostcodeWatcher lets only 6 digits through. The number drops leading zeros, e.g. "010000"
		// is sent as 10000, so the dialog shows the text as typed.
		String code = dialog.activity.postcodeInput.getText().toString().trim();
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text.
		dialog.postcode = Integer.parseInt(code);
		dialog.nameView.setText(dialog.name);
		dialog.telView.setText(dialog.tel);
		dialog.addressView.setText(dialog.address);
		dialog.areaView.setText(code);
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			// The dialog closes first, and the task gets the values from the last fillFields call.
			dismiss();
			activity.startDeliveryTask(name, address, tel, postcode);
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

}
