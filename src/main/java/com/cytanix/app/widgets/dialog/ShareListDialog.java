package com.cytanix.app.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;

import java.util.List;

/**
 * Bottom list of share targets. It shows itself when built; choosing one dismisses it and hands
 * the item to the listener. cancelOnTouchOutside lets a touch outside close it.
 */
public class ShareListDialog extends Dialog {

	public interface OnShareItemClickListener {
		void onShareItemClick(ShareItem item);
	}

	public ShareListDialog(Context context, List<ShareItem> items, final OnShareItemClickListener listener,
			boolean cancelOnTouchOutside) {
		super(context, R.style.BaseDialogStyle);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		for (final ShareItem item : items) {
			TextView tv = new TextView(context);
			tv.setText(item.name);
			tv.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
			tv.setCompoundDrawablePadding(pad);
			tv.setPadding(pad, pad, pad, pad);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (listener != null) {
						listener.onShareItemClick(item);
					}
				}
			});
			root.addView(tv);
		}
		setContentView(root);
		setCanceledOnTouchOutside(cancelOnTouchOutside);
		if (getWindow() != null) {
			getWindow().setGravity(Gravity.BOTTOM);
		}
		show();
	}
}
