package com.cytanix.common.widget.time;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel of texts: the current item sits in the middle under the center drawable, a drag
 * turns the wheel item by item (wrapping when cyclic), and each change of the current item is
 * reported to the changing listeners.
 */
public abstract class BaseWheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/** text size in pixels; 0 uses the default */
	public int TEXT_SIZE = 0;

	private WheelAdapter adapter;
	private boolean cyclic;
	private String label = "";
	private int currentItem;
	private float scrollOffset;
	private float lastY;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public BaseWheelView(Context context) {
		super(context);
		init();
	}

	public BaseWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BaseWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setBackgroundResource(getBackgroundId());
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public abstract int getBackgroundId();

	public abstract Drawable getCenterDrawable();

	public final void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public final WheelAdapter getAdapter() {
		return adapter;
	}

	public final void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public final void setLabel(String label) {
		this.label = label == null ? "" : label;
		invalidate();
	}

	public final int getCurrentItem() {
		return currentItem;
	}

	public final void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
		invalidate();
	}

	public final void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public final void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	private int textSize() {
		return TEXT_SIZE > 0 ? TEXT_SIZE : (int) (18 * getResources().getDisplayMetrics().density);
	}

	private int itemHeight() {
		return textSize() * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
		int width = resolveSize(textSize() * 4, widthMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		int itemHeight = itemHeight();
		float centerY = getHeight() / 2f;
		paint.setTextSize(textSize());
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			paint.setColor(i == 0 && scrollOffset == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(i == 0 ? text + label : text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
		Drawable center = getCenterDrawable();
		if (center != null) {
			center.setBounds(0, (int) (centerY - itemHeight / 2f), getWidth(), (int) (centerY + itemHeight / 2f));
			center.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			int itemHeight = itemHeight();
			while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollOffset = 0;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

}
