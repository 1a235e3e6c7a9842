/*
 * Translucent dialog for entering short text. Submit checks the trimmed input, then starts network
 * request 2 with a PasteWordCallback. A submitting flag blocks repeat sends until that callback
 * clears it. Clicking the rlyt_main view dismisses the dialog. A TextLimitWatcher caps the input
 * and updates the counter, and show() empties text left from before.
 */
package com.cytanix.app.yuxin.calendar;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.StringHelper;

public final class PasteWordDialog extends Dialog implements View.OnClickListener {

	private EditText inputText;//输入的文本
	TextView countView;
	
	private BaseActivity activity;
	public PasteWordDialog(BaseActivity activity) {
		super(activity, android.R.style.Theme_Translucent_NoTitleBar);
		this.activity = activity;
		// The keyboard starts hidden, and the window resizes around it once it shows.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setContentView(R.layout.yuxin_dialog_pasteword);
		
		inputText = (EditText) findViewById(R.id.et_text);
		countView = (TextView) findViewById(R.id.tv_num);
		
		findViewById(R.id.btn_submit).setOnClickListener(this);
		findViewById(R.id.rlyt_main).setOnClickListener(this);
		inputText.addTextChangedListener(new TextLimitWatcher(this));
	}

	/**
	 * Set just before a send and cleared only by PasteWordCallback.
	 */
	boolean submitting;
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			String text = inputText.getText().toString();
			String trimText = text.trim();
			// Blank input only shows a toast and leaves the flag untouched.
			if (StringHelper.isBlank(trimText)) {
				this.activity.toastNow("请输入文字");
				return;
			}
			
			if (!submitting) {
				submitting = true;
				activity.startNet(2, new PasteWordCallback(this));
			}
			break;
		case R.id.rlyt_main:
			dismiss();
			break;
		default:
			break;
		}
	}
	
	@Override
	public final void show() {
		// Text is cleared only when its trimmed length is above 0, so input that is only
		// whitespace stays.
		String txt = inputText.getText().toString().trim();
		if (txt.length() > 0) {
			inputText.setText("");
		}
		super.show();
	}
	
}
