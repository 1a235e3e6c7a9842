package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.utils.DateUtils;

/**
 * Dialog for choosing how many units to spend on a repair, starting at 1 for 5 minutes. Plus and
 * minus step the count, RepairCountWatcher corrects typed values, and confirm hands the count to
 * RepairCallback before dismissing.
 */
public final class RepairDialog extends Dialog implements View.OnClickListener {
	
	private RepairCallback callback;
	
	private CytanixActivity context;
	
	TextWatcher watcher = new RepairCountWatcher(this);
	
	TextView priceText;
	
	EditText countInput;
	
	/**
	 * Package-private so the watcher can read them. available comes from count and limit from max;
	 * both paths cap at whichever is smaller.
	 */
	int available;
	int limit;
	
	public RepairDialog(CytanixActivity context, int count, int max) {
		super(context, R.style.dialog);
		this.context = context;
		setContentView(R.layout.yutang_repair_dialog);
		this.limit = max;
		this.available = count;
		priceText = (TextView) findViewById(R.id.tv_price);
		countInput = (EditText) findViewById(R.id.et_number);
		findViewById(R.id.btn_plus).setOnClickListener(this);
		findViewById(R.id.btn_minus).setOnClickListener(this);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		priceText.setText("5分钟");
		countInput.setText("1");
		countInput.setSelection(countInput.getText().length());
		// Attached after the initial text is set, so the starting "1" does not pass through the
		// watcher.
		countInput.addTextChangedListener(watcher);
	}
	
	<T> void showToast(T content) {
		Toast.makeText(getContext(), "" + content, Toast.LENGTH_SHORT).show();
	}
	
	public void setCallback(RepairCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void onClick(View v) {
		String currentNum = countInput.getText().toString();
		// An empty field parses as 0.
		int num = Integer.parseInt(currentNum == null || currentNum.equals("") ? "0" : currentNum);
		switch (v.getId()) {
		case R.id.btn_plus:
			num ++;
			// Stepping past the cap leaves the field unchanged. The toast is skipped on rapid
			// repeat taps.
			if (available <= limit) {
				if (num > available) {
					if (!DateUtils.isDoubleClick()) {
						showToast("没有更多的鱼胶了");
					}
					break;
				}
			} else {
				if (num > limit) {
					if (!DateUtils.isDoubleClick()) {
						showToast("不需要更多的鱼胶了");
					}
					break;
				}
			}
			countInput.setText("" + num);
			countInput.setSelection(countInput.getText().length());
			priceText.setText(num * 5 + "分钟");
			break;
		case R.id.btn_minus:
			num --;
			// The count stops at 1: from 1, num drops to 0 and the field is left alone.
			if (num <= 0) break;
			countInput.setText("" + num);
			countInput.setSelection(countInput.getText().length());
			priceText.setText(num * 5 + "分钟");
			break;
		case R.id.btn_sure:
			// An empty field gives 0 and is refused here, so the callback only receives counts of
			// 1 or more.
			if (num <= 0) {
				this.showToast("使用鱼胶个数小于1，请重新输入！");
				break;
			}
			if (null != callback) {
				callback.onRepairConfirmed(num);
			}
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
	
}
