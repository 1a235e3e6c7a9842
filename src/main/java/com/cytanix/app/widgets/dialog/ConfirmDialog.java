package com.cytanix.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * Message dialog with a confirm button and, unless the type is 0, a cancel button. It shows itself
 * when built. A button dismisses the dialog and then notifies its listener. The type is handed to
 * OnConfirmClickListener.OnConfirm; 0 is the one-button form.
 */
public class ConfirmDialog extends Dialog {

	public interface OnConfirmClickListener {
		void OnConfirm(int type);
	}

	private final int type;
	private final TextView titleView;
	private final TextView messageView;
	private final TextView subMessageView;
	private final TextView subjectView;
	private final TextView tipView;
	private final Button confirmButton;
	private final Button cancelButton;

	private OnConfirmClickListener confirmClickListener;
	private View.OnClickListener confirmListener;
	private View.OnClickListener cancelListener;

	public ConfirmDialog(Context context, int type) {
		super(context, R.style.BaseDialogStyle);
		this.type = type;
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);
		root.setMinimumWidth((int) (280 * density));

		titleView = addText(root, 18);
		messageView = addText(root, 16);
		subMessageView = addText(root, 13);
		subjectView = addText(root, 14);
		tipView = addText(root, 13);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		cancelButton = new Button(context);
		cancelButton.setText("取消");
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		buttons.addView(cancelButton, lp);
		buttons.addView(confirmButton, new LinearLayout.LayoutParams(lp));
		if (type == 0) {
			cancelButton.setVisibility(View.GONE);
		}
		root.addView(buttons);

		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (confirmListener != null) {
					confirmListener.onClick(v);
				}
				if (confirmClickListener != null) {
					confirmClickListener.OnConfirm(ConfirmDialog.this.type);
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (cancelListener != null) {
					cancelListener.onClick(v);
				}
			}
		});

		setContentView(root);
		show();
	}

	private static TextView addText(LinearLayout root, int sizeSp) {
		TextView tv = new TextView(root.getContext());
		tv.setTextSize(sizeSp);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(View.GONE);
		root.addView(tv);
		return tv;
	}

	private static void setText(TextView tv, CharSequence text) {
		tv.setText(text);
		tv.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public TextView getMessageView() {
		messageView.setVisibility(View.VISIBLE);
		return messageView;
	}

	public void setMessage(CharSequence message) {
		setText(messageView, message);
	}

	public void setSubMessage(CharSequence text) {
		setText(subMessageView, text);
	}

	public void setSubject(CharSequence text) {
		setText(subjectView, text);
	}

	public void setTipText(CharSequence text) {
		setText(tipView, text);
	}

	@Override
	public void setTitle(CharSequence title) {
		setText(titleView, title);
	}

	public void setConfirmText(CharSequence text) {
		confirmButton.setText(text);
	}

	public void setCancelText(CharSequence text) {
		cancelButton.setText(text);
	}

	public void setOnConfirmListener(OnConfirmClickListener listener) {
		confirmClickListener = listener;
	}

	public void setConfirmListener(View.OnClickListener listener) {
		confirmListener = listener;
	}

	public void setCancelListener(View.OnClickListener listener) {
		cancelListener = listener;
	}
}
