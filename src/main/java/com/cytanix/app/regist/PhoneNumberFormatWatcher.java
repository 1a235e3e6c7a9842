/*
 * Keeps a phone field in groups of 3, 4 and 4 digits separated by spaces, as in "123 4567 8901".
 * beforeTextChanged saves the old length so that onTextChanged appends a space only while the text
 * grows to 3 or 8 characters. afterTextChanged repairs spacing after edits in the middle and
 * cancels the given toast once 11 digits are present. Any exception raised while reformatting is
 * caught and dropped.
 */
package com.cytanix.app.regist;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

final class PhoneNumberFormatWatcher implements TextWatcher {
	
	final Regist1stFragment f;
	
	private final EditText editText;
	private Toast toast;
	private int lastLength;
	
	public PhoneNumberFormatWatcher(Regist1stFragment f, EditText editText, Toast toast) {
		this.f = f;
		lastLength = 0;
		this.editText = editText;
		this.toast = toast;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		try {
			// 长度在3到8之间，3位数之后没空格
			if (s.length() > 3 && s.length() < 8 && s.charAt(3) != ' ') {
				String str = s.toString().replaceAll(" ", "");
				if(str.length() >= 3){ //正常拔掉一位应该是不会小于3的
					StringBuffer stringBuffer = new StringBuffer(str);
					stringBuffer.insert(3, " ");
					editText.setText("");
					editText.append(stringBuffer);	
				}
			}

			// 长度大于8，7位数之后没空格
			if (s.length() > 8 && s.charAt(8) != ' ') {
				String str = s.toString().replaceAll(" ", "");
				if(str.length() >= 8){ //正常拔掉一位应该是不会小于8的
					StringBuffer stringBuffer = new StringBuffer(str);
					stringBuffer.insert(3, " ");
					stringBuffer.insert(8, " ");
					editText.setText("");
					editText.append(stringBuffer);	
				}
			}

			// 长度为13时重新整理空格
			if (s.length() == 13) {
				// newStr is the text from one position before the cursor up to the selection end,
				// without spaces. It must be non-empty before the digits are respaced below.
				int start = editText.getSelectionStart();
				int end = editText.getSelectionEnd();
				String newStr = s
						.toString()
						.substring(start - 1, end)
						.replace(" ", "");
				
				String str = s.toString().trim().replaceAll(" ", "");
				String msg = "newStr:" + newStr.length();
				if(str.length() != 11 && str.length() != 0 && newStr.length() > 0){
					msg = "s:" + str;
					StringBuffer stringBuffer = new StringBuffer(str);
					if (str.length() > 3) {
						stringBuffer.insert(3, " ");
					}
					if (str.length() > 8) {
						stringBuffer.insert(8, " ");
					}
					editText.setText("");
					editText.append(stringBuffer);
				}
				// Once a full 11-digit number is present, the hint toast is dismissed.
				if(str.length() == 11){
					if(toast != null){
						toast.cancel();
					}
				}
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastLength = s.length();
	}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// 已经是3位，且历史长度没有当前的长（按拔键长度一直为3）做填空格操作
		if (s.length() == 3 && lastLength < s.length()) {
			editText.append(" ");
		}
		if (s.length() == 8 && lastLength < s.length()) {
			editText.append(" ");
		}
	}
}
