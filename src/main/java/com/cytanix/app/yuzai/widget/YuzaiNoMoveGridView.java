package com.cytanix.app.yuzai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Expression grid of the private fish page. It never scrolls: it measures to the full height of
 * its rows and ignores move events, so a long press on an item can show a preview that stays until
 * the finger is lifted.
 */
public class YuzaiNoMoveGridView extends GridView {

	private PopupWindow preview;

	public YuzaiNoMoveGridView(Context context) {
		super(context);
	}

	public YuzaiNoMoveGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YuzaiNoMoveGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Tall enough for every row, so the grid itself has nothing to scroll.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			hidePreview();
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** Shows name just above the pressed item until the press ends. */
	public final void showPreview(View item, String name) {
		hidePreview();
		TextView text = new TextView(getContext());
		text.setText(name);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundColor(0xCC000000);
		text.setTextColor(0xFFFFFFFF);
		text.setPadding(12, 6, 12, 6);
		preview = new PopupWindow(text, item.getWidth(), LayoutParams.WRAP_CONTENT);
		preview.showAsDropDown(item, 0, -item.getHeight() * 2);
	}

	private void hidePreview() {
		if (preview != null) {
			if (preview.isShowing()) {
				preview.dismiss();
			}
			preview = null;
		}
	}
}
