/*
 * Help dialog for the section's entry screen. It uses the base dialog style and keeps the soft
 * keyboard hidden. The OK button dismisses the dialog, and the other view shows a toast through
 * the owning activity.
 */
package com.cytanix.app.yupolice.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public final class HelpDialog extends Dialog implements View.OnClickListener{

	private CytanixActivity activity;

	public HelpDialog(CytanixActivity activity) {
		super(activity, R.style.BaseDialogStyle);
		// Kept so a click can call the activity's toast method, which a plain Dialog does not
		// have.
		this.activity = activity;
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(R.layout.yujing_dialog_help);
		
		this.findViewById(R.id.btn_ok).setOnClickListener(this);
		this.findViewById(R.id.tv_gongyue).setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_ok:
			this.dismiss();
			break;
		case R.id.tv_gongyue:
			activity.toast("跳转网页查看");
			break;
		}
	}
}
