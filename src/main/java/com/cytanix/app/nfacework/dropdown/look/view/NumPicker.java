/*
 * Draws a vertical wheel of string items and lets the user drag or fling through them. Items come
 * from a WheelAdapter; currentIndex is the selection and scrollOffset the pixel shift of a drag.
 * Two StaticLayouts are drawn: centerLayout with the neighbouring items, and itemLayout with the
 * selected item in the larger paint. WheelGestureListener and WheelScrollHandler move scrollOffset
 * and call setIndex, which notifies the OnWheelChangeListeners; resetLayouts drops the layouts and
 * onDraw rebuilds them lazily.
 */
package com.cytanix.app.nfacework.dropdown.look.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 轮转选择器
 */
public class NumPicker extends View {
	
    /**
     * lightColors fill the highlight band and both shades; darkColors fill the two divider lines.
     */
    private static final int[] lightColors = new int[] { 0xffffffff, 0xffffffff, 0xffffffff };	//渐变颜色
    private static final int[] darkColors = new int[] { 0xff1fa4ff, 0xff1fa4ff, 0xff1fa4ff };	//分割线颜色
    
    WheelAdapter adapter = null;
    
    /**
     * Kept within 0..count-1 by setIndex, its only writer.
     */
    int currentIndex = 0;
    
    private GradientDrawable highlight;
    private GradientDrawable topShade;
    private GradientDrawable bottomShade;
    private GradientDrawable topLine;
    private GradientDrawable bottomLine;
    
    private TextPaint normalPaint;
    private TextPaint selectedPaint;
    
    private StaticLayout centerLayout;
    private String label;
    private StaticLayout labelLayout;
    private int itemWidth = 0;
    private int labelWidth = 0;
    
    /**
     * The shades each cover one of these rows, and an unconstrained height is this many item
     * heights.
     */
    private int visibleItems = 3;
    private int itemHeight = 0;
    
    boolean cyclic = false;
	/**
	 * True between beginScroll and endScroll; while set, buildText includes the selected item and
	 * createLayouts drops itemLayout.
	 */
	boolean scrolling;
    
    private List<OnWheelChangeListener> changeListeners = new LinkedList<OnWheelChangeListener>();
    private List<Object> scrollListeners = new LinkedList<Object>();
	
    private GestureDetector gestureDetector;
	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
	
    private StaticLayout itemLayout;
    /**
     * Static, so each init overwrites these sizes for every NumPicker.
     */
    private static int textSize = 50;
    private static int selectedTextSize = 60;
	private int dividerHeight;
	int lastScrollPos;
	
    final int MSG_FLING = 0;
    final int MSG_SCROLL = 1;
	/**
	 * Pixel shift of the wheel from currentIndex's resting position; positive means moved down,
	 * toward lower indexes.
	 */
	int scrollOffset;
    
    Scroller scroller;
    Handler handler = new WheelScrollHandler(this);
    
    public NumPicker(Context context) {
        super(context);
        init(context);
    }

    public NumPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public NumPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
	/**
	 * Listeners fire only when the index actually changes.
	 */
	public void setCurrentIndex(int index) {
		setIndex(index, false);
	}
	
	public void addChangeListener(OnWheelChangeListener listener) {
		changeListeners.add(listener);
	}
	
