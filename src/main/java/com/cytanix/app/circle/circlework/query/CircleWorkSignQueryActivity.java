/*
 * Builds a sign-in query form covering entity, sign status, date, start and end time, and sign
 * type, with defaults of today from 06:00 up to now. Each row opens a picker. Pickers and option
 * dialogs are created on first use and then reused. The hour and minute lists are rebuilt before
 * each time picker opens, so their limits follow the clock. The search button turns the shown
 * texts back into a CircleWorkSearchCondition with times in seconds and opens
 * CircleWorkSearchSignResultActivity, which then loads the results itself.
 */
package com.cytanix.app.circle.circlework.query;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.cytanix.nemo.util.DataUtil;
import cn.cytanix.nemo.util.DateUtil;
import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.circle.circlework.model.CircleWorkSearchCondition;
import com.cytanix.app.circle.circlework.model.CircleWorkSignTypeMapper;
import com.cytanix.app.circle.circlework.entityselect.CircleWorkEntitySelectActivity;
import com.cytanix.app.circle.circlework.entityselect.SearchEntitySelect;
import com.cytanix.app.circle.widget.DatePickerDialog;
import com.cytanix.app.widgets.picker.HourMinutePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**<pre>
 * Description: 
 * 1.考勤查询主界面
 */
public class CircleWorkSignQueryActivity extends CircleWorkQueryBaseActivity{
	
	//为true时时间选项不受当前时间限制
	boolean allDay = false;
	
	private SignOptionDialog signStatusDialog;
	private SignOptionDialog signTypeDialog;
	DatePickerDialog datePicker;
	DateHelper dateHelper;
	private ArrayList hours;
	private ArrayList minutes;
	private HourMinutePicker startTimePicker;
	private HourMinutePicker endTimePicker;
	
