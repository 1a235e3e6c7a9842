/*
 * Screen that builds a query over a time window. The inputs are an end time (today's date at a
 * picked hour and minute), a length of 1 to 24 hours back from it, a mode, and the group id passed
 * as "lGroup". The on and off tabs show SeekOnFragment, and the other tab shows SeekOtherFragment;
 * both report back through the ISeekDelegate setters. The seek button calls startNetaOperation,
 * whose netaOperation turns the fields into start and end seconds for
 * FaceWorkRequest.queryFaceLook. netaOperationRet then handles the result code.
 */
package com.cytanix.app.facework.dropdown.faceworklook;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.chat.FaceWorkRequest;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SeekMessageActivity extends BaseActivity implements ISeekDelegate {
	
	private TextView durationText;// 时长
	private TextView addButton;// 时长增加按钮
	private TextView subButton;// 时长减小按钮
	TextView timeText;// 时间显示
	private ImageView clockIcon; // 时钟图标
	private TextView onButton;// 上线按钮
	private TextView offButton; // 下线按钮
	private TextView otherButton; // 其它按钮 
	private TextView onDivider;// 上线按钮下属线
	private TextView offDivider; // 下线按钮下属线
	private TextView otherDivider; // 其他按钮下属线
	private TextView titleText;
	
	/**
	 * Window length in hours, kept within 1..24 by the sub and add buttons.
	 */
	private int hours = 2;
	// 查询时间段
	private int year;// 年
	private int month;// 月
	private int monthDay;// 日
	/**
	 * Package-visible so that TimeSetListener can write the picked time into hour and minute.
	 */
	int hour;// 小时
	int minute;// 分
	// 查询上下线结果参数
	private int signFilter = 0; // 签到状态（0已签到，1未签到）
	/**
	 * The on tab sets 241 and the off tab sets 242. -1 means no fish has been picked on the other
	 * tab, and it blocks the query.
	 */
	private int fishType = 241;// 鱼类型
	private long groupId; // 要查询的群组ｉｄ
	/**
	 * True while SeekOnFragment is shown; onClick checks it so the fragment is replaced only when
	 * the mode actually changes.
	 */
	private boolean showingOn = true; // 上下线 、 其他标示

	/**
	 * 将日期转换为以秒为单位的时间戳
	 */
	private static int toUnixTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String finalTimeParseString = sdf.format(date);
		String text = "parseDate dateParseInteger date:" + finalTimeParseString;
		String text2 = "parseDate dateParseInteger:" + date.getTime() ;
		// Milliseconds are divided down to whole seconds, so 5,000,750 ms becomes 5,000. The int
		// cast wraps for values past Integer.MAX_VALUE seconds.
		return (int) (date.getTime() /1000);
	}
	
	public FragmentManager fragmentManager;
	public FragmentTransaction transaction;
	// 在容器中显示fragment
	private void showFragment(Fragment fragment) {
		// replace drops whatever fragment is in fl_container, and addToBackStack lets Back undo
		// the change. fragmentManager must be set before this runs, as onCreate does.
		transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.fl_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		String fragmentCount =  "fragmentManager.getBackStackEntryCount()=" + fragmentManager.getBackStackEntryCount();
	}
	
	// 上下线查询
	@Override 
	public final void setSignFilter(int filter) {
		signFilter = filter;
	}
	
	// 其他查询
	@Override
	public final void setFishType(int type) {
		fishType = type;
	}
	
	@Override
	protected Object netaOperation(Object o) {
		// 设置查询时间
		int y = year;
		int m = month;
		int d = monthDay;
		int h = hour;
		int mi = minute;
		Date date = new Date();
		date.setYear(y - 1900);
		date.setMonth(m);
		date.setDate(d);
		date.setHours(h);
		date.setMinutes(mi);
		date.setSeconds(0);
		String dateString1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(date);
		String loga = "parseDate :" + dateString1;
		int finalTime = toUnixTime(date);
		int j = hours;
		// Date normalizes out-of-range hours. With an end of 01:30 and hours = 2, setHours(-1)
		// rolls back to 23:30 on the previous day.
		date.setHours(date.getHours() - j);
		
		String dateString2 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(date);
		String logb =  "parseDate :" + dateString2;
		int startTime = toUnixTime(date);
		
		String text3 = "parseDate finalTime:" + finalTime;
		String text4 = "parseDate startTime:" + startTime;

		FaceWorkRequest request = new FaceWorkRequest(application);
		return request.queryFaceLook(startTime, finalTime, fishType, showingOn, signFilter, groupId);
	}

	@Override
	protected void netaOperationRet(int what, Object o, Object obj) {
		// The result code is obj.hashCode(), which for an Integer is its own value. A code of 0
		// shows a toast and closes the screen; any other code goes to StatusMessages.
		int r = obj.hashCode();
		switch (r) {
		case 0:// 查询成功
			toast("查询成功，请稍等！");
			finish();
			break;
		default:// 查询失败
			StatusMessages.getStatusText(getApplicationContext(), r, 0);
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.seekmessage_tv_sub:// 减小时长
			// 原来两个小时
			if (hours > 1) {
				hours--;
				addButton.setClickable(true);
				subButton.setText("一");
				addButton.setText("+");
				durationText.setText(hours + "小时");
			} else {
				subButton.setClickable(false);
				subButton.setText("");
			}
			break;
		case R.id.seekmessage_tv_add:// 增加时长
			if (hours < 24) {
				hours++;
				subButton.setClickable(true);
				subButton.setText("一");
				addButton.setText("+");
				durationText.setText(hours + "小时");
			} else {
				addButton.setClickable(false);
				addButton.setText("");
			}
			break;
		case R.id.seekmessage_iv_clock: // 点击显示时间
			showDialog(1);
			break;
		case R.id.seekmessage_tv_on: // 上线
			onButton.setTextColor(Color.parseColor("#1fa4ff"));
			offButton.setTextColor(Color.parseColor("#444444"));
			otherButton.setTextColor(Color.parseColor("#444444"));
			// On and off share SeekOnFragment, so moving between them keeps the current fragment
			// and only changes fishType.
			if (!showingOn) {
				showFragment(new SeekOnFragment());
				showingOn = true;
			}
			fishType = 241;
			onDivider.setBackgroundColor(Color.parseColor("#1fa4ff"));
			offDivider.setBackgroundColor(Color.parseColor("#ffffff"));
			otherDivider.setBackgroundColor(Color.parseColor("#ffffff"));
			break;
		case R.id.seekmessage_tv_off: // 下线 
			onButton.setTextColor(Color.parseColor("#444444"));
			offButton.setTextColor(Color.parseColor("#1fa4ff"));
			otherButton.setTextColor(Color.parseColor("#444444"));
			if (!showingOn) {
				showFragment(new SeekOnFragment());
				showingOn = true;
			}
			fishType = 242;
			onDivider.setBackgroundColor(Color.parseColor("#ffffff"));
			offDivider.setBackgroundColor(Color.parseColor("#1fa4ff"));
			otherDivider.setBackgroundColor(Color.parseColor("#ffffff"));
			break;
		case R.id.seekmessage_tv_other: // 其它
			onButton.setTextColor(Color.parseColor("#444444"));
			offButton.setTextColor(Color.parseColor("#444444"));
			otherButton.setTextColor(Color.parseColor("#1fa4ff"));
			if (showingOn) {
				showFragment(new SeekOtherFragment());
				showingOn = false;
			}
			fishType = -1;
			onDivider.setBackgroundColor(Color.parseColor("#ffffff"));
			offDivider.setBackgroundColor(Color.parseColor("#ffffff"));
			otherDivider.setBackgroundColor(Color.parseColor("#1fa4ff"));
			break;
		case R.id.btn_seek: // 开始查询
			if (fishType == -1) {
				toast("请选择要查询的鱼");
				return ;
			}
			startNetaOperation(2, null);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seekmessge_activity);
		groupId = getIntent().getLongExtra("lGroup", 0); 
		durationText = (TextView) findViewById(R.id.seekmessage_tv_duration);
		addButton = (TextView) findViewById(R.id.seekmessage_tv_add);
		subButton = (TextView) findViewById(R.id.seekmessage_tv_sub);
		timeText = (TextView) findViewById(R.id.seekmessage_tv_time);
		clockIcon = (ImageView) findViewById(R.id.seekmessage_iv_clock);
		onButton = (TextView) findViewById(R.id.seekmessage_tv_on);
		offButton = (TextView) findViewById(R.id.seekmessage_tv_off);
		otherButton = (TextView) findViewById(R.id.seekmessage_tv_other);
		onDivider = (TextView) findViewById(R.id.seekmessage_tv_div_on);
		offDivider = (TextView) findViewById(R.id.seekmessage_tv_div_off);
		otherDivider = (TextView) findViewById(R.id.seekmessage_tv_div_other);
		onDivider.setBackgroundColor(Color.parseColor("#1fa4ff"));
		offDivider.setBackgroundColor(Color.parseColor("#ffffff"));
		otherDivider.setBackgroundColor(Color.parseColor("#ffffff"));
		onButton.setOnClickListener(this);
		offButton.setOnClickListener(this);
		otherButton.setOnClickListener(this);
		clockIcon.setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.btn_seek).setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.app_tv_barname);
		titleText.setText("查询");
		
		addButton.setOnClickListener(this);
		subButton.setOnClickListener(this);
		
		durationText.setText(hours + "小时");
		
		onButton.setTextColor(Color.parseColor("#1fa4ff"));
		offButton.setTextColor(Color.parseColor("#444444"));
		otherButton.setTextColor(Color.parseColor("#444444"));
		
		// The window end defaults to now. The date parts are set only here, so the picker can
		// change just the hour and minute.
		Time t = new Time();// 获得时间
		t.setToNow();
		year = t.year;
		month = t.month;
		monthDay = t.monthDay;
		minute = t.minute;
		hour = t.hour;
		String hourString = hour < 10 ? "0" + hour : "" + hour;
		String minuteString = minute < 10 ? "0" + minute : "" + minute;
		timeText.setText(hourString + ":" + minuteString);
		
		fragmentManager = getSupportFragmentManager();
		showFragment(new SeekOnFragment());
	}
	
	/**
	 * Called through showDialog(1) from the clock icon. The picker opens at the stored hour and
	 * minute in 24-hour mode.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// 时间选择器
		return new TimePickerDialog(this, new TimeSetListener(this), hour, minute, true);
	}
}
