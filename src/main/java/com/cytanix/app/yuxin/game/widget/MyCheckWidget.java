/*
 * Plain CheckBox subclass with the standard view constructors; BaseWidgetList looks for this type
 * when collecting a row's check boxes.
 */
package com.cytanix.app.yuxin.game.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 
 * 自定义CheckBox
 * 
 */
public class MyCheckWidget extends CheckBox {

	public MyCheckWidget(Context context) {
		super(context);
	}

	public MyCheckWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCheckWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
