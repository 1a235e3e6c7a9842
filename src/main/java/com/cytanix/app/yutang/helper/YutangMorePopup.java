package com.cytanix.app.yutang.helper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cytanix.app.R;

/**
 * Popup with two icons, iv_shell and iv_couple, shown just above its anchor. A tap reports 0 or 1
 * to the YutangDialogListener, if present, and the popup then closes.
 */
public final class YutangMorePopup extends PopupWindow implements View.OnClickListener {

	private View anchor;

	private Context context;

	private View menuView;

	private YutangDialogListener listener;

	public YutangMorePopup(Context context, View anchor, YutangDialogListener listener) {
		super(context);
		this.anchor = anchor;
		this.context = context;
		this.listener = listener;
		menuView = LayoutInflater.from(this.context).inflate(R.layout.yutang_bottom_menu_popuwindow, null);
		menuView.findViewById(R.id.iv_shell).setOnClickListener(this);
		menuView.findViewById(R.id.iv_couple).setOnClickListener(this);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOutsideTouchable(true);
		this.setContentView(menuView);
		this.setFocusable(false);
		this.setAnimationStyle(android.R.style.Animation_Dialog);
		this.setBackgroundDrawable(new BitmapDrawable());
	}

	public void show() {
		int[] location = new int[2];
		anchor.getLocationInWindow(location);
		menuView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		final int height = menuView.getMeasuredHeight();
		final int width = menuView.getMeasuredWidth();

		// The x value centres the popup on the anchor, and it goes negative when the popup is
		// wider than the anchor allows. For example, an anchor at x 10 and width 40 with a
		// 100-wide popup gives x = 10 - 30 = -20.
		final int x = location[0] - (width - anchor.getWidth()) / 2;
		final int y = location[1] - height;

		this.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
		update();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_shell:
			if (null != listener)
				listener.onOptionSelected(0);
			break;
		case R.id.iv_couple:
			if (null != listener)
				listener.onOptionSelected(1);
			break;
		}
		// Any tap closes the popup, whether or not a listener was set.
		this.dismiss();
	}

}
