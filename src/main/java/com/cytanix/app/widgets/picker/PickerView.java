package com.cytanix.app.widgets.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows the items around the selected one, the selected item in the middle row
 * between two divider lines. Dragging up or down moves the selection a row per row height (and
 * tells the select listener); with loop set the list wraps around, unless scrolling past the ends is
 * turned off (setScrollable(false)).
 */
public class PickerView extends View {

	private static final int VISIBLE_ROWS = 5;

	/** Told the item a drag moved the selection to. */
	public interface OnSelectListener {
		void onSelect(int index, String text);
	}

	private final List<String> items = new ArrayList<String>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selectedIndex;
	private boolean loop;
	private boolean scrollable = true;
	private boolean alphaGradient = true;
	private boolean showShadow = true;
	private boolean textBold = true;
	private boolean showDivider = true;
	private int selectedTextColor = 0xFF333333;
	private int normalTextColor = 0xFF999999;
	private int dividerColor = 0xFFDDDDDD;
	private float lastY;
	private float dragged;
	private OnSelectListener selectListener;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	/** Items are shown by their toString(). The first one is selected. */
	public void setData(List<?> data) {
		items.clear();
		if (data != null) {
			for (Object o : data) {
				items.add(String.valueOf(o));
			}
		}
		selectedIndex = 0;
		invalidate();
	}

	public void setOnSelectListener(OnSelectListener listener) {
		selectListener = listener;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	public void setAlphaGradient(boolean alphaGradient) {
		this.alphaGradient = alphaGradient;
		invalidate();
	}

	public void setShowShadow(boolean showShadow) {
		this.showShadow = showShadow;
		invalidate();
	}

	public void setTextBold(boolean textBold) {
		this.textBold = textBold;
		invalidate();
	}

	public void setSelectedTextColor(int color) {
		selectedTextColor = color;
		invalidate();
	}

	public void setNormalTextColor(int color) {
		normalTextColor = color;
		invalidate();
	}

	/** One colour for the selected and the other items. */
	public void setTextColor(int color) {
		selectedTextColor = color;
		normalTextColor = color;
		invalidate();
	}

	public void setDividerColor(int color) {
		dividerColor = color;
		invalidate();
	}

	public void setShowDivider(boolean showDivider) {
		this.showDivider = showDivider;
		invalidate();
	}

	/** Text of the selected item; "" when there are no items. */
	public String getSelectedText() {
		return items.isEmpty() ? "" : items.get(selectedIndex);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int index) {
		if (index >= 0 && index < items.size()) {
			selectedIndex = index;
			invalidate();
		}
	}

	/** Selects the item shown as text; nothing changes when no item matches. */
	public void setSelectedItem(String text) {
		setSelectedIndex(items.indexOf(text));
	}

	private int rowHeight() {
		int h = getHeight() / VISIBLE_ROWS;
		return h > 0 ? h : (int) (paint.getTextSize() * 2);
	}

	/** Moves the selection by rows, wrapping when loop and scrollable are set, else stopping at the ends. */
	private void moveBy(int rows) {
		int n = items.size();
		if (n == 0 || rows == 0) {
			return;
		}
		int index = selectedIndex + rows;
		if (loop && scrollable) {
			index = ((index % n) + n) % n;
		} else {
			index = Math.max(0, Math.min(n - 1, index));
		}
		selectedIndex = index;
		invalidate();
		if (selectListener != null) {
			selectListener.onSelect(index, items.get(index));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			dragged += lastY - event.getY();
			lastY = event.getY();
			int rows = (int) (dragged / rowHeight());
			if (rows != 0) {
				dragged -= rows * rowHeight();
				moveBy(rows);
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int n = items.size();
		if (n == 0) {
			return;
		}
		int row = rowHeight();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		if (showDivider) {
			paint.setColor(dividerColor);
			canvas.drawLine(0, cy - row / 2f, getWidth(), cy - row / 2f, paint);
			canvas.drawLine(0, cy + row / 2f, getWidth(), cy + row / 2f, paint);
		}
		for (int offset = -VISIBLE_ROWS / 2; offset <= VISIBLE_ROWS / 2; offset++) {
			int index = selectedIndex + offset;
			if (loop && scrollable) {
				index = ((index % n) + n) % n;
			} else if (index < 0 || index >= n) {
				continue;
			}
			boolean selected = offset == 0;
			paint.setColor(selected ? selectedTextColor : normalTextColor);
			paint.setTypeface(selected && textBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			if (alphaGradient && !selected) {
				paint.setAlpha(255 - 80 * Math.abs(offset));
			}
			if (showShadow && selected) {
				paint.setShadowLayer(1, 0, 1, 0x33000000);
			} else {
				paint.clearShadowLayer();
			}
			float baseline = cy + offset * row - (paint.descent() + paint.ascent()) / 2f;
			canvas.drawText(items.get(index), cx, baseline, paint);
		}
		paint.clearShadowLayer();
	}
}
