/*
 * TextWatcher that limits an EditText by display width, measured by DateUtils.getDisplayWidth,
 * instead of by character count. When the input goes over the limit, it cuts the text, puts the
 * cursor back as near as it can and shows a toast through the activity.
 */
package com.cytanix.app.yuxin;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.cytanix.util.utils.DateUtils;

/**
 * 输入限制长度
 */
public final class MaxLengthTextWatcher implements TextWatcher {
	final PlayAudioEditActivity activity;
	
	private int maxLength = 0;
	private EditText editText = null;
	private String toastMessage;

	public MaxLengthTextWatcher(PlayAudioEditActivity activity, EditText editText, int maxLength, String toastMessage) {
		this.activity = activity;
		this.maxLength = maxLength;
		this.editText = editText;
		this.toastMessage = toastMessage;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Width is measured on trimmed text, so spaces at either end don't count toward the limit,
		// but the cut below works on the untrimmed string.
		int length = DateUtils.getDisplayWidth(editable.toString().trim());
		if (length > maxLength) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			int index = DateUtils.getIndexByDisplayWidth(str, maxLength);
			String newStr = str.substring(0, index);
			// setText runs afterTextChanged again with the shorter text and replaces the Editable,
			// so the text is fetched again before the selection is set.
			editText.setText(newStr);
			editable = editText.getText();
			int newLen = editable.length();
			// The old cursor end is clamped to the new length. For example, a cursor at 12 in text
			// cut to 10 characters lands at 10.
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			Selection.setSelection(editable, selEndIndex);
			activity.toast(toastMessage);
		}
	}
}
