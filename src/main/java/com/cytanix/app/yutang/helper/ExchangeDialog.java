/*
 * Dialog for entering a quantity to exchange. An ExchangeNumberWatcher on the input field keeps
 * exchangeCount in step with the text and caps it at maxCount. The confirm button hands that count
 * to the ExchangeConfirmListener. The watcher reads and writes numberEdit, exchangeCount and
 * maxCount directly, so those fields stay package-private.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * dialog
 */
public final class ExchangeDialog extends Dialog implements android.view.View.OnClickListener {
	
	//点击确定按钮，并且选择你的结果
	private ExchangeConfirmListener	confirmListener;
	//点击取消按钮时的监听
	private ExchangeCancelListener	cancelListener;
	EditText						numberEdit;
	/**
	 * Zero means there is no valid entry, and confirm refuses to proceed while it is zero.
	 */
	int		exchangeCount;
	int		maxCount						= 0;
	private TextWatcher numberWatcher		= new ExchangeNumberWatcher(this);

	public ExchangeDialog(CytanixActivity activity, int flag) {
		super(activity, R.style.dialog);
		// flag is the upper limit that the watcher clamps entries to.
		maxCount = flag;
		setContentView(R.layout.yutang_exchange_edit_dialog);
		this.findViewById(R.id.btn_sure).setOnClickListener(this);
		this.findViewById(R.id.btn_cancel).setOnClickListener(this);
		numberEdit = (EditText) this.findViewById(R.id.et_number);
		numberEdit.addTextChangedListener(numberWatcher);
	}
	
	
	<T> void showToast(T msg) {
		Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
	}

	public final void setConfirmListener(ExchangeConfirmListener callback) {
		confirmListener = callback;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sure:
			// Empty input leaves the count at 0, so the dialog stays open and shows a prompt
			// instead of confirming nothing.
			if(0 == exchangeCount) {
				showToast("请输入要兑换的数量");
				break;
			}
			if (null != confirmListener) {
				confirmListener.onConfirm(exchangeCount);
			}
			dismiss();
			break;
		case R.id.btn_cancel:
			if (null != cancelListener) {
				ExchangeCancelListener listener = cancelListener;
			}
			dismiss();
			break;
		default:
			break;
		}
	}
}
