/*
 * Limits a text field to maxLength characters and clears the shared error line on every edit.
 * onTextChanged removes the error text and icon, and afterTextChanged cuts overlong text, keeps
 * the cursor inside it and may show a toast. The cut is written back through editText, so that
 * field must be the one this watcher is attached to.
 */
package com.cytanix.app.regist;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public final class NicknameLengthWatcher implements TextWatcher {
	
	final Regist2stFragment f;
	
	private EditText editText = null;
	private int maxLength = 0;
	private String toastMessage;
	private final TextView textView;
	private boolean showToast;
	
	public NicknameLengthWatcher(Regist2stFragment f, TextView textView, int maxLength, EditText editText, boolean showToast, String toastMessage) {
		this.f = f;
		this.maxLength = maxLength;
		this.editText = editText;
		this.showToast = showToast;
		this.toastMessage = toastMessage;
		this.textView = textView;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		textView.setText("");
		textView.setCompoundDrawables(null, null, null, null);
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Longer text is cut to its first maxLength characters. With a limit of 8, pasting 10
		// characters keeps the first 8.
		if ( s.length() > maxLength ) {
			int selEndIndex = Selection.getSelectionEnd(s);
			String str = s.toString();
			//截取到最大长度
			String newStr = str.substring(0, maxLength);
			// setText runs this watcher again, but the new text is exactly maxLength long, so the
			// second pass changes nothing.
			editText.setText(newStr);
			s = editText.getText();
			//光标位置不超过新文本长度
			int newLen = s.length();
			// Selection.setSelection cannot take a position past the end of the text. A cursor at
			// 10 after trimming to 8 therefore moves to 8.
			if (selEndIndex > newLen) {
				selEndIndex = s.length();
			}
			Selection.setSelection(s, selEndIndex);
			// When enabled, a toast shows each time the limit is exceeded.
			if(showToast){
				Toast.makeText(f.activity, toastMessage, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
