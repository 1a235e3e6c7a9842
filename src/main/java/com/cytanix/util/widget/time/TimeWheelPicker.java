/*
 * Turns a view that contains three WheelView children into an hour:minute picker made of a cyclic
 * hour wheel, a fixed disabled ":" wheel and a cyclic minute wheel. setup must run before
 * setCurrentTime or the getters, because it is the only place the wheel fields are assigned; until
 * then they are null. The public width field must be set before setup, because the text size is
 * derived from it. Change listeners come from the caller, or fall back to HourChangedListener and
 * MinuteChangedListener when the caller passes null.
 */
package com.cytanix.util.widget.time;

import android.view.View;

import com.cytanix.common.widget.time.OnWheelChangedListener;
import com.cytanix.common.widget.time.WheelAdapter;
import com.cytanix.util.ViewIds;

/**
 * 类说明：时间选择器
 */
public final class TimeWheelPicker {

	private static int startYear = 1990;	
	private static int endYear = 2100;
	
	private View view;
	private WheelView hourWheel;
	private WheelView minuteWheel;
	/**
	 * Width in pixels, used only to compute the text size in setup; if left at 0, the text size is
	 * 0.
	 */
	public int width;
	/** 分隔符“:” */
	private WheelView separatorWheel;
	
	public TimeWheelPicker(View view) {
		this.view = view;
	}

	public final View getView() {
		return view;
	}
	/**
	 * 设置当前时间
	 * @param hour 小时
	 * @param minute 分钟
	 */
	public final void setCurrentTime(int hour, int minute){
		// The arguments are item indexes; both ranges start at 0, so each index equals the hour or
		// minute it selects.
		hourWheel.setCurrentItem(hour);
		minuteWheel.setCurrentItem(minute);
	   }
	  
	/**
	 * 初始化时间控件
	 * @param hour 小时
	 * @param minute 分钟
	 * @param hourListener 小时监听
	 * @param minuteListener 分钟监听
	 */
    public final void setup(int hour, int minute, OnWheelChangedListener hourListener, OnWheelChangedListener minuteListener) {
		// 小时
    	hourWheel = (WheelView) view.findViewById(ViewIds.hourWheel);
    	hourWheel.setAdapter(new WheelAdapter(0, 23, "%02d"));
    	hourWheel.setCyclic(true);
    	hourWheel.setLabel("");
    	hourWheel.setCurrentItem(hour);
    	
    	separatorWheel = (WheelView) view.findViewById(ViewIds.separatorWheel);
    	separatorWheel.setAdapter(new WheelAdapter(":"));
    	separatorWheel.setCyclic(false);
    	separatorWheel.setLabel("");
    	// The separator has a single item, so index 0 is the only valid position.
    	separatorWheel.setCurrentItem(0);
    	separatorWheel.setEnabled(false);
    	
    	
    	// 分钟
    	minuteWheel = (WheelView) view.findViewById(ViewIds.minuteWheel);
    	minuteWheel.setAdapter(new WheelAdapter(0, 59, "%02d"));
    	minuteWheel.setCyclic(true);
    	minuteWheel.setLabel("");
    	minuteWheel.setCurrentItem(minute);
    	

    	// A null listener is replaced by a default one, so addChangingListener always receives a
    	// non-null listener.
    	OnWheelChangedListener activeHourListener = hourListener;    	
    	if (activeHourListener == null) {
    		activeHourListener = new HourChangedListener(this);
    	}
    	
    	OnWheelChangedListener activeMinuteListener = minuteListener;
    	if (activeMinuteListener == null){
    		activeMinuteListener = new MinuteChangedListener(this);
    	}    	
    	
    	// 添加监听
    	hourWheel.addChangingListener(activeHourListener);
    	minuteWheel.addChangingListener(activeMinuteListener);
    	
    	// 设置字体大小
    	int textSize = width/100 * 3;
    	hourWheel.TEXT_SIZE = textSize;
    	minuteWheel.TEXT_SIZE = textSize;
    	separatorWheel.TEXT_SIZE = textSize;
    }
	public final WheelView getHourWheel() {
		return hourWheel;
	}
	public final WheelView getMinuteWheel() {
		return minuteWheel;
	}
}
