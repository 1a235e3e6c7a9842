package com.cytanix.util.widget.utils;

import android.view.View;

/**
 * 类 名: DismissOnClickListener <br>
 * 描 述: 关闭 <br>
 */
final class DismissOnClickListener implements View.OnClickListener {
	
	/** 对话框对象 */
	final PromptDialog dialog;
	
	DismissOnClickListener(PromptDialog dialog) {
		
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		
		// Dismisses the dialog. This is the default cancel action set by bindCancelClick.
		dialog.dismiss();
	}

}
