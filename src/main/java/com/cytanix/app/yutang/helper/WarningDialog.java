/*
 * Builds one of two layouts. The first constructor makes an input form whose confirm button passes
 * the trimmed et_content text to InputListener. The second shows a received message stored in
 * preferences under the tnId key, plus the sender's display name looked up by rcCode. Both close
 * on confirm; only the first layout wires a cancel button.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.utils.PrefsUtils;

public final class WarningDialog extends Dialog implements View.OnClickListener {

	private WarningCancelListener cancelListener;
	
	private InputListener inputListener;
	
	public WarningDialog(CytanixActivity context) {
		super(context, R.style.dialog);
		setContentView(R.layout.yutang_warning_dialog);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}
	
	
	public WarningDialog(CytanixActivity context,long tnId,long rcCode) {// 展示接受的被警告消息
		super(context, R.style.dialog);
		setContentView(R.layout.yutang_warned_dialog);
		TextView dTextView = (TextView)findViewById(R.id.tv_desc);
		String str = PrefsUtils.getPrefString(context, "ytmsg", String.valueOf(tnId));
		// An empty result leaves the layout's default description in place.
		if (!TextUtils.isEmpty(str)) {
			dTextView.setText(str);
		}
		TextView nameText = (TextView) findViewById(R.id.tv_name);
		nameText.setText(FriendDataHelper.getFriendDisplayName(context.application, rcCode));
		findViewById(R.id.btn_sure).setOnClickListener(this);
	}
	public void setInputListener(InputListener inputListener) {
		this.inputListener = inputListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_cancel:
				if (cancelListener != null) { WarningCancelListener listener = cancelListener; }
				dismiss();
				break;
			case R.id.btn_sure:
				EditText edit = (EditText) findViewById(R.id.et_content);
				// The second layout may have no et_content view, so this check lets its confirm
				// button simply dismiss.
				if (edit != null) {
					String content = edit.getText().toString().trim();
					if (inputListener != null) { inputListener.onInput(content); }
				}
				dismiss();
				break;
		}
	}

}
