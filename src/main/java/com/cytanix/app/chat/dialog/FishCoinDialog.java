package com.cytanix.app.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * The amount dialog of a fish gift: the receiver's icon and name, a number field with its unit,
 * and a confirm button (type 0) or confirm and cancel (other types). It shows itself when built;
 * cancel cancels the dialog, which reaches the dialog's cancel listener.
 */
public class FishCoinDialog extends Dialog {

	private final ImageView iconView;
	private final TextView nameView;
	private final EditText inputView;
	private final TextView unitView;
	private final Button confirmButton;

	public FishCoinDialog(Context context, int type) {
		super(context, R.style.BaseDialogStyle);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		iconView = new ImageView(context);
		root.addView(iconView);
		nameView = new TextView(context);
		root.addView(nameView);
		LinearLayout inputRow = new LinearLayout(context);
		inputView = new EditText(context);
		inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputRow.addView(inputView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
		unitView = new TextView(context);
		inputRow.addView(unitView);
		root.addView(inputRow);
		LinearLayout buttons = new LinearLayout(context);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		buttons.addView(cancelButton);
		confirmButton = new Button(context);
		confirmButton.setText("确定");
		buttons.addView(confirmButton);
		root.addView(buttons);
		setContentView(root);
		show();
	}

	public void setInputHint(String hint) {
		inputView.setHint(hint);
	}

	public void setUnit(String unit) {
		unitView.setText(unit);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public ImageView getIconView() {
		return iconView;
	}

	public void setInputText(String text) {
		inputView.setText(text);
	}

	public String getInputText() {
		return inputView.getText().toString().trim();
	}

	/** The confirm button's listener; the dialog stays open until the listener closes it. */
	public void setOnConfirmListener(View.OnClickListener listener) {
		confirmButton.setOnClickListener(listener);
	}
}
