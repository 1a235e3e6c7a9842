/*
 * Shows the clock dialog, which has a weight field and a message field with OK and cancel. OK
 * checks the weight, hides this dialog and builds a confirm prompt. The prompt's listeners either
 * pass the weight and message to the ClockDialogListener or show this dialog again. The watchers
 * and listeners read the package-visible activity, message field and listener. The confirm step
 * relies on this dialog's views keeping their text after dismiss.
 */
package com.cytanix.app.fishWood.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 佛钟鱼撞钟对话框
 */
public final class ClockDialog extends Dialog implements OnClickListener{
	
	private EditText et_input;
	EditText et_content;
	BaseActivity activity;
	
	ClockDialogListener listener;
	
	public ClockDialog(BaseActivity activity, ClockDialogListener listener) {
		super(activity, R.style.BaseDialogStyle);
		this.activity = activity;
		this.listener = listener;
		// Keeps the keyboard hidden when the dialog opens, and resizes the window when the
		// keyboard does show.
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		View view = View.inflate(activity, R.layout.woodfish_dialog_clock, null);
		setContentView(view);

		((ImageView) view.findViewById(R.id.iv_head)).setImageResource(R.drawable.yuxin_woodfish_icon_fozhongyu);
		((TextView) view.findViewById(R.id.tv_title)).setText("佛钟鱼");
		((TextView) view.findViewById(R.id.tv_tip)).setText("晨钟暮鼓 福慧双修");
		
		et_input = (EditText) view.findViewById(R.id.et_input);
		et_input.addTextChangedListener(new WeightWatcher(this));
		et_content = (EditText) view.findViewById(R.id.et_content);
		et_content.addTextChangedListener(new ClockContentWatcher(this));
		
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);
	}
	
	/**
	 * Empties both fields so that a reused dialog starts blank.
	 */
	public final void clearInputs() {
		et_content.setText("");
		et_input.setText("");
	}
	
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_ok:
			String inputStr = et_input.getText().toString().trim();
			// 未输入克数时默认50克
			int input = 50;
			if (inputStr.length() > 0) {
				input = Integer.valueOf(inputStr);
				if (input < 50) {
					activity.toastNow("输入的克数需要大于50克");
					return;
				} else if (input > 10000) {
					activity.toastNow("输入的克数最大为10000克");
					return;
				}
			}
			dismiss();
			final PromptDialog picker = new PromptDialog(activity, 1);
			picker.setScaledContentText("撞钟花费" + input + "克鱼将供养给法师");
			picker.setConfirmListener(new ClockSubmitListener(this, picker, input));
			picker.setCancelListener(new ClockCancelListener(this, picker));
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		}
	}
}
