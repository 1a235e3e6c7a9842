/*
 * Builds a BaseDialogStyle dialog that holds a hint placed against an anchor view. Each
 * constructor inflates one of two layouts and then calls positionLayout. positionLayout sets
 * llyt_main's margins from the anchor's window location, and any click on the content dismisses
 * the dialog through DismissOnClick. show() does nothing if the dialog is already showing.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

import java.lang.ref.WeakReference;

public final class MoreGuider {
	
	/**
	 * DismissOnClick reads this field directly to dismiss the dialog.
	 */
	Dialog dialog;

	private View contentView;

	public MoreGuider(Context source, View parent) {

		WeakReference<Context> context = new WeakReference<Context>(source);

		if (dialog == null) {
			dialog = new Dialog(context.get(), R.style.BaseDialogStyle);
		}

		contentView = View.inflate(context.get(), R.layout.yutang_more_guider,
				null);

		positionLayout(parent, context);
	}

	public MoreGuider(Context source, View mark, int randem) {

		WeakReference<Context> context = new WeakReference<Context>(source);

		if (dialog == null) {
			dialog = new Dialog(context.get(), R.style.BaseDialogStyle);
		}

		contentView = View.inflate(context.get(),
				R.layout.yutang_more_guider_self, null);

		positionLayout(mark, context);
	}
	
	// Places the hint just above the anchor view
	private void positionLayout(View parent, WeakReference<Context> context) {
		LinearLayout llyt_main = ((LinearLayout) contentView
				.findViewById(R.id.llyt_main));

		int[] location = new int[2];
		parent.getLocationInWindow(location);
		llyt_main.measure(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int h = llyt_main.getMeasuredHeight();
		// For example, an anchor at y 900 with a measured height of 200 gives 700, and a further
		// 26 dp is subtracted from that. The left margin is the anchor's x.
		int top = location[1] - h;

		LinearLayout.LayoutParams llLayoutParams = (LinearLayout.LayoutParams) llyt_main
				.getLayoutParams();
		llLayoutParams.setMargins(location[0],
				top - DateUtils.dp2px(context.get(), 26.0F), 0, 0);
		llyt_main.setLayoutParams(llLayoutParams);

		contentView.setOnClickListener(new DismissOnClick(this));

		dialog.setContentView(contentView);
	}
	
	public final void show() {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}
}
