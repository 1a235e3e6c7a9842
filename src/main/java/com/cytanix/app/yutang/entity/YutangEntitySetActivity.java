/*
 * Settings screen for the pond session passed in the "RecordPlayerNest" extra, or for a new empty
 * Session if that extra is missing. It shows the session's mp, atk and spd. It shows the turn time
 * and disables its picker only when the turn time is set and the role is nonzero. Three add
 * buttons open AddNumberDialog with an existing total, and the confirm button checks the settings
 * counters. It then either asks for confirmation (role 0) or starts ShopSettingTask. Leaving by
 * the back button or the back key returns result code 95 with isReSet true.
 */
package com.cytanix.app.yutang.entity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.dropdown.look.DateTimeDialog;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.entity.outtime.AddNumberDialog;
import com.cytanix.app.yutang.helper.FishPopupDialog;
import com.cytanix.util.struct.game.Session;
import com.cytanix.util.struct.game.Stat;
import com.cytanix.util.utils.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class YutangEntitySetActivity extends CytanixActivity {

	Stat settings;
	Session nest;
	/**
	 * Set true before a network task starts, so further taps start nothing while it stays true.
	 */
	boolean requesting;
	
	/**
	 * 0 on the test server and 1 otherwise; only passed on to DateTimeDialog.
	 */
	private int mode = 1;
	/**
	 * From Session.getSubStatus(nest.state); 0 selects the stricter completeness check and the
	 * clear-room confirmation.
	 */
	int role = 0;
	
	TextView numText1, numText2, numText3, numText4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yutang_entity_setting);
		settings = new Stat();
		nest = getIntent().getSerializableExtra("RecordPlayerNest") == null ? new Session() : (Session) getIntent().getSerializableExtra("RecordPlayerNest");
		mode = (application.isTestServer() ? 0 : 1);
		
		role = Session.getSubStatus(nest.state);
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("设置");
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		findViewById(R.id.iv_add_1).setOnClickListener(this);
		findViewById(R.id.iv_add_2).setOnClickListener(this);
		findViewById(R.id.iv_add_3).setOnClickListener(this);
		findViewById(R.id.rlyt_4).setOnClickListener(this);
		
		findViewById(R.id.btn_sure).setOnClickListener(this);
		
		numText1 = (TextView) findViewById(R.id.tv_num_1);
		numText2 = (TextView) findViewById(R.id.tv_num_2);
		numText3 = (TextView) findViewById(R.id.tv_num_3);
		numText4 = (TextView) findViewById(R.id.tv_num_4);
		
		numText1.setText(nest.mp + "");
		numText2.setText(nest.atk + "");
		numText3.setText(nest.spd + "");
		
		// Removing the click listener keeps an already set start time from being edited for a
		// nonzero role.
		if (nest.turn != 0 && role != 0) {
			numText4.setText(DateUtils.formatDotDate(nest.turn));
			findViewById(R.id.rlyt_4).setOnClickListener(null);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
				Intent intent = new Intent();
				intent.putExtra("isReSet", true);
				setResult(95, intent);
				finish();
			break;
			
		case R.id.iv_add_1:
			showCostDialog(0);
			break;
			
		case R.id.iv_add_2:
			showCostDialog(1);
			break;
			
		case R.id.iv_add_3:
			showCostDialog(2);
			break;
			
		case R.id.rlyt_4:
			String[] times = new String[] { "0", "0", "0", "开始时间" };
			DateTimeDialog dialog = new DateTimeDialog(this, R.style.dialog, times, 10, mode, true);
			dialog.setCallback(new TimePickerListener(this));
			dialog.show();
			break;
			
		case R.id.btn_sure:
			// A new session (mp 0) with role 0 needs count, level, maxCount and costB all nonzero;
			// the second check ignores level. For example, role 1, mp 5, count 0, maxCount 0 and
			// costB 3 passes both checks and starts ShopSettingTask.
			if (nest.mp == 0 && role == 0 && (settings.count == 0 || settings.level == 0 || settings.maxCount == 0 || settings.costB == 0)) {
				toast("请继续完善设置");
			} else if (settings.count == 0 && settings.maxCount == 0 && settings.costB == 0) {
				toast("没有做任何修改");
			} else {
				// Role 0 goes through FishPopupDialog with YutangEntitySetCallback instead of
				// starting a request here.
				if (role == 0) {
					String hint = getResources().getString(R.string.yutang_entity_clear_room);
					FishPopupDialog clearDialog = new FishPopupDialog(this, hint, 1);
					clearDialog.setSelectListener(new YutangEntitySetCallback(this));
					clearDialog.show();
				} else if (!requesting) {
					requesting = true;
					startNet(4, new ShopSettingTask(this));
				}
			}
			
			break;
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	static long toTimestamp(int y, int m, int d, int h, int min) {
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(y + "-" + m + "-" + d + " " + h + ":" + min + ":00");
		} catch (ParseException e) {
		}
		return date.getTime();
	}
	
	// formats as "MM-dd  HH:mm", each part padded to two digits
	String formatTime(int month, int day, int hour, int minute) {
		return new StringBuilder().append(month < 10 ? "0" + month : "" + month).append("-").append(day < 10 ? "0" + day : "" + day)
				.append("  ").append(hour < 10 ? "0" + hour : "" + hour).append(":").append(minute < 10 ? "0" + minute : "" + minute)
				.toString();
	}
	
	/**
	 * Starts GroupSettingTask under the same requesting guard as the ShopSettingTask path.
	 */
	void submitSettings() {
		if (!requesting) {
			requesting = true;
			startNet(4, new GroupSettingTask(this));
		}
	}
	
	private void showCostDialog(int type) {
		int existing = 0;
		switch (type) {
		case 0:
			// Type 0 has only two starting values: 10000 once the session has mp or a count is
			// set, otherwise 0.
			if (nest.mp != 0 || settings.count != 0) {
				existing = 10000;
			} else {
				existing = 0;
			}
			break;
			
		case 1:
		case 2:
			// Types 1 and 2 share one total, e.g. atk 2, spd 3, costB 1, maxCount 0 gives 6.
			existing = nest.atk + nest.spd + settings.costB + settings.maxCount;
			break;

		default:
			break;
		}
		AddNumberDialog dialog = new AddNumberDialog(this, type);
		dialog.setExisting(existing);
		dialog.setListener(new CounterChangeListener(this));
		dialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isReSet", true);
			setResult(95, intent);
			finish();
		}
		// For the back key super still runs after finish, and its return value is passed on.
		return super.onKeyDown(keyCode, event);
	}
	
}
