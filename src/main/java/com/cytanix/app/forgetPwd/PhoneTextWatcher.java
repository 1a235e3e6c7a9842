/*
 * Keeps a phone field in the 3-4-4 form "xxx xxxx xxxx". onTextChanged adds a space as typing
 * reaches 3 or 8 characters, and afterTextChanged rebuilds the spacing when index 3 or 8 holds
 * something other than a space. Each rebuild calls setText and append, which runs this watcher
 * again on the new text.
 */
package com.cytanix.app.forgetPwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class PhoneTextWatcher implements TextWatcher {
	final ForgetPwd1stFragment fragment;
	/**
	 * Length before the current edit, set in beforeTextChanged; a space is appended only when the
	 * text grew, so deleting back to 3 or 8 characters adds none.
	 */
	private int lastLength;
	private final EditText edt;

	public PhoneTextWatcher(ForgetPwd1stFragment fragment, EditText edt) {
		this.fragment = fragment;
		lastLength = 0;
		this.edt = edt;
	}

	public final void afterTextChanged(Editable s) {
		try {
			// For 4 to 7 characters with no space at index 3, spaces are stripped and one is
			// reinserted after three digits: "1234" becomes "123 4".
			if (s.length() > 3 && s.length() < 8 && s.charAt(3) != ' ') {
				String str = s.toString();
				str = str.replaceAll(" ", "");
				if (str.length() >= 3) {
					StringBuffer sb = new StringBuffer(str);
					sb.insert(3, " ");
					edt.setText("");
					edt.append(sb);
				}
			}
			// Beyond 8 characters with index 8 not a space, both spaces are reinserted: "123
			// 456789" is stripped to "123456789" and becomes "123 4567 89".
			if (s.length() > 8 && s.charAt(8) != ' ') {
				String str = s.toString();
				str = str.replaceAll(" ", "");
				if (str.length() >= 8) {
					StringBuffer sb = new StringBuffer(str);
					sb.insert(3, " ");
					sb.insert(8, " ");
					edt.setText("");
					edt.append(sb);
				}
			}
			// At full length (11 digits plus 2 spaces) the slice from one before the cursor to the
			// selection end is checked; if the digit count is not 11, the text is rebuilt from its
			// digits alone.
			if (s.length() == 13) {
				int selectionStart = edt.getSelectionStart();
				int selectionEnd = edt.getSelectionEnd();

				String newStr = s.toString().substring(selectionStart - 1, selectionEnd).replace(" ", "");
				String str = s.toString().trim().replaceAll(" ", "");
				String msg = "newStr:" + newStr.length();
				if (str.length() != 11 && str.length() != 0 && newStr.length() > 0) {
					msg = "s:" + str;
					StringBuffer sb = new StringBuffer(str);
					if (str.length() > 3) {
						sb.insert(3, " ");
					}
					if (str.length() > 8) {
						sb.insert(8, " ");
					}
					edt.setText("");
					edt.append(sb);
				}
			}
		} catch (Exception e) {
			String msg = "Exception:" + e;
		}
	}

	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		lastLength = s.length();
	}

	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		if (s.length() == 3 && lastLength < s.length()) {
			edt.append(" ");
		}
		if (s.length() == 8 && lastLength < s.length()) {
			edt.append(" ");
		}
	}

}
