package com.cytanix.app.shezhi.result;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * Menu of the scan results: two choices and a cancel row. The text screen's copy menu (copy, forward)
 * and the card screen's phone and contact choices; a null second choice hides its row.
 */
final class TimeCodec extends Dialog {

	private final TextView firstView;
	private final TextView secondView;
	private final TextView cancelView;

	TimeCodec(Context context, String first, String second) {
		super(context, R.style.PicMenuDialog);
		setContentView(R.layout.shezhi_result_menu_dialog);
		firstView = (TextView) findViewById(R.id.tv_menu_first);
		secondView = (TextView) findViewById(R.id.tv_menu_second);
		cancelView = (TextView) findViewById(R.id.tv_menu_cancel);
		firstView.setText(first);
		if (second == null) {
			secondView.setVisibility(View.GONE);
		} else {
			secondView.setText(second);
		}
		cancelView.setText("取消");
	}

	void setCopyListener(View.OnClickListener listener) {
		firstView.setOnClickListener(listener);
	}

	void setForwardListener(View.OnClickListener listener) {
		secondView.setOnClickListener(listener);
	}

	void setCancelListener(View.OnClickListener listener) {
		cancelView.setOnClickListener(listener);
	}
}
