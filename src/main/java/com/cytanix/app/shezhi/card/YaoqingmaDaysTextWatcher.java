/*
 * Watches the days field of YaoqingmaShengchengActivity. After each edit it keeps the error row
 * hidden and lets the confirm button take clicks only while the field holds text. Range checks on
 * the number happen in the activity's onClick.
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
final class YaoqingmaDaysTextWatcher implements TextWatcher {
	
	final YaoqingmaShengchengActivity activity;

	private YaoqingmaDaysTextWatcher(YaoqingmaShengchengActivity activity) {
		this.activity = activity;
	}

	YaoqingmaDaysTextWatcher(YaoqingmaShengchengActivity activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		int length = s.length();
		if (length == 0) {
			activity.errorLayout.setVisibility(View.INVISIBLE);
			activity.okButton.setClickable(false);
		} else if (length > 0) {
			activity.errorLayout.setVisibility(View.INVISIBLE);
			activity.errorText.setText(R.string.yaoqingma_yqm_error);
			activity.okButton.setClickable(true);
		} else {
			activity.errorLayout.setVisibility(View.INVISIBLE);
			activity.okButton.setClickable(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
