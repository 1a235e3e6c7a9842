/*
 * Caps an EditText's content at maxLength, measured as trimmed characters or, in byte mode, as
 * DateUtils display width. On overflow it cuts the text, puts the cursor back within the new
 * length and can show a toast.
 */
package com.cytanix.util.widget.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.cytanix.util.utils.DateUtils;

/**
 * 文本框输入限制
 */
public final class LengthLimitWatcher implements TextWatcher  {
	
	/**
	 * Used only to supply the context for the toast.
	 */
	final PromptDialog host;
	
	private int maxLength = 0;	// 最大长度
	private EditText editText = null; // 文本框
	private boolean showToast; 	 // 是否显示toast
	private String toastText;	// toast文本
	private boolean byteMode;// 字节模式，默认为字符模式
	
	public LengthLimitWatcher(PromptDialog promptDialog, int maxLength, EditText editText, boolean showToast, String toastText, boolean byteMode) {
		this.host = promptDialog;
		this.maxLength = maxLength; 
		this.editText = editText;
		this.showToast = showToast;
		this.toastText = toastText;
		this.byteMode = byteMode;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int length = 0;
		if(byteMode) {
			// Trimming means leading and trailing spaces are not counted, but the cut below works
			// on the untrimmed string. For example, with maxLength 3, the text "  abcd" measures 4
			// and is cut to "  a".
			length = DateUtils.getDisplayWidth(s.toString().trim());
		} else {
			length = s.toString().trim().length();
		}
		
		if(length > maxLength) {
			// Read before setText, because setText replaces the text together with its selection.
			int selEndIndex = Selection.getSelectionEnd(s);
			String str = s.toString();
			// Computed in both modes but used only as the end index for the byte-mode cut.
			int byteIndex = DateUtils.getIndexByDisplayWidth(str, maxLength);
			String newStr = str;
			
			if(byteMode) {
				newStr = str.substring(0, byteIndex);
			} else {
				newStr = str.substring(0, maxLength);
			}
			
			// setText fires afterTextChanged again. In character mode the cut text's trimmed
			// length is at most maxLength, so that nested call changes nothing.
			editText.setText(newStr);
			Editable editable = editText.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// Clamps the old cursor to the shorter text; for example, a cursor at 10 with text cut
			// to 8 characters lands at 8.
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
			
			if(showToast) {
				Toast.makeText(host.getContext(), toastText, Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
