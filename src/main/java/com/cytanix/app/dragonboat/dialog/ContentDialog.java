package com.cytanix.app.dragonboat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.cytanix.app.R;

/** Shows a text handed back by another screen (RequestCode.CONTENT); a tap outside closes it. */
public class ContentDialog extends Dialog {

	public ContentDialog(Context context, String content) {
		super(context, R.style.BaseDialogStyle);
		TextView view = new TextView(context);
		view.setBackgroundColor(Color.WHITE);
		view.setText(content);
		setContentView(view);
		setCanceledOnTouchOutside(true);
	}
}
