/*
 * Shows a confirmation dialog whose description text acts as a checkbox. CheckToggleListener flips
 * its tag and drawable and writes the state into checked. Confirming saves checked as the
 * canclenotice boolean in the ytmsg preferences, then calls confirmListener and dismisses. Cancel
 * only dismisses.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.utils.PrefsUtils;

public final class WaterDialog extends Dialog implements View.OnClickListener {

	private WaterCancelListener cancelListener;

	private WaterConfirmListener confirmListener;

	/**
	 * Package-private so CheckToggleListener can update it; starts false to match tag 0 and the
	 * unchecked drawable.
	 */
	boolean checked = false;

	public WaterDialog(CytanixActivity context) {
		super(context, R.style.dialog);
		setContentView(R.layout.yutang_water_dialog);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancle).setOnClickListener(this);

		TextView editText = (TextView) findViewById(R.id.tv_desc);
		Drawable undrawable = getContext().getResources().getDrawable(R.drawable.iv_yt_addcb);
		Drawable drawableRecord = getContext().getResources().getDrawable(R.drawable.iv_yt_addcb_press);
		editText.setCompoundDrawablesWithIntrinsicBounds(undrawable, null, null, null);
		// Tag 0 is the unchecked state CheckToggleListener reads on the first click.
		editText.setTag(0);
		editText.setOnClickListener(new CheckToggleListener(this, editText, drawableRecord, undrawable));
	}

	public void setCancelListener(WaterCancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setConfirmListener(WaterConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancle:
			if (cancelListener != null) {
				WaterCancelListener listener = cancelListener;
			}
			dismiss();
			break;
		case R.id.btn_sure:
			Context context = getContext();
			// Saved before the listener runs and the dialog closes; cancelling leaves the stored
			// value unchanged.
			PrefsUtils.putPrefBoolean("ytmsg", "canclenotice", checked, context);
			if (confirmListener != null) {
				confirmListener.onConfirm();
			}
			dismiss();
			break;
		}
	}

}
