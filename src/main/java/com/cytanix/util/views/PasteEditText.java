/*
 * EditText that replaces the paste menu action: clipboard text is converted by
 * ExpressionSpanHelper and inserted at the cursor. Other context menu items go to EditText
 * unchanged.
 */
package com.cytanix.util.views;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.cytanix.util.StringRes;
import com.cytanix.util.utils.ExpressionSpanHelper;

public class PasteEditText extends EditText {
	
	private final String tag = "PasteEditText";
	
	public PasteEditText(Context context) {
		super(context);
	}

	public PasteEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PasteEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean onTextContextMenuItem(int id) {
		if (id == android.R.id.paste) {
			// Inserts at the selection start; a selected range is kept, not replaced.
			int start = getSelectionStart();
			ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
			String paste = clip.getText().toString();
			Editable editable = getText();
			
			// The flag passed to the helper is whether the packageName string resource equals one
			// fixed package name.
			boolean isCytanix = getContext().getResources().getString(StringRes.packageName).equals("com.cytanix.app");
			editable.insert(start, ExpressionSpanHelper.buildExpressionSpannable(getContext(), paste, isCytanix, 1.0F));
			// Returning true marks the item handled, so the framework's own paste does not also
			// run.
			return true;
		}
		return super.onTextContextMenuItem(id);
	}
}
