/*
 * Checks an end time picked in the date-time dialog against the fragment's start time, then either
 * stores it in endTime and shows it in stopTimeView, or toasts and returns false.
 */
package com.cytanix.app.nfacework.dropdown.look;

/**
 * 结束时间选择完毕的回调事件
 */
final class EndTimeListener implements OnDateTimeSetListener {
	
	final SeekNMessageFragment fragment;
	
	EndTimeListener(SeekNMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onConfirm(int year, int month, int day, int hour, int minute) {
		boolean result = true;
		long picked = fragment.toTimeMillis(year, month, day, hour, minute);
		// A startTime of 0 counts as unset, and an end equal to the start is rejected.
		if (fragment.startTime >= picked && fragment.startTime != 0) {
			fragment.toast("结束时间必须大于开始时间");
			result = false;
		} else {
			fragment.endTime = picked;
			fragment.stopTimeView.setText(fragment.formatTime(month, day, hour, minute));
		}
		return result;
	}

}
