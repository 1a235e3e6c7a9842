package com.cytanix.app.shezhi.result;

import android.text.Editable;
import android.text.TextWatcher;

import com.cytanix.util.utils.DateUtils;

final class CharLimitWatcher implements TextWatcher {
	
	final FacespotResultFlowerActivity activity;

	CharLimitWatcher(FacespotResultFlowerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// position from which the text exceeds the limit, or 0 if it fits
		String whole = s.toString();
		String trimmed = whole.trim();
		int text = DateUtils.getIndexByRoundedWidth(trimmed, 50);
		if(text > 0)
		{
			// Cuts everything from the index on. The index is measured on trimmed text and shifted
			// by the leading whitespace of the Editable. Changing s here calls afterTextChanged again.
			s.delete(text + whole.indexOf(trimmed), s.length());
			activity.toastNow("输入的字数限制为50字");
		}
	}

}
