/*
 * Shows a dialog with two deployment modes and reports the choice as an integer through
 * ModeSelectListener3: 0 for the rlyt_nor row and 1 for the rlyt_qun row. If constructed with
 * isComp true, picking mode 1 only shows a FishPopupDialog and the dialog stays open. Cancel just
 * dismisses.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 投放模式选择
 */

public final class AddFishModeDialog extends Dialog implements View.OnClickListener{

	private ModeSelectListener3 listener;

	/**
	 * Set once from the constructor's isComp flag; when true, mode 1 cannot be chosen.
	 */
	private boolean needFishCheck;

	private CytanixActivity activity;

	public AddFishModeDialog(CytanixActivity context, boolean isComp) {
		super(context, R.style.dialog);
		setContentView(R.layout.yutang_addfish_mode_dialog);
		needFishCheck = isComp;
		activity = context;
		findViewById(R.id.rlyt_cancle).setOnClickListener(this);
		findViewById(R.id.rlyt_nor).setOnClickListener(this);
		findViewById(R.id.rlyt_qun).setOnClickListener(this);
	}

	public void setModeListener(ModeSelectListener3 listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlyt_nor:
				if (listener != null) listener.onModeSelected(0);
				dismiss();
				 break;
			case R.id.rlyt_qun:
				if (needFishCheck) {
					FishPopupDialog alter = new FishPopupDialog(activity, "鱼塘剩鱼数小于100g才能转换为群模式", 0);
					alter.show();
					// Leaves without dismissing, so the user can still pick mode 0 or cancel.
					break;
				}
				if (listener != null) listener.onModeSelected(1);
				dismiss();
				break;
			case R.id.rlyt_cancle:
				dismiss();
				break;
		}
	}
}
