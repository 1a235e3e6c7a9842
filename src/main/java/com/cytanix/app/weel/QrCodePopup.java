package com.cytanix.app.weel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.cytanix.app.zxing.activity.QrCodeEncoder;

/**
 * The QR code of a fish asset: it carries the entity, the member and the code's type
 * ("entity:member:type"). A tap closes it.
 */
public class QrCodePopup extends PopupWindow {

	public QrCodePopup(Activity activity, long entity, long member, int type) {
		super(new ImageView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		ImageView image = (ImageView) getContentView();
		image.setBackgroundColor(Color.WHITE);
		image.setImageBitmap(QrCodeEncoder.encodeAsBitmap(activity, entity + ":" + member + ":" + type, 1));
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}
}
