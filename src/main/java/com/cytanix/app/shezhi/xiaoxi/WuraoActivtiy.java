/*
 * Edits the do-not-disturb time span. onCreate loads the stored span from SettingsStore, fills two
 * TimeWheelPicker instances inflated from the same layout, and shows the start and end as HH:MM
 * text. A check box, also toggled by tapping its row, carries the on/off state. saveSilentTime
 * writes a five-value list back through the SilentTime content URI, either inserting a row or
 * updating.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.common.widget.time.OnWheelChangedListener;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.provider.tables.BaseInfo.SilentTime;
import com.cytanix.util.widget.time.TimeWheelPicker;

import java.util.List;

/**
 * 消息免打扰时段设置
 *
 */
public class WuraoActivtiy extends CytanixActivity {
	
	private TextView titleView;
	
	private RelativeLayout dayRow;
	private CheckBox dayCheckBox;
	
	LinearLayout silentEnableLayout;
	private LinearLayout startPickerContainer;
	private LinearLayout endPickerContainer;
	TimeWheelPicker startPicker;
	TimeWheelPicker endPicker;
	TextView fromView, toView;
	
	private OnWheelChangedListener startTimeListener = new HourWheelListener(this);
	private OnWheelChangedListener endTimeListener = new MinuteWheelListener(this);

	/**
	 * Expects at least five values in this order: enable, start hour, start minute, end hour, end
	 * minute. For example, [1, 22, 0, 7, 30] stores an enabled span from 22:00 to 07:30.
	 */
	void saveSilentTime(List<Integer> list) {
		ContentValues values = new ContentValues();
		values.put("enable", list.get(0));
		values.put("from_hours", list.get(1));
		values.put("from_mins", list.get(2));
		values.put("to_hours", list.get(3));
		values.put("to_mins", list.get(4));
		// 尚无记录时插入，否则更新
		if (SettingsStore.getSilentTime(this).get(5).intValue() == 0) {
			getContentResolver().insert(SilentTime.CONTENT_URI, values);
		} else {
			getContentResolver().update(SilentTime.CONTENT_URI, values, null, null);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rlyt_day:
			// Flipping the box fires the TimeSwitchListener attached in onCreate, so tapping the
			// row and tapping the box behave alike.
			dayCheckBox.setChecked(!dayCheckBox.isChecked());
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shezhi_wurao_activity);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(R.string.shezhi_wuraoshiduan);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		dayRow = (RelativeLayout) findViewById(R.id.rlyt_day);
		dayRow.setOnClickListener(this);
		dayCheckBox = (CheckBox) findViewById(R.id.cb_day);
		
		silentEnableLayout = (LinearLayout) findViewById(R.id.llyt_silent_time_enable);
		startPickerContainer = (LinearLayout)findViewById(R.id.llyt_third);
		endPickerContainer = (LinearLayout)findViewById(R.id.llyt_forth);
		
		View from = View.inflate(this, R.layout.timepicker, null);
		startPicker = new TimeWheelPicker(from);
		// Each picker gets the screen width before setup and before its view is added to a
		// container.
		startPicker.width = DateUtils.getScreenWidth(this);
		
		View to = View.inflate(this, R.layout.timepicker, null);
		endPicker = new TimeWheelPicker(to);
		endPicker.width = DateUtils.getScreenWidth(this);
		
		fromView = (TextView)findViewById(R.id.from_tv);
		toView = (TextView)findViewById(R.id.to_tv);
		
		List<Integer> data = SettingsStore.getSilentTime(this);
		int setStatus = data.get(0);
		int startHour = data.get(1);
		int startMin = data.get(2);
		int endHour = data.get(3);
		int endMin = data.get(4);

		// A status of 0 hides the time section, unchecks the box and starts both pickers at 0:00,
		// ignoring the stored times.
		if(setStatus == 0){
			// 取消的时间段设置: 0:00 -- 0:00
			silentEnableLayout.setVisibility(View.INVISIBLE);
			dayCheckBox.setChecked(false);
			startPicker.setup(0, 0, startTimeListener, endTimeListener);
			endPicker.setup(0, 0, startTimeListener, endTimeListener);
		}else{
			silentEnableLayout.setVisibility(View.VISIBLE);
			dayCheckBox.setChecked(true);
			startPicker.setup(startHour, startMin, startTimeListener, endTimeListener);
			endPicker.setup(endHour, endMin, startTimeListener, endTimeListener);
		}
		
		startPickerContainer.addView(startPicker.getView());
		endPickerContainer.addView(endPicker.getView());
		
		// %02d pads to two digits, so hour 7 and minute 5 show as 07:05. The labels use the stored
		// values whichever branch ran above.
		fromView.setText(String.format("%02d", startHour) + ":" + String.format("%02d", startMin));
		toView.setText(String.format("%02d", endHour) + ":" + String.format("%02d", endMin));
		// The listener is attached last, so the setChecked calls above do not trigger it while the
		// screen is being filled.
		dayCheckBox.setOnCheckedChangeListener(new TimeSwitchListener(this));
	}
}