	/**
	 * Layouts are dropped because wrapping changes which neighbours getItem returns at the ends.
	 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
		resetLayouts();
	}
	
	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}
	
	public void removeChangeListener(OnWheelChangeListener listener) {
    	changeListeners.remove(listener);
	}

	/**
	 * Drops layouts so the next onDraw rebuilds text from the new items; currentIndex stays as it
	 * was.
	 */
	public void setItems(String[] items) {
		adapter = new WheelAdapter(this, items);
		resetLayouts();
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Rebuilds layouts after any resetLayouts; if no width was computed yet, it measures with
		// the view's current width.
		if (centerLayout == null) {
			if (itemWidth == 0) {
				calculateWidth(getWidth(), View.MeasureSpec.EXACTLY);
			} else {
				createLayouts(itemWidth, labelWidth);
			}
		}

		// A band one item high centred vertically marks the selection, e.g. height 180 and item
		// height 60 give 60 to 120.
		int centerY = getHeight() / 2;
		int offset = getItemHeight() / 2;
		highlight.setBounds(0, centerY - offset, getWidth(), centerY + offset);
		highlight.draw(canvas);
		
		topShade.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
		topShade.draw(canvas);
		
		bottomShade.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
		bottomShade.draw(canvas);
		
		if (itemWidth > 0) {
			canvas.save();
			canvas.translate(10.0f, 35.0f);

			canvas.save();
			canvas.translate(0, -centerLayout.getLineTop(1) + scrollOffset);
			normalPaint.setColor(0xffaeb1b4);
			normalPaint.drawableState = getDrawableState();
			centerLayout.draw(canvas);
			canvas.restore();
			
			selectedPaint.setColor(0xff1fa4ff);
			selectedPaint.drawableState = getDrawableState();
			Rect line = new Rect();
			centerLayout.getLineBounds(visibleItems / 2, line);
			
			if (labelLayout != null) {
				canvas.save();
				canvas.translate(centerLayout.getWidth() + 8, line.top);
				labelLayout.draw(canvas);
				canvas.restore();
			}
			// itemLayout is null while scrolling, when centerLayout already holds the selected
			// item.
			if (itemLayout != null) {
				canvas.save();
				canvas.translate(0, line.top + scrollOffset);
				itemLayout.draw(canvas);
				canvas.restore();
			}
			canvas.restore();
		}
		
		int line = getHeight() / 2;
		int offset2 = getItemHeight() / 2;
		topLine.setBounds(0, line - offset2, getWidth(), line - offset2 + dividerHeight);
		topLine.draw(canvas);
		bottomLine.setBounds(0, line + offset2, getWidth(), line + offset2 + dividerHeight);
		bottomLine.draw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int width = calculateWidth(widthSize, widthMode);

		// Without an exact height the view asks for visibleItems item heights, e.g. 3 × 60 = 180,
		// capped by an AT_MOST limit.
		if (heightMode != MeasureSpec.EXACTLY) {
			int height;
			if (centerLayout == null) {
				height = 0;
			} else {
				height = Math.max(70 + getItemHeight() * visibleItems - 70, getSuggestedMinimumHeight());
			}
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, heightSize);
			}
			heightSize = height;
		}
		setMeasuredDimension(width, heightSize);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch is always consumed; a lift that the detector did not handle, meaning no fling,
		// snaps the wheel onto an item.
		if (adapter != null && !gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}
	
	/**
	 * Creates paints and drawables on first use, then sizes the columns. The natural item width is
	 * five widths of "0" plus 10. With an exact or too small AT_MOST width, 28 pixels are reserved
	 * and the rest is shared; e.g. exact width 300 with no label gives itemWidth 280.
	 */
	private int calculateWidth(int widthSize, int widthMode) {
		if (normalPaint == null) {
			normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			normalPaint.setTextSize(textSize);
		}
		if (selectedPaint == null) {
			selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.DEV_KERN_TEXT_FLAG);
			selectedPaint.setTextSize(selectedTextSize);
			selectedPaint.setShadowLayer(0.1f, 0, 0.1f, 0xffc0c0c0);
		}
		if (highlight == null) {
			highlight = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, lightColors);
		}
		if (topLine == null) {
			topLine = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, darkColors);
		}
		if (bottomLine == null) {
			bottomLine = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, darkColors);
		}
		if (topShade == null) {
			topShade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, lightColors);
		}
		if (bottomShade == null) {
			bottomShade = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, lightColors);
		}
		
		setBackgroundResource(R.drawable.wheel_bg);
		
		int width = adapter == null ? 0 : 5;
		if (width > 0) {
			width *= FloatMath.ceil(Layout.getDesiredWidth("0", normalPaint));
			this.itemWidth = width;
		} else {
			this.itemWidth = 0;
		}
		
		//每个item的左、右padding(+10)
		this.itemWidth += 10;
		this.labelWidth = 0;
		
		if (label != null && label.length() > 0) {
			labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label, selectedPaint));
		}

		boolean recalculate = widthMode == MeasureSpec.EXACTLY;
		if (recalculate) {
			width = widthSize;
		} else {
			int textWidth = itemWidth + labelWidth + 20;
			width = Math.max(labelWidth > 0 ? (textWidth + 8) : textWidth, getSuggestedMinimumWidth());
			if (widthMode == MeasureSpec.AT_MOST && widthSize < width) {
				width = widthSize;
				recalculate = true;
			}
		}

		if (recalculate) {
			int textWidth = width - 8 - 20;
			if (textWidth <= 0) {
				labelWidth = 0;
				itemWidth = 0;
			}
			if (labelWidth > 0) {
				// Proportional split: item 110, label 40 and textWidth 120 give item 88 and label
				// 32.
				int widthPeer = (int) ((double) itemWidth * textWidth / (itemWidth + labelWidth));
				itemWidth = widthPeer;
				labelWidth = textWidth - widthPeer;
			} else {
				itemWidth = textWidth + 8;
			}
		}
		
		if (itemWidth > 0) {
			createLayouts(itemWidth, labelWidth);
		}
		return width;
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);

		dividerHeight = DateUtils.dp2px(getContext(), 1.5f);
		
		textSize = DateUtils.sp2px(getContext(), 17);
		selectedTextSize = DateUtils.sp2px(getContext(), 19);
		
		scroller = new Scroller(context);
	}
	
	/**
	 * Ignored with no items; an out-of-range index wraps on a cyclic wheel, so -1 with 7 items
	 * becomes 6, and is ignored otherwise. A real change drops the layouts, which also zeroes
	 * scrollOffset, then notifies each listener in order.
	 */
	void setIndex(int index, boolean animated) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}

		if (index < 0 || index >= adapter.getCount()) {
			if (cyclic) {
				while (index < 0) {
					index += adapter.getCount();
				}
				index %= adapter.getCount();
			} else {
				return;
			}
		}

		if (index != currentIndex) {
			resetLayouts();
			int oldIndex = currentIndex;
			currentIndex = index;
			final int newIndex = currentIndex;
			
			Iterator<OnWheelChangeListener> listeners = changeListeners.iterator();
			while (listeners.hasNext()) {
				listeners.next().onValueChanged(newIndex);
			}
			invalidate();
		}
	}

	/**
	 * Wraps on a cyclic wheel, so 8 with 7 items gives item 1; a non-cyclic out-of-range index
	 * gives null, which buildText leaves as an empty line.
	 */
	private String getItem(int index) {
		if (adapter == null || adapter.getCount() == 0) {
			return null;
		}

		int count = adapter.getCount();
		if (!(index >= 0 && index < count) && !cyclic) {
			return null;
		} else {
			while (index < 0) {
				index += count;
			}
		}
		index %= count;
		return adapter.getItem(index);
	}
	
	/**
	 * Builds 2·(visibleItems/2+1)+1 newline-separated lines centred on currentIndex, five for
	 * three rows (current-2 to current+2). The selected line stays blank unless showIndexOnly is
	 * set, because itemLayout draws it separately.
	 */
	private String buildText(boolean showIndexOnly) {
		StringBuilder text = new StringBuilder();
		int rangeOffset = visibleItems / 2 + 1;
		
		for (int i = currentIndex - rangeOffset; i <= currentIndex + rangeOffset; i++) {
			if (showIndexOnly || i != currentIndex) {
				String item = getItem(i);
				if (item != null) {
					text.append(item);
				}
			}
			
			if (i < currentIndex + rangeOffset) {
				text.append("\n");
			}
		}
		
		return text.toString();
	}
	
	/**
	 * Because scrollOffset is zeroed here, callers that keep a remainder across an index change
	 * save it first.
	 */
	private void resetLayouts() {
		centerLayout = null;
		itemLayout = null;
		scrollOffset = 0;
	}
	
	/**
	 * Reuses a layout that is not wider than needed and widens it, otherwise builds a new one;
	 * text aligns opposite when a label follows and centred otherwise, and the 70 pixels of added
	 * line spacing set the item height.
	 */
	private void createLayouts(int widthItems, int widthLabel) {
		if (centerLayout == null || centerLayout.getWidth() > widthItems) {
			//显示item
			centerLayout = new StaticLayout(buildText(scrolling), normalPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, 70, false);
		} else {
			centerLayout.increaseWidthTo(widthItems);
		}

		if ((!scrolling && (itemLayout == null || itemLayout.getWidth() > widthItems))) {
			String text = adapter != null ? adapter.getItem(currentIndex) : null;
			//显示选中的item
			itemLayout = new StaticLayout(text != null ? text : "", selectedPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, 70, false);
		} else if (scrolling) {
			itemLayout = null;
		} else {
			itemLayout.increaseWidthTo(widthItems);
		}

		if (widthLabel > 0) {
			//显示单位
			if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
				labelLayout = new StaticLayout(label, selectedPaint, widthLabel, Layout.Alignment.ALIGN_NORMAL, 1, 70, false);
			} else {
				labelLayout.increaseWidthTo(widthLabel);
			}
		}
	}
	
	/**
	 * Cached from the gap between line tops 1 and 2 once centerLayout has more than two lines;
	 * before that it returns an uncached even split of the view height.
	 */
	final int getItemHeight() {
		if (itemHeight != 0) {
			return itemHeight;
		} else if (centerLayout != null && centerLayout.getLineCount() > 2) {
			itemHeight = centerLayout.getLineTop(2) - centerLayout.getLineTop(1);
			return itemHeight;
		}
		return getHeight() / visibleItems;
	}
	
	/**
	 * Cancels both message kinds first so only one animation loop runs at a time.
	 */
	final void scheduleMessage(int msg) {
		cancelMessages();
		handler.sendEmptyMessage(msg);
	}

	final void cancelMessages() {
		handler.removeMessages(MSG_FLING);
		handler.removeMessages(MSG_SCROLL);
	}
	
	/**
	 * Snaps to an item: an offset over half an item aims at the neighbouring row if the wheel may
	 * move that way. With item height 60, offset 40 becomes -21, and the Scroller's 21-pixel push
	 * brings scrollOffset to 61, one item back; offset 20 simply scrolls back to 0.
	 */
	final void finishScrolling() {
		if (adapter == null) {
			return;
		}
		
		lastScrollPos = 0;
		int offset = scrollOffset;
		int itemHeight = getItemHeight();
		
		boolean scroll;
		if (offset > 0) {
			scroll = currentIndex > 0;
		} else {
			scroll = currentIndex < adapter.getCount() - 1;
		}
		if ((cyclic || scroll) && Math.abs((float) offset) > (float) itemHeight / 2) {
			if (offset < 0) {
				offset += itemHeight + 1;
			} else {
				offset -= itemHeight + 1;
			}
		}
		
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, 400);
			scheduleMessage(MSG_SCROLL);
		} else {
			endScroll();
		}
	}
	
	/**
	 * Set once per gesture, so createLayouts includes the selected item in centerLayout.
	 */
	final void beginScroll() {
		if (!scrolling) {
			scrolling = true;
			Iterator<Object> listeners = scrollListeners.iterator();
			while (listeners.hasNext()) {
				listeners.next();
			}
		}
	}
	
	/**
	 * Clears scrolling and drops layouts so the next draw shows the selected item in itemLayout
	 * again.
	 */
	final void endScroll() {
		if (scrolling) {
			Iterator<Object> listeners = scrollListeners.iterator();
			while (listeners.hasNext()) {
				listeners.next();
			}
			scrolling = false;
		}
		resetLayouts();
		invalidate();
	}
}
