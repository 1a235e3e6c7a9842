package com.cytanix.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * Bottom dialog with a single item (icon and label). showItem fills and shows it; tapping the
 * item dismisses it and then calls the item's listener.
 */
public class ItemLayout extends Dialog {

	private final TextView itemView;
	private View.OnClickListener listener;

	public ItemLayout(Context context) {
		super(context, R.style.BaseDialogStyle);
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		itemView = new TextView(context);
		itemView.setBackgroundColor(Color.WHITE);
		itemView.setPadding(pad, pad, pad, pad);
		itemView.setCompoundDrawablePadding(pad);
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		setContentView(itemView);
		if (getWindow() != null) {
			getWindow().setGravity(Gravity.BOTTOM);
		}
	}

	public void showItem(int iconRes, String name, View.OnClickListener listener) {
		this.listener = listener;
		itemView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
		itemView.setText(name);
		show();
	}
}
