package com.cytanix.app.awawds.template;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** The fish per winner as typed, held at the award's most; the total follows. */
final class FishInputWatcher implements TextWatcher {

	final AwardSendActivity activity;
	final EditText edit;
	final int max;

	FishInputWatcher(AwardSendActivity activity, EditText edit, int max) {
		this.activity = activity;
		this.edit = edit;
		this.max = max;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int value;
		try {
			value = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			value = 0;
		}
		if (value > max) {
			activity.toast("颁发鱼数不能大于" + max);
			edit.setText(String.valueOf(max));
			edit.setSelection(edit.getText().length());
			return;
		}
		activity.perFishNum = value;
		activity.updateSumText();
	}
}
