package com.cytanix.util.widget.utils;

import android.view.View;

/**
 * 类 名: CloseOnClickListener <br>
 * 描 述: 关闭 <br>
 */
final class CloseOnClickListener implements View.OnClickListener {
	
	/** 对话框对象 */
	final PromptDialog dialog;
	
	CloseOnClickListener(PromptDialog dialog) {
		
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Dismisses the dialog. This is the default confirm action set by bindConfirmClick.
		dialog.dismiss();
	}
}
