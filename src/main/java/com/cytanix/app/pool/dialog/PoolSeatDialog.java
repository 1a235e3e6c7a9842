package com.cytanix.app.pool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

/** Tells the user a seat was taken: a title, a text and an OK button. */
public class PoolSeatDialog extends Dialog implements View.OnClickListener {

	public PoolSeatDialog(Context context) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.dialog_pool_seat);
		findViewById(R.id.pool_dialog_ok_tv).setOnClickListener(this);
	}

	public void setTitleText(String title) {
		((TextView) findViewById(R.id.pool_dialog_title_tv)).setText(title);
	}

	public void setContentText(String content) {
		((TextView) findViewById(R.id.pool_dialog_content_tv)).setText(content);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
