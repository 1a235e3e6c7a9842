package com.cytanix.app.invitefriend;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.zxing.CaptureResultUtil;
import com.cytanix.app.zxing.activity.QrCodeEncoder;

/** The user's own code to be scanned by a friend: the account's QR code, with the invite number under it. */
final class MyScanDialog extends Dialog {

	MyScanDialog(Activity activity, long inviteNumber) {
		super(activity);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		ImageView codeView = new ImageView(activity);
		long account = BaseApp.getApplication().getAccountCode();
		codeView.setImageBitmap(QrCodeEncoder.encodeAsBitmap(activity, CaptureResultUtil.getAccountContent(account, account), 2));
		layout.addView(codeView);
		TextView numberView = new TextView(activity);
		numberView.setText(String.valueOf(inviteNumber));
		layout.addView(numberView);
		setContentView(layout);
	}
}
