/*
 * Checks a start time picked in the date-time dialog against the fragment's end time, then either
 * stores it in startTime and shows it in startTimeView, or toasts and returns false.
 */
package com.cytanix.app.nfacework.dropdown.look;

/**
 * 开始时间选择完毕的回调事件
 */
final class StartTimeListener implements OnDateTimeSetListener {
	
	final SeekNMessageFragment fragment;
	
	StartTimeListener(SeekNMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onConfirm(int year, int month, int day, int hour, int minute) {
		boolean result = true;
		long picked = fragment.toTimeMillis(year, month, day, hour, minute);
		// An endTime of 0 counts as unset, and a start equal to the end is rejected.
		if (picked >= fragment.endTime && fragment.endTime != 0) {
			fragment.toast("结束时间必须大于开始时间");
			result = false;
		} else {
			fragment.startTime = picked;
			fragment.startTimeView.setText(fragment.formatTime(month, day, hour, minute));
		}
		return result;
	}

}
