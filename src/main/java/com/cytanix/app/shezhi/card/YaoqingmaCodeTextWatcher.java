/*
 * Watches the invite-code field of YaoqingmaShengchengActivity and reacts after each edit. Based
 * on the code's length, it sets that activity's hint, error row, confirm button and days field. It
 * writes straight into the activity's package-visible fields, so those fields must be assigned
 * before the watcher is attached.
 */
package com.cytanix.app.shezhi.card;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cytanix.app.R;

/**
 * <p>
 * 标题: 邀请码说明
 * </p>
 * 
 */
final class YaoqingmaCodeTextWatcher implements TextWatcher {

	final YaoqingmaShengchengActivity activity;

	private YaoqingmaCodeTextWatcher(YaoqingmaShengchengActivity activity) {
		this.activity = activity;
	}

	YaoqingmaCodeTextWatcher(YaoqingmaShengchengActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Three cases by length. Empty shows the hint and locks both confirm and the days field.
		// One to four characters shows the code error. Five or more characters hides both and
		// unlocks them.
		int length = s.length();
		if (length == 0) {
			activity.hintText.setVisibility(View.VISIBLE);
			activity.hintText.requestFocus();

			activity.errorLayout.setVisibility(View.INVISIBLE);
			activity.okButton.setClickable(false);
			activity.daysEdit.setFocusable(false);
		} else if (length > 0 && length < 5) {

			activity.hintText.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.VISIBLE);
			activity.errorText.setText(R.string.yaoqingma_yqm_error);
			activity.okButton.setClickable(false);
			activity.daysEdit.setFocusable(false);
		} else {

			activity.hintText.setVisibility(View.GONE);
			activity.errorLayout.setVisibility(View.INVISIBLE);
			activity.okButton.setClickable(true);
			activity.daysEdit.setFocusable(true);
			// Needed because setFocusable(false) also clears focusable-in-touch-mode, so taps
			// could not focus the days field again without this line.
			activity.daysEdit.setFocusableInTouchMode(true);
		}

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
