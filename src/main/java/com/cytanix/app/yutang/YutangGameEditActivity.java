/*
 * Builds an edit form with a picture, title, content, head count and a start/end time range, and
 * seeds the range in onCreate. Each time is kept twice: as "MM-dd  HH:mm" text in its view and as
 * epoch milliseconds in startMillis or endMillis. Tapping a time view slices that text back into
 * month-day, hour and minute for a DateTimeDialog, so onClick depends on the exact layout that
 * formatDateTime produces.
 */
package com.cytanix.app.yutang;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.dropdown.look.DateTimeDialog;
import com.cytanix.app.widget.CytanixActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YutangGameEditActivity extends CytanixActivity implements View.OnClickListener{
	
	private ImageView picImage;           // 选择图片
	private EditText titleEdit;           // 标题
	private EditText contentEdit;         // 内容
	private EditText numberEdit;          // 人数
	private TextView contentHintView;     // 输入提示
	TextView startTimeView;		          // 开始时间
	TextView endTimeView;		          // 结束时间
	private Button lookButton;            // 预览按钮
	private Button shareButton;           // 分享按钮
	
	/**
	 * Reused by both time dialogs: slots 0 to 2 hold the month-day, hour and minute text taken
	 * from a time view, and slot 3 holds a label string.
	 */
	private String[] timeParts = new String[4];

	/**
	 * Epoch milliseconds for the instant shown in startTimeView, set by onCreate through toMillis;
	 * endMillis below pairs with endTimeView in the same way.
	 */
	long startMillis;
	
	long endMillis;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yutang_game_edit);
		findView();
		setClick();
        // 默认会有一个从6:00到当前时间的时间段
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Default range is 06:00 up to now. When the hour is before 6, the start is 06:00 of the
		// previous day. At 05:30 the start is yesterday 06:00, and at 06:40 it is today
		// 06:00.
		if (hour < 6) {
			Calendar yesterday = Calendar.getInstance();
			yesterday.add(Calendar.DATE, -1);
			startTimeView.setText(formatDateTime(yesterday.get(Calendar.MONTH)+1, yesterday.get(Calendar.DATE), 6, 0));
			startMillis = toMillis(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH)+1, yesterday.get(Calendar.DATE), 6, 0);
		} else {
			startTimeView.setText(formatDateTime(month+1, day, 6, 0));
			startMillis = toMillis(year, month+1, day, 6, 0);
		}
		// The end is always today at the current hour and minute, even when the start was moved
		// back to the previous day.
		endTimeView.setText(formatDateTime(month+1, day, hour, minute));
		endMillis = toMillis(year, month+1, day, hour, minute);
	}

	private void findView() {
		picImage = (ImageView) findViewById(R.id.pic_img);
		titleEdit = (EditText) findViewById(R.id.title_et);
		contentEdit = (EditText) findViewById(R.id.content_et);
		numberEdit = (EditText) findViewById(R.id.nb_et);
		contentHintView = (TextView) findViewById(R.id.content_hine_tv);
		startTimeView = (TextView) findViewById(R.id.start_time_tv);
		endTimeView = (TextView) findViewById(R.id.end_time_tv);
		lookButton = (Button) findViewById(R.id.lood_btn);
		shareButton = (Button) findViewById(R.id.share_btn);
	}

	private void setClick() {
		((TextView) findViewById(R.id.app_tv_barname)).setText(getString(R.string.yutang_edit_value));
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		picImage.setOnClickListener(this);
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		lookButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}
	
	/**
	 * Turns a 1-based month and the other fields into epoch milliseconds in the device's default
	 * time zone. The numbers are not zero-padded, which SimpleDateFormat's lenient parsing
	 * accepts: month 3, day 5, hour 6 and minute 0 give "<year>-3-5 6:0:00".
	 */
	@SuppressLint("SimpleDateFormat")
	static long toMillis(int year, int month, int day, int hour, int minute) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + "00");
		} catch (ParseException e) {
			String message = "Exception:" + e;
		}
		return date.getTime();
	}
	
	/**
	 * Zero-pads each field to two digits and joins them as "MM-dd  HH:mm" with two spaces. For
	 * example, (3, 5, 6, 0) gives "03-05  06:00". onClick slices text at these fixed positions.
	 */
	static String formatDateTime(int month, int day, int hour, int minute) {
		String monthStr = month < 10 ? "0"+ month : ""+ month;
		String dayStr = day < 10 ? "0"+ day : ""+ day;
		String hourStr = hour < 10 ? "0"+ hour : ""+ hour;
		String minuteStr = minute < 10 ? "0"+ minute : ""+ minute;
		return monthStr + "-" + dayStr + "  " + hourStr + ":" + minuteStr;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.start_time_tv:
			// Slicing assumes formatDateTime's 12-character layout: in "03-05  06:00", [0,5) is
			// "03-05", [7,9) is "06" and [10,12) is "00".
			timeParts[0] = startTimeView.getText().toString().substring(0, 5);
			timeParts[1] = startTimeView.getText().toString().substring(7, 9);
			timeParts[2] = startTimeView.getText().toString().substring(10, 12);
			timeParts[3] = "开始时间";
			DateTimeDialog startTimeDialog = new DateTimeDialog(this, R.style.dialog, timeParts);
			startTimeDialog.setCallback(new StartTimePickListener(this));
			startTimeDialog.show();
			break;
		case R.id.end_time_tv:
			timeParts[0] = endTimeView.getText().toString().substring(0, 5);
			timeParts[1] = endTimeView.getText().toString().substring(7, 9);
			timeParts[2] = endTimeView.getText().toString().substring(10, 12);
			timeParts[3] = "结束时间";
			DateTimeDialog endTimeDialog = new DateTimeDialog(this, R.style.dialog, timeParts);
			endTimeDialog.setCallback(new EndTimePickListener(this));
			endTimeDialog.show();
			break;
		// Taps on the picture, preview and share views arrive here and do nothing.
		default:
			break;
		}
	}

}
