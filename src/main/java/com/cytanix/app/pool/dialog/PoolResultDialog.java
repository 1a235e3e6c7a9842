package com.cytanix.app.pool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * The result of a pool round for its winner: the seats from start to end were drawn, the user won
 * with seat num; with a dog code, a dog took part. OK tells the listener.
 */
public class PoolResultDialog extends Dialog implements View.OnClickListener {

	/** Told when the user closes the result. */
	public interface Listener {
		void onResultClosed();
	}

	private Listener listener;

	public PoolResultDialog(Context context, int type, long winnerCode, long dogCode, int start, int end, int num) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.dialog_pool_seat);
		((TextView) findViewById(R.id.pool_dialog_title_tv)).setText("恭喜中奖");
		String text = "第" + start + "至" + end + "号座位中，您的第" + num + "号座位中奖";
		if (dogCode != 0) {
			text += "（有狗参与）";
		}
		((TextView) findViewById(R.id.pool_dialog_content_tv)).setText(text);
		findViewById(R.id.pool_dialog_ok_tv).setOnClickListener(this);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			listener.onResultClosed();
		}
	}
}
