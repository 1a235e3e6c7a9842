/*
 * Base TextWatcher for the delivery form. After each edit it stores the trimmed text and its
 * length for the subclass's validate, then shows the hint view for non-empty input and hides it
 * for empty input.
 */
package com.cytanix.app.yuzai.show;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

abstract class ValidatingWatcher implements TextWatcher {

	final YuzaiDeliveryActivity host;
	
	protected TextView view;
	protected String text;
	protected int length;
	
	public ValidatingWatcher(YuzaiDeliveryActivity activity, TextView view) {
		this.host = activity;
		this.view = view;
	}
	
	/**
	 * 对字段进行验证
	 */
	protected abstract void validate();

	@Override
	public void afterTextChanged(Editable s) {
		text = s.toString().trim();
		length = text.length();
		// validate still runs on empty text, so the name, postcode, street and phone watchers mark
		// an emptied field invalid even though its hint is hidden.
		if (length == 0) {
			validate();
			if (view.isShown()) {
				view.setVisibility(View.GONE);
			}
		} else {
			validate();
			if (!view.isShown()) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	
}
