/*
 * Base TextView for clickable text spans: it registers whole-view click and long-click handlers,
 * keeps span colours and the underline flag from attributes or defaults, and builds ClickTextSpan
 * objects in getClickText for subclasses to attach to their text. Callbacks set through the
 * setI... methods are stored in fields the package's handler classes read.
 */
package com.cytanix.app.widgets.clicktextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cytanix.app.StyleableAttrs;

/**
 * 可点击文字自定义view
 */
public class ClickTextView extends TextView {

	protected TextClickCallback onTextClick;
	protected LongClickListener onLongClickListener;
	protected int normalColor;
	protected int clickColor;
	protected boolean isUnderLine;
	protected ClickListener onClickListener;
	String name;

	boolean isTextClick;
	/**
	 * One flag object shared by every span this view creates, handed to each span in getClickText.
	 */
	private ClickFlag textClickFlag = new ClickFlagImpl(this);

	public ClickTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		// The no-attrs constructor uses setDefaultStyle instead, which sets the same values as the
		// attribute defaults here.
		initTypedArray(context, attrs);
	}

	public ClickTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initTypedArray(context, attrs);
	}

	public ClickTextView(Context context) {
		super(context);
		init();
		setDefaultStyle();

	}

	private void init() {

		setOnClickListener(new ViewClickHandler(this));
		setOnLongClickListener(new ViewLongClickHandler(this));
	}

	private void initTypedArray(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.CLICK_TEXT_VIEW);

		// Colours are read as raw integers rather than colour resources; the defaults are opaque
		// ARGB values.
		normalColor = a.getInteger(0, 0xff16a8ef);
		clickColor = a.getInteger(1, 0xff888888);
		isUnderLine = a.getBoolean(2, false);
		a.recycle();
	}

	/**
	 * Colour, underline and callback are passed to the span at creation, so later setter calls
	 * affect only spans built afterwards; onTextClick is attached only when set.
	 */
	protected ClickTextSpan getClickText(int id, Object[] objects) {
		ClickTextSpan click = new ClickTextSpan(id, objects);
		click.setNormalColor(normalColor);
		click.setUnderLine(isUnderLine);
		click.setClickFlag(textClickFlag);
		if (onTextClick != null) {
			click.setOnTextClick(onTextClick);
		}
		return click;
	}

	/**
	 * @param isUnderline
	 *            true，超链接有下划线 false 超链接无下划线
	 */
	public void isUnderLine(boolean isUnderline) {
		this.isUnderLine = isUnderline;
	}

	/**
	 * @param color
	 *            按下时超链接颜色
	 */
	public void setClickColor(int color) {
		// clickColor is read by subclasses when they configure ClickMovementMethod.
		this.clickColor = color;
	}

	/**
	 * @Description：设置默认样式
	 */
	protected void setDefaultStyle() {
		this.normalColor = 0xff16a8ef;
		clickColor = 0xff888888;
		isUnderLine = false;
	}

	/**
	 * @Description：设置点击监听
	 * @param onClickListener
	 */
	public void setIOnClickListener(ClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * @Description：设置长按点击监听
	 * @param onLongClickListener
	 */
	public void setIOnLongClickListener(LongClickListener onLongClickListener) {
		this.onLongClickListener = onLongClickListener;
	}

	public void setIOnTextClick(TextClickCallback onTextClick) {
		this.onTextClick = onTextClick;
	}

	/**
	 * @param name
	 *            名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param color
	 *            常态链接颜（没点击）
	 */
	public void setNormalColor(int color){
		this.normalColor = color;
	}
}
