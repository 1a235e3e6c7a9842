package com.cytanix.app.circle.circlework.task;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Asks for the link a task carries (its address and title); confirming hands both to the listener. */
final class SetLinkDialog extends Dialog implements View.OnClickListener {

	interface OnLinkSetListener {
		void onLinkSet(String url, String title);
	}

	private final EditText urlEdit;
	private final EditText titleEdit;
	private OnLinkSetListener listener;

	SetLinkDialog(Context context) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		urlEdit = new EditText(context);
		urlEdit.setHint("链接地址");
		root.addView(urlEdit);
		titleEdit = new EditText(context);
		titleEdit.setHint("链接标题");
		root.addView(titleEdit);
		Button ok = new Button(context);
		ok.setText("确定");
		ok.setOnClickListener(this);
		root.addView(ok);
		setContentView(root);
	}

	void setListener(OnLinkSetListener listener) {
		this.listener = listener;
	}

	void reset() {
		urlEdit.setText("");
		titleEdit.setText("");
	}

	@Override
	public void onClick(View v) {
		String url = urlEdit.getText().toString().trim();
		if (url.length() == 0) {
			return;
		}
		dismiss();
		if (listener != null) {
			listener.onLinkSet(url, titleEdit.getText().toString().trim());
		}
	}
}
