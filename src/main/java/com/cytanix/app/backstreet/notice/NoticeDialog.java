package com.cytanix.app.backstreet.notice;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/** Preview of a notice's picture: the image at the given URL; a tap closes it. */
final class NoticeDialog extends Dialog {

	NoticeDialog(Context context, String picUrl) {
		super(context, R.style.BaseDialogStyle);
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(imageView);
		ImageLoader.getInstance().displayImage(picUrl, imageView);
	}
}
