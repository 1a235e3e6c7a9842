/*
 * A plain Dialog with a public confirmed flag, which ShareDismissListener reads once the dialog
 * closes.
 */
package com.cytanix.app.yuquan.image;

import android.app.Dialog;
import android.content.Context;

/**
 * 确认窗口
 */
public final class ConfirmDialog extends Dialog {

	public boolean confirmed;

	protected ConfirmDialog(Context context) {
		super(context);
	}

}
