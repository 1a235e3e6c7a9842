package com.cytanix.app.backstreet;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Street patrol dialog, shown when made. Type 0 is a notice with one button (message, button text,
 * its listener); type 2 offers patrol, invest and the source screen.
 */
public class PatrolDialog extends Dialog {

	public interface OnPatrolClickListener {
		void onPatrol(PatrolDialog dialog, boolean invest);
	}

	final TextView messageTv;
	final Button button;
	OnPatrolClickListener patrolListener;

	public PatrolDialog(Context context, int type) {
		super(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		messageTv = new TextView(context);
		button = new Button(context);
		root.addView(messageTv);
		root.addView(button);
		if (type == 2) {
			button.setText("巡逻");
			button.setOnClickListener(new PatrolClick(false));
			Button invest = new Button(context);
			invest.setText("投资");
			invest.setOnClickListener(new PatrolClick(true));
			root.addView(invest);
		}
		setContentView(root);
		show();
	}

	final class PatrolClick implements View.OnClickListener {
		final boolean invest;

		PatrolClick(boolean invest) {
			this.invest = invest;
		}

		@Override
		public void onClick(View v) {
			if (patrolListener != null)
				patrolListener.onPatrol(PatrolDialog.this, invest);
		}
	}

	public void setMessage(String text) {
		messageTv.setText(text);
	}

	public void setButtonText(String text) {
		button.setText(text);
	}

	public void setOnButtonClickListener(View.OnClickListener listener) {
		button.setOnClickListener(listener);
	}

	public void setOnPatrolClickListener(OnPatrolClickListener listener) {
		patrolListener = listener;
	}

	public void setOnSourceClickListener(View.OnClickListener listener) {
		Button source = new Button(getContext());
		source.setText("货源");
		source.setOnClickListener(listener);
		((LinearLayout) messageTv.getParent()).addView(source);
	}
}
