/*
 * Shows a timeout dialog with a remaining time formatted as minutes and seconds from the seconds
 * it is given, and closes on its confirm button. Closing also cancels any OutTimeTimer held in its
 * timer field, whose ticks rewrite the time text.
 */
package com.cytanix.app.yutang.entity.outtime;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.TimeFormatter;

/**
 * 超时弹窗
 */
public final class OutTimeDialog extends Dialog implements View.OnClickListener {

	/**
	 * Package-private so OutTimeTimer can rewrite the text on each tick.
	 */
	TextView timeView;
	private int seconds;
	private OutTimeTimer timer;
	
	public OutTimeDialog(CytanixActivity activity, int seconds) {
		super(activity, R.style.dialog);
		this.seconds = seconds;
		setContentView(R.layout.yutang_entity_out_time);
		
		timeView = (TextView) findViewById(R.id.tv_time);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		
		// The 1000L literal makes the product a long, so large second counts do not overflow int;
		// 90 seconds becomes 90000 ms.
		timeView.setText(TimeFormatter.formatMinuteSecond(this.seconds * 1000L));
	}

	@Override
	public final void dismiss() {
		// The timer may be null, so the check avoids a crash when closing.
		if (timer != null) {
			timer.stopTimer();
		}
		super.dismiss();
	}

	@Override
	public final void onClick(View v) {
		// Both ids only close the dialog, and only btn_sure gets this listener in the constructor.
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_sure:
			dismiss();
			break;
		}
	}
}
