package com.cytanix.app.setup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.zxing.CaptureResultUtil;
import com.cytanix.app.zxing.activity.QrCodeEncoder;

/** Shows the QR code of an account (the account content the scanner reads); a tap closes it. */
public class QrCodeDialog extends Dialog {

	private final ImageView codeView;

	public QrCodeDialog(Context context) {
		super(context);
		codeView = new ImageView(context);
		codeView.setBackgroundColor(Color.WHITE);
		codeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(codeView);
	}

	public void showCode(long code) {
		codeView.setImageBitmap(QrCodeEncoder.encodeAsBitmap(getContext(),
				CaptureResultUtil.getAccountContent(code, BaseApp.getApplication().getAccountCode()), 2));
		show();
	}
}
