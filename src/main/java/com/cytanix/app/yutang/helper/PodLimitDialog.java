/*
 * Shows five option rows in a dialog. Tapping one maps it to an index, reports it to the
 * LimitSelectListener if one is set, then closes the dialog.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 选择限制选项的Dialog，把选中的序号回调给监听器
 *
 */
public final class PodLimitDialog extends Dialog implements View.OnClickListener {

	/**
	 * May stay null; a tap then still records the selection and closes the dialog.
	 */
	private LimitSelectListener listener;
	
	public PodLimitDialog(CytanixActivity activity) {
		super(activity, R.style.dialog);
		setContentView(R.layout.yt_pod_limit_new);
		noLayout = findViewById(R.id.rlyt_no);
		layout4 = findViewById(R.id.rlyt_4);
		layout5 = findViewById(R.id.rlyt_5);
		layout6 = findViewById(R.id.rlyt_6);
		layout7 = findViewById(R.id.rlyt_7);
		layout4.setOnClickListener(this);
		layout5.setOnClickListener(this);
		layout6.setOnClickListener(this);
		layout7.setOnClickListener(this);
		noLayout.setOnClickListener(this);
	}

	public final void setListener(LimitSelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void dismiss() {
		super.dismiss();
	}

	@Override
	public final void onClick(View v) {
		// Row to index: rlyt_no 0, rlyt_4 1, rlyt_5 2, rlyt_6 3, rlyt_7 4. The listener runs
		// before dismiss, so it runs while the dialog is still showing.
		switch (v.getId()) {
		case R.id.rlyt_no:
			selection = 0;
			if (listener != null) {
				listener.onLimitSelected(selection);
			}
			dismiss();
			break;
		case R.id.rlyt_4:
			selection = 1;
			if (listener != null) {
				listener.onLimitSelected(selection);
			}
			dismiss();
			break;
		case R.id.rlyt_5:
			selection = 2;
			if (listener != null) {
				listener.onLimitSelected(selection);
			}
			dismiss();
			break;
		case R.id.rlyt_6:
			selection = 3;
			if (listener != null) {
				listener.onLimitSelected(selection);
			}
			dismiss();
			break;
		case R.id.rlyt_7:
			selection = 4;
			if (listener != null) {
				listener.onLimitSelected(selection);
			}
			dismiss();
			break;
		// Closes without calling the listener.
		case R.id.app_iv_back:
			dismiss();
			break;
		}
	}
	
	private View noLayout,layout4,layout5,layout6,layout7;
	/**
	 * Last index picked here, 0 to 4; stays 0 until a row is tapped.
	 */
	private int selection;

}
