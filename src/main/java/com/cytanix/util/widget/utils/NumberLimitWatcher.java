/*
 * Limits an EditText to whole numbers no greater than maxValue. The constructor forces numeric
 * input, and each change is parsed as a long. Text longer than 18 digits is cut to 18, a zero
 * value clears the field, and a value over maxValue loses its last character, with the cursor kept
 * in range and an optional toast.
 */
package com.cytanix.util.widget.utils;

import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * 文本框输入限制
 */
public final class NumberLimitWatcher implements TextWatcher  {
	
	final PromptDialog host;
	
	private int maxValue = 0;	// 最大值
	private EditText editText = null; // 文本框
	private boolean showToast; 	 // 是否显示toast
	private String toastText;	// toast文本
	
	public NumberLimitWatcher(PromptDialog promptDialog, int maxValue, EditText editText, boolean showToast, String toastText) {
		this.host = promptDialog;
		this.maxValue = maxValue; 
		this.editText = editText;
		this.showToast = showToast;
		this.toastText = toastText;
		// afterTextChanged parses every change as a number, so the field takes digits only.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text returns early, which also ends the nested call triggered by setText("")
		// below.
		if(TextUtils.isEmpty(s.toString())) {
			return;
		}
		
		String amountStr = s.toString();
		// 18 digits always fit in a long, whose maximum is about 9.2e18, so the parse below cannot
		// overflow; 19 digits could.
		if (amountStr.length() > 18) {
			String newStr = amountStr.substring(0, 18);
			editText.setText(newStr);
			Toast.makeText(host.getContext(), "输入的值过大", Toast.LENGTH_SHORT).show();
			return;
		} else {
			long amount = Long.parseLong(s.toString());
			// The nested callback from setText("") stops at the empty check. This call then
			// continues with amount 0, which passes the check below unless maxValue is negative.
			if (amount == 0) {
				editText.setText("");
			}
			
			if(amount > maxValue) {
				// Read before setText, because setText replaces the text and its selection.
				int selEndIndex = Selection.getSelectionEnd(s);
				String str = s.toString();
				// Drops the last character, not necessarily the one just typed. setText re-runs
				// this check, so a pasted value shrinks until it fits: with maxValue 100, "1500"
				// becomes "150" and then "15".
				String newStr = str.substring(0, str.length() - 1);
				editText.setText(newStr);
				Editable editable = editText.getText();
	
				// 新字符串的长度
				int newLen = editable.length();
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
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
