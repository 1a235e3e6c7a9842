/*
 * Puts "+86" in front of the field's text once that text starts with 1 and StringHelper accepts it
 * as a phone number, then moves the cursor to the end.
 */
package com.cytanix.app.regist;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cytanix.util.yuyou.StringHelper;

final class PhoneCodePrefixWatcher implements TextWatcher {
	
	final Regist1stFragment f;
	
	private final EditText editText;
	
	public PhoneCodePrefixWatcher(Regist1stFragment f, EditText editText) {
		this.f = f;
		this.editText = editText;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		String str = s.toString();
		if(str.startsWith("1") && StringHelper.isPhoneNumber(str)){
			String prefixed = "+86"+str;
			// setText calls this watcher again, but the new text starts with "+", so the prefix is
			// added only once.
			editText.setText(prefixed);
			editText.setSelection(prefixed.length());
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
	
}
