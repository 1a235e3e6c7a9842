package com.cytanix.app.friend.picture;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * A one-picture guide over a screen: a tap closes it. type names the guide, account its user (the
 * screens keep whether it was seen).
 */
public class GuideDialog {

	private final PopupWindow popupWindow;
	private final ImageView imageView;

	public GuideDialog(Activity activity, int type, long account) {
		imageView = new ImageView(activity);
		popupWindow = new PopupWindow(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	public void setImage(int resId) {
		imageView.setImageResource(resId);
	}

	public PopupWindow getPopupWindow() {
		return popupWindow;
	}
}
