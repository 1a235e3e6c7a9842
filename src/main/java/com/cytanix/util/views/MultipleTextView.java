/*
 * Layout that shows a list of strings as styled, clickable text chips flowing left to right and
 * wrapping into rows. The constructor reads chip styling from StyleableArrays.popupAttrs and
 * derives the usable row width from the view's own layout_width and margins. addTexts measures
 * each chip, places it by RelativeLayout margins, and groups chips by row. It then applies a
 * per-row stagger by index and adds the chips as children.
 */
package com.cytanix.util.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.cytanix.util.StyleableArrays;

public class MultipleTextView extends RelativeLayout {
	private int textColor;

	private float textSize;

	private int horizontalSpacing;

	private int verticalSpacing;

	private Drawable itemBackground;

	private int paddingLeft;

	private int paddingRight;

	private int paddingTop;

	private int paddingBottom;
	
	private int rowWidth;

	private Context context;
	
	MultipleTextListener itemListener;

	public MultipleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs,StyleableArrays.popupAttrs);
		// Indices 0 to 8 follow the popupAttrs order: text color, size, horizontal and vertical
		// spacing, item background and the four item paddings.
		textColor = a.getColor(0, Color.GREEN);
		// Example: 48 px at scaledDensity 2.0 gives 24 + 0.5, truncated to 24, which setTextSize
		// then reads as sp.
		textSize = a.getDimension(1, 24); 
		//px 转 sp 保持字体大小与设置一致
		textSize = (int) (textSize / context.getResources().getDisplayMetrics().scaledDensity + 0.5f); 
		horizontalSpacing = a.getDimensionPixelSize(2, 0);
		verticalSpacing = a.getDimensionPixelSize(3, 0);
		itemBackground = a.getDrawable(4);
		paddingLeft = a.getDimensionPixelSize(5, 0);
		paddingRight = a.getDimensionPixelSize(6, 0);
		paddingTop = a.getDimensionPixelSize(7, 0);
		paddingBottom = a.getDimensionPixelSize(8, 0);
		a.recycle();
		
		// Array order matters: index 2 is layout_width and indices 4 and 5 are the left and right
		// margins.
		a = context.obtainStyledAttributes(attrs,new int[] {
				android.R.attr.id,
				android.R.attr.background, 
				android.R.attr.layout_width, 
				android.R.attr.layout_height, 
				android.R.attr.layout_marginLeft, 
				android.R.attr.layout_marginRight});
		
		// If reading layout_width as a dimension throws, the screen width in pixels is used
		// instead.
		try {
			rowWidth = a.getDimensionPixelSize(2, -1); //有可能使用了match_parent
		} catch (Exception e) {
			rowWidth = getResources().getDisplayMetrics().widthPixels;
		}
		// Each margin is subtracted twice: width 1080 with 16 px margins gives 1080 - 32 - 32 =
		// 1016. With no layout_width the default -1 makes rowWidth negative, so every chip gets
		// its own row.
		rowWidth = rowWidth - a.getDimensionPixelSize(4, 0) * 2 - a.getDimensionPixelSize(5, 0) * 2;
		a.recycle();
	}

	public final void addTexts(List<String> pops) {
		// Null or empty input adds nothing; otherwise chips are appended and children from earlier
		// calls stay.
		if(pops == null || pops.size() == 0) {
			return;
		}

		int top = 0;//设定第一行的Top标记位
		int left = 0;//设定第一个View的Left标记位

		// Maps row index to that row's chips. Row 0 is made up front and a new row only when a
		// chip is about to go into it, so rows 0 to rowNum each hold at least one chip; the second
		// loop relies on this.
		Map<Integer, List<TextView>> maps = new HashMap<Integer, List<TextView>>();

		int rowNum = 0;// 行数
		List<TextView> ids = new ArrayList<TextView>();
		maps.put(rowNum, ids);

		for (int i = 0; i < pops.size(); i++) {
			TextView text = new TextView(context);
			text.setText(pops.get(i));
			text.setTextSize(textSize);
			if(itemBackground != null) {
				// Each chip gets its own drawable from the constant state so drawable state isn't
				// shared; without a constant state the one drawable is reused.
				text.setBackgroundDrawable(itemBackground.getConstantState() != null ? itemBackground.getConstantState().newDrawable(context.getResources()) : itemBackground);
			}
			text.setTextColor(textColor);
			text.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			// The tag holds the chip's index in pops.
			text.setTag(i);
			text.setOnClickListener(new MultipleTextClickListener(this));
			// Unspecified specs give the chip's natural width and height, used for the wrap
			// decision.
			text.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int measuredHeight = text.getMeasuredHeight();
			int measureWidth = text.getMeasuredWidth();
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// An item wraps when it would pass rowWidth and is not the first in its row. The next
			// row's top advances by this item's height plus verticalSpacing.
			if(left > 0 && left + measureWidth > rowWidth) {
				top = top + measuredHeight + verticalSpacing;
				left = 0;
				rowNum++;
				ids = new ArrayList<TextView>();
				maps.put(rowNum, ids);
			}
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
			// Example with rowWidth 300, spacing 10 and chips 120 wide: chip 0 at 0, chip 1 at 130
			// since 250 fits, and chip 2 would end at 380, so it starts a new row at left 0.
			left = left + measureWidth + horizontalSpacing;
			text.setLayoutParams(layoutParams);
			maps.get(rowNum).add(text);
		}
		// The shift grows with index, so three chips at 0, 130 and 260 end at 0, 132 and 264.
		// Chips join the layout only in this pass.
		for (int j = 0; j <= rowNum; j++) {
			int size = maps.get(j).size();
			TextView lastTv = maps.get(j).get(size - 1);
			LayoutParams lp = (LayoutParams) lastTv.getLayoutParams();
			int leftMargin = lp.leftMargin;
			int width = leftMargin + lastTv.getMeasuredWidth();
			int addsize = 0;
			for (int i = 0; i < maps.get(j).size(); i++) {
				TextView childAt = maps.get(j).get(i);
				lp = (LayoutParams) childAt.getLayoutParams();
				// 每个后续项多右移 2 像素
				lp.leftMargin = lp.leftMargin + addsize;
				addsize = (i + 1) * 2;

				int paddingLeft = childAt.getPaddingLeft();
				int paddingTop = childAt.getPaddingTop();
				int paddingRight = childAt.getPaddingRight();
				int paddingBottom = childAt.getPaddingBottom();
				childAt.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom); 
				addView(childAt);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
}
