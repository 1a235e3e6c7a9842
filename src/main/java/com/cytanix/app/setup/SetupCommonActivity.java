/*
 * Runs the general settings screen. Five ImageView switches keep their on/off state as a Boolean
 * in the view tag, and updateSwitch draws the matching image from that tag. onCreate must call
 * initViews, then initListeners, then initSwitches: the last two use the fields the first assigns,
 * and every toggle unboxes a tag that initSwitches sets. Other rows open a wheel picker, a
 * clear-record confirmation or a not-ready toast. submitSettings and showSuccessDialog are not
 * private, so other classes in the package can call them.
 */
package com.cytanix.app.setup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;
import com.cytanix.app.setup.dialog.SetupOptionPickerDialog;
import com.cytanix.app.widgets.BaseActivity2;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;

/**
 * 通用设置
 */
public class SetupCommonActivity extends BaseActivity2 {

	private ImageView calendarSwitch, carSwitch, bubbleSwitch, workSwitch,
			wordSwitch;
	private TextView wheelsText;

	/** 初始化显示开关状态 */
	private void initSwitches() {
		// The starting states are fixed literals, not read from anywhere: calendar, car and bubble
		// start on, and work and word start off.
		boolean isCalendarOpen = true;
		boolean isCarOpen = true;
		boolean isBubbleOpen = true;
		boolean isWorkOpen = false;
		boolean isWordOpen = false;

		carSwitch.setTag(isCarOpen);
		updateSwitch(carSwitch);
		bubbleSwitch.setTag(isBubbleOpen);
		updateSwitch(bubbleSwitch);
		workSwitch.setTag(isWorkOpen);
		updateSwitch(workSwitch);
		wordSwitch.setTag(isWordOpen);
		updateSwitch(wordSwitch);
		calendarSwitch.setTag(isCalendarOpen);
		updateSwitch(calendarSwitch);
	}

	/** 更新开关状态 */
	private void updateSwitch(ImageView imageView) {
		// The tag is unboxed as a Boolean, so a view whose tag was never set gives null and throws
		// a NullPointerException here.
		boolean isOpen = (Boolean) imageView.getTag();
		if (isOpen)
			imageView.setImageResource(R.drawable.ic_setup_open);
		else
			imageView.setImageResource(R.drawable.ic_setup_close);
	}

