package com.cytanix.app.nfacework.dropdown.look;

/**
 * Called when OK is pressed. Month is 1-based, parsed from the date label.
 */
public interface OnDateTimeSetListener {
	/**
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * @param hour 时
	 * @param minute 分
	 * @return true：关闭时间选择器；false：不关闭时间选择器
	 */
	boolean onConfirm(int year, int month, int day, int hour, int minute);
}
