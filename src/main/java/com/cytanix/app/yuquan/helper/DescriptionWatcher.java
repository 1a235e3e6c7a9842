/*
 * Enforces a limit of 140 on the input dialog's text, measured by DateUtils.getDisplayWidth. Over
 * the limit it disables the dialog's OK button and warns once by toast.
 */
package com.cytanix.app.yuquan.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.cytanix.util.utils.DateUtils;

final class DescriptionWatcher implements TextWatcher {

	final InputDialog dialog;

	DescriptionWatcher(InputDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void afterTextChanged(Editable e) {
		// A width of 141 disables OK; going back to 140 or less enables it again.
		if (DateUtils.getDisplayWidth(e.toString()) > 140) {
			// Nothing in this class clears the flag, so the toast appears at most once per dialog.
			if (!dialog.limitWarned) {
				dialog.limitWarned = true;
				Toast.makeText(dialog.context, "图片的描述不能超过140个字", Toast.LENGTH_LONG).show();
			}
			if (dialog.okButton != null)
				dialog.okButton.setClickable(false);
		} else {
			if (dialog.okButton != null)
				dialog.okButton.setClickable(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