	/** 初始化控件监听 */
	private void initListeners() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(SetupCommonActivity.this);
		// 日历设置
		calendarSwitch.setOnClickListener(SetupCommonActivity.this);
		// 停车位管理
		carSwitch.setOnClickListener(SetupCommonActivity.this);
		// 表情泡泡
		bubbleSwitch.setOnClickListener(SetupCommonActivity.this);
		// 倒班模式
		workSwitch.setOnClickListener(SetupCommonActivity.this);
		// 常用语
		wordSwitch.setOnClickListener(SetupCommonActivity.this);
		// 默认车轮
		findViewById(R.id.setup_common_wheels_llyt).setOnClickListener(SetupCommonActivity.this);
		// 清空记录
		findViewById(R.id.setup_common_clear_record_llyt).setOnClickListener(this);
		// 清空缓存
		findViewById(R.id.setup_clear_cache_llyt).setOnClickListener(SetupCommonActivity.this);

	}

	/** 初始化控件 */
	private void initViews() {
		TextView barTitleTv = (TextView) findViewById(R.id.app_common_bar_title_tv);
		barTitleTv.setText(getResources().getString(R.string.setup_common_setting));

		calendarSwitch = (ImageView) findViewById(R.id.setup_common_calendar_iv);
		carSwitch = (ImageView) findViewById(R.id.setup_common_car_iv);
		bubbleSwitch = (ImageView) findViewById(R.id.setup_common_bubble_iv);
		workSwitch = (ImageView) findViewById(R.id.setup_common_work_iv);
		wordSwitch = (ImageView) findViewById(R.id.setup_common_word_iv);
		wheelsText = (TextView) findViewById(R.id.setup_common_wheels_tv);
	}

	/** "功能正在建设中"提示 */
	private void showNotReadyTip() {
		toast("功能正在建设中");
	}

	/** 显示车轮选取对话框 */
	private void showWheelsDialog() {
		// The dialog offers five labels, made by adding 0 through 4 to a fixed prefix. It also
		// receives wheelsText and the flag true.
		ArrayList<String> itemArrayList = new ArrayList<String>();
		// 测试
		for (int i = 0; i < 5; i++)
			itemArrayList.add("保时捷" + i);

		SetupOptionPickerDialog dialog = new SetupOptionPickerDialog(SetupCommonActivity.this, itemArrayList, wheelsText, true);
		dialog.show();
	}

	/** 改变倒班模式 */
	private void toggleWork() {
		// Flips the tag and redraws. For example, a tag of false becomes true and the open
		// drawable is shown. The change is not sent anywhere; the four toggles below work the same
		// way.
		workSwitch.setTag(!(Boolean) workSwitch.getTag());
		updateSwitch(workSwitch);
	}

	/** 改变常用语开关 */
	private void toggleWord() {
		wordSwitch.setTag(!(Boolean) wordSwitch.getTag());
		updateSwitch(wordSwitch);
	}

	/** 改变表情泡泡开关 */
	private void toggleBubble() {
		bubbleSwitch.setTag(!(Boolean) bubbleSwitch.getTag());
		updateSwitch(bubbleSwitch);
	}

	/** 改变停车位管理开关 */
	private void toggleCar() {
		carSwitch.setTag(!(Boolean) carSwitch.getTag());
		updateSwitch(carSwitch);
	}

	/** 改变日历设置开关 */
	private void toggleCalendar() {
		calendarSwitch.setTag(!(Boolean) calendarSwitch.getTag());
		updateSwitch(calendarSwitch);
	}

	/** 显示清空记录对话框 */
	private void showClearRecordDialog() {
		// The confirm listener and the cancel listener each receive this activity and the same
		// dialog.
		ConfirmDialog confirmDialog = new ConfirmDialog(this, 1);
		String tip = getResources().getString(R.string.setup_common_clear_record_tip);
		confirmDialog.setMessage(tip);
		confirmDialog.setOnConfirmListener(new ClearRecordConfirmListener(this, confirmDialog));
		confirmDialog.setOnCancelListener(new ClearRecordCancelListener(this, confirmDialog));
		confirmDialog.show();
	}
	
	/** 提交设置 */
	final void submitSettings() {
		// Sends an empty map with submit arguments 1 and 131133, and SubmitSettingsCallback
		// handles the reply.
		CytanixMap tokenMap = new CytanixMap();
		submit(1, 131133, tokenMap, new SubmitSettingsCallback(this));
	}
	
	/** 显示清空记录成功提示 */
	final void showSuccessDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The dialog is final so the delayed Runnable can dismiss it.
		final Dialog msgDialog = new Dialog(this, R.style.BaseDialogStyle);
		View msgView = inflater
				.inflate(R.layout.dialog_setup_success_view, null);
		msgDialog.setContentView(msgView);
		msgDialog.show();
		// new Handler() posts to the current thread's looper, so the dismiss runs on that thread
		// 1000 ms after show.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				msgDialog.dismiss();
			}
		}, 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_common_bar_left_iv:
			onBackPressed();
			break;
		case R.id.setup_common_calendar_iv:
			toggleCalendar();
			break;
		case R.id.setup_common_car_iv:
			toggleCar();
			break;
		case R.id.setup_common_bubble_iv:
			toggleBubble();
			break;
		case R.id.setup_common_work_iv:
			toggleWork();
			break;
		case R.id.setup_common_word_iv:
			toggleWord();
			break;
		case R.id.setup_common_wheels_llyt:
			showWheelsDialog();
			break;
		case R.id.setup_common_clear_record_llyt:
			showClearRecordDialog();
			break;
		case R.id.setup_clear_cache_llyt:
			// On this screen the clear-cache row shows only the not-ready toast. Ids that have no
			// case are ignored.
			showNotReadyTip();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_common);

		initViews();
		initListeners();
		initSwitches();
	}

}
