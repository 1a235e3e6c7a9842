package com.cytanix.app.swipe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/** The message screen's menu: one entry, 清空消息, handed to the listener. */
class SwipeMessagePopup extends PopupWindow {

	SwipeMessagePopup(Context context, View.OnClickListener listener) {
		super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView clear = new TextView(context);
		clear.setText("清空消息");
		clear.setBackgroundColor(0xFFFFFFFF);
		clear.setOnClickListener(listener);
		setContentView(clear);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