	/**
	 * Returns epoch milliseconds, or 0 when the string is empty or does not parse. An empty format
	 * falls back to yyyy-MM-dd HH:mm:ss, and the default time zone and locale apply.
	 */
	final long parseTime(String dateString, String format) {
		long msec = 0;
		SimpleDateFormat sdf;
		try {
			if (DataUtil.isNotEmpty(dateString)) {
				if (DataUtil.isNotEmpty(format)) {
					sdf = new SimpleDateFormat(format);
					msec = sdf.parse(dateString).getTime();
				} else {
					sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					msec = sdf.parse(dateString).getTime();
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return msec;
	}

	//这里假定每日早上6点算起
	private long defaultStartSeconds() {
		// Gives today at 06:00:00 local time in seconds. The milliseconds field is left unchanged
		// and is removed by the division.
		Calendar calendar = new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 6);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTime().getTime()/1000;
	}
	/**
	 * Without allDay, the hours end at the current one. The minute list does not depend on the
	 * chosen hour, so it ends at the current minute only while the current hour is the only one:
	 * at 14:37 the hours are 00–14 and the minutes 00–59, at 00:37 they are 00 and 00–37. With
	 * allDay they are 00–23 and 00–59.
	 */
	private void initTimeOptions() {
		Calendar calendar = Calendar.getInstance();
		int curentHour = calendar.get(Calendar.HOUR_OF_DAY);
		if (allDay) {
			curentHour = 23;
		}
		hours = new ArrayList();
		for (int i = 0; i <= curentHour; i++) {
			if (i >= 10) {
				hours.add(String.valueOf(i));
			} else {
				hours.add("0" + String.valueOf(i));
			}
		}
		
		int currentMinute = calendar.get(Calendar.MINUTE);
		if (allDay || curentHour > 0) {
			currentMinute = 60;
		}
		minutes = new ArrayList();
		// Adds one so the current minute itself is offered; the value of 60 already yields 00–59.
		if (currentMinute < 60) {
			currentMinute = currentMinute+1;
		}
		for(int i = 0; i < currentMinute; i++) {
			if (i >= 10) {
				minutes.add(String.valueOf(i));
			} else {
				minutes.add("0" + String.valueOf(i));
			}
		}
	}
	
	private void showSignStatusDialog() {
		if (signStatusDialog == null) {
			// onClick compares the status text against these same strings to decide signStatus.
			ArrayList statuses = new ArrayList();
			statuses.add("未打卡");
			statuses.add("已打卡");
			
			signStatusDialog = new SignOptionDialog(this, this, statuses);
			signStatusDialog.setOnOptionSelectedListener(new StatusPickCallback(this));
		}
		if (!signStatusDialog.isShowing()) {
			signStatusDialog.showOptions();
		}
	}
	
	private void showSignTypeDialog() {
		if (signTypeDialog == null) {
			// The chosen name is turned back into a code with CircleWorkSignTypeMapper.toCode at
			// search time. A name it returns -1 for is searched with code 63.
			ArrayList statuses = new ArrayList();
			statuses.add("全部");
			statuses.add("上下班");
			statuses.add("晚到");
			statuses.add("堵车");
			statuses.add("天气");
			statuses.add("迟到");
			statuses.add("加班");
			statuses.add("关门");
			statuses.add("早走");
			statuses.add("早退");
			statuses.add("出差");
			statuses.add("休假");
			statuses.add("请假");
			statuses.add("病假");
			statuses.add("旷工");
			
			signTypeDialog = new SignOptionDialog(this, this, statuses);
			signTypeDialog.setOnOptionSelectedListener(new SignTypePickCallback(this));
		}
		if (!signTypeDialog.isShowing()) {
			signTypeDialog.showOptions();
		}
	}

	@Override
	protected void initViews() {
		super.initViews();
		//theme
		title1Tv.setText("");
		title2Tv.setText("查询类型");
		title3Tv.setText("日期");
		title4Tv.setText("开始时间");
		title5Tv.setText("结束时间");
		title6Tv.setText("打卡类型");
		//item
		item2View.setVisibility(View.VISIBLE);
		divider2View.setVisibility(View.VISIBLE);
		item3View.setVisibility(View.VISIBLE);
		divider3View.setVisibility(View.VISIBLE);
		
		((TextView) findViewById(R.id.app_common_bar_title_tv)).setText("查询考勤");
		//内容
		long fromTime = defaultStartSeconds();
		long toTime = System.currentTimeMillis() / 1000;
		// Before 06:00 the default start would lie after now, so the start moves to midnight: at
		// 05:20 the range becomes 00:00 to 05:20. This relies on getStrDateYMD giving yyyy-MM-dd,
		// since a failed parse would give 0.
		if (fromTime > toTime) {
			fromTime = parseTime(DateUtil.getStrDateYMD(toTime*1000) + " 00:00", "yyyy-MM-dd HH:mm") / 1000;
		}
		String timeFrom = DateUtil.getStrDateHm(fromTime*1000);
		String timeTo = DateUtil.getStrDateHm(toTime*1000);
		String date = DateUtil.getStrDateYMD(toTime*1000);
		
		content3Tv.setText(date);
		content4Tv.setText(timeFrom);//默认从每日6.00
		content5Tv.setText(timeTo);
		//dateHelper
		dateHelper = new DateHelper();
		dateHelper.init();
		//entity
		CytanixApp.getInfoLoader().setWorkCompanyName(content1Tv, entityCode, 1.0F);
		//time
		initTimeOptions();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1_rly:
			CircleWorkEntitySelectActivity.start(this,null,SearchEntitySelect.class);
			break;
		case R.id.item2_rly:
			showSignStatusDialog();
			break;
		case R.id.item6_rly:
			showSignTypeDialog();
			break;
		case R.id.item3_rly:
			if (datePicker == null) {
				datePicker = new DatePickerDialog(this);
				datePicker.setDateChangedListener(new DatePickCallback(this));
			}
			// The picker is reset to dateHelper's date on each open, and its confirm and cancel
			// listeners are replaced each time.
			datePicker.setDate(dateHelper.year,dateHelper.month,dateHelper.day);
			datePicker.setConfirmClickListener(new DateSelectCallback(this));
			datePicker.setCancelClickListener(new DateCancelCallback(this));
			break;
		case R.id.item4_rly:
			// Rebuilt on each open so the offered hours and minutes match the current time.
			initTimeOptions();
			if (startTimePicker == null) {
				startTimePicker = new HourMinutePicker(this);
				startTimePicker.setOnTimeSelectedListener(new StartTimePickCallback(this));
			}
			startTimePicker.showOptions(hours, minutes);
			break;
		case R.id.item5_rly:
			initTimeOptions();
			if (endTimePicker == null) {
				endTimePicker = new HourMinutePicker(this);
				endTimePicker.setOnTimeSelectedListener(new EndTimePickCallback(this));
			}
			endTimePicker.showOptions(hours, minutes);
			break;
		case R.id.search_tv:
			CircleWorkSearchCondition condition = new CircleWorkSearchCondition();
			String sign = content2Tv.getText().toString().trim();
			// With no status text, nothing is searched.
			if (DataUtil.isNotEmpty(sign)) {
				// Signed-in searches use status 0 and need a type text; without one, the case
				// breaks out without searching. Any other status text, including 未打卡, gives status
				// 1.
				if (sign.equals("已打卡")) {
					condition.signStatus = 0;
					String signTypeName = content6Tv.getText().toString().trim();
					if (DataUtil.isNotEmpty(signTypeName)) {
						byte signType = CircleWorkSignTypeMapper.toCode(signTypeName);
						//未知类型按全部查询
						if (signType == -1){
							signType = (byte) 63;
						}
						condition.signType = signType;
					} else {
						break;
					}
				} else if (sign.equals("未打卡")) {
					condition.signStatus = 1;
				} else {
					condition.signStatus = 1;
				}
				condition.queryType = 0;
				//date
				String date = content3Tv.getText().toString().trim();
				String timeFrom = content4Tv.getText().toString().trim();
				String timeTo = content5Tv.getText().toString().trim();
				// Both times share the chosen date and are converted to seconds, so an unparsable
				// text yields 0.
				long fromTime = parseTime((date+" "+timeFrom), "yyyy-MM-dd HH:mm") / 1000;
				long toTime = parseTime((date+" "+timeTo), "yyyy-MM-dd HH:mm") / 1000;
				condition.date = date;
				condition.startTime = fromTime;
				condition.endTime = toTime;
				
				condition.entityCode = entityCode;
				// Equal times are rejected too. For example, 09:00 to 09:00 or 09:00 to 08:30
				// shows the toast and stays on the form.
				if (condition.endTime <= condition.startTime) {
					ToastUtil.toast("开始时间不可大于结束时间");
					break;
				}
				// Only the condition is sent, without the flag, so the result screen shows the
				// publish option and queries the server. The request code is 2.
				Intent intent = new Intent(this, CircleWorkSearchSignResultActivity.class);
				intent.putExtra("key_search", condition);
				startActivityForResult(intent, 2);
			}
			break;
		default:
			// Only ids not handled above reach the base class handler.
			super.onClick(v);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
