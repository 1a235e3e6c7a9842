/*
 * A single-field text dialog that shows itself as soon as it is built. DescriptionWatcher checks
 * its text and toggles the OK button through the package-private okButton, context and limitWarned
 * fields.
 */
package com.cytanix.app.yuquan.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;

public final class InputDialog extends Dialog {

	Context context;
	private EditText editText;
	private TextView cancelButton;
	boolean limitWarned;
	TextView okButton;

	public InputDialog(Context context) {
		super(context, R.style.BaseDialogStyle);
		// Resize mode keeps the field above the keyboard, and the keyboard is not opened
		// automatically when the dialog appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.yuquan_promptdialog_edit);
		this.context = context;
		editText = (EditText) findViewById(R.id.et_content);
		okButton = (TextView) findViewById(R.id.btn_ok);
		cancelButton = (TextView) findViewById(R.id.btn_cancel);
		// The watcher field is assigned by its initializer before this constructor body runs, so
		// it is not null here.
		editText.addTextChangedListener(watcher);
		show();
	}

	/**
	 * Returns the trimmed text, or "" when the field was not found.
	 */
	public final String getText() {
		return editText == null ? "" : editText.getText().toString().trim();
	}

	public final void setOkClickListener(View.OnClickListener listener) {
		if (okButton != null)
			okButton.setOnClickListener(listener);
	}

	/**
	 * text must be non-null, because its length is used to place the cursor at the end.
	 */
	public final void setText(String text) {
		if (editText != null) {
			editText.setText(text);
			editText.setSelection(text.length());
		}
	}

	public final void setCancelClickListener(View.OnClickListener listener) {
		if (okButton != null)
			cancelButton.setOnClickListener(listener);
	}

	//behaviors
	private TextWatcher watcher = new DescriptionWatcher(this);

}
