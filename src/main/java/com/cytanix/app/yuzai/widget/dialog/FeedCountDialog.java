/*
 * Lets the user choose how many times to repeat an interaction, from 1 to 100, either with plus
 * and minus buttons or by typing. The tip line shows a per-interaction cost read through
 * SettingsStore.getLastTime. Every button reads the trimmed text through parseCount, so
 * non-numeric input falls into the out-of-range branches. A valid count on OK dismisses the dialog
 * and passes the count to FeedCountListener; otherwise a toast appears and the dialog stays open.
 */
package com.cytanix.app.yuzai.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yuyou.StringHelper;

public final class FeedCountDialog extends Dialog implements View.OnClickListener {

	private FeedCountListener listener;
	
	private BaseActivity activity;
	
	private EditText inputEdit;
	
	public FeedCountDialog(BaseActivity activity, FeedCountListener listener) {
		super(activity, R.style.BaseDialogStyle);
		this.activity = activity;
		this.listener = listener;
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setContentView(R.layout.yuzai_dialog_feedcount);
		
		int feedCost = SettingsStore.getLastTime(activity.application, 37L);
		TextView tvTip = (TextView) findViewById(R.id.tv_tip);
		tvTip.setText("互动一次消费您" + feedCost + "g鱼");
		
		inputEdit = (EditText) findViewById(R.id.et_content);
		// Starting at "1" lets OK succeed without any typing.
		setCount("1");

		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_add).setOnClickListener(this);
		findViewById(R.id.btn_delete).setOnClickListener(this);
	}

	/**
	 * Moves the cursor after the last character; for blank text that step is skipped.
	 */
	private void setCount(String string) {
		inputEdit.setText(string);
		if (!StringHelper.isBlank(string)) {
			inputEdit.setSelection(string.length());
		}
	}

	/**
	 * Parses the typed count. Text that is not an int, digits beyond int range included, maps to
	 * Integer.MAX_VALUE, or to Integer.MIN_VALUE when it starts with "-".
	 */
	private int parseCount(String string) {
		try {
			return Integer.valueOf(string);
		} catch (NumberFormatException e) {
			return string.startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add:
			String string = inputEdit.getText().toString().trim();
			if (string.length() > 0) {
				int count = parseCount(string);
				// The plus button stops at 100: 99 becomes 100, and 100 or more is left as is.
				// Unparseable text maps to Integer.MAX_VALUE and is also left unchanged, while
				// zero, negatives or "-x" reset to 1.
				if (count > 99) {
					break;
				}
				if (count > 0) {
					count++;
					setCount("" + count);
				} else {
					setCount("1");
				}
			} else {
				setCount("1");
			}
			break;
		case R.id.btn_delete:
			string = inputEdit.getText().toString().trim();
			if (string.length() > 0) {
				int count = parseCount(string);
				// The minus button stops at 1, and 0, negatives and unparseable text are left
				// unchanged; for example, 5 becomes 4 and 1 stays 1.
				if (count > 1) {
					count--;
					setCount("" + count);
				}
			}
			break;
		case R.id.btn_ok:
			string = inputEdit.getText().toString().trim();
			if (string.length() > 0) {
				int count = parseCount(string);
				// Because of parseCount, "abc" gets the maximum toast, and "-abc" or "0" gets the
				// minimum toast.
				if (count > 100) {
					activity.toastNow("单次互动次数最多为100次");
				} else if (count > 0) {
					dismiss();
					listener.onCountConfirmed(count);
				} else {
					activity.toastNow("互动次数最少为1次");
				}
			} else {
				activity.toastNow("请输入互动次数");
			}
			break;
		 case R.id.btn_cancel:
			dismiss();
			break;
		}
	}
}
