/*
 * Message settings screen: rows toggle three check boxes, open the do-not-disturb and group
 * message screens, or raise a full-screen confirm popup for clearing the cache. The popup view is
 * inflated once in onCreate, and its buttons and transparent margins route back to this activity's
 * onClick. There, OK empties the app cache directory, and every other popup control only
 * dismisses.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 * 消息设置：缓存，免打扰，群信息，通知，震动，提示
 */
public class XiaoxiActivity extends CytanixActivity {
	
	private TextView titleView;
	private CheckBox soundCheck;
	private CheckBox vibrateCheck;
	private CheckBox promptCheck;
	private PopupWindow clearCachePopup;
	
	private RelativeLayout cacheRow;
	private RelativeLayout wuraoRow;
	private RelativeLayout groupRow;
	private RelativeLayout notifyRow;
	private RelativeLayout vibrateRow;
	private RelativeLayout promptRow;

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rl_tongzhi:
			// Toggling a box in code fires the checked-change listener set on it in onCreate, the
			// same as a direct tap.
			soundCheck.setChecked(!soundCheck.isChecked());
			break;
		case R.id.rl_tishi:
			promptCheck.setChecked(!promptCheck.isChecked());
			break;
		case R.id.rl_zhendong:
			vibrateCheck.setChecked(!vibrateCheck.isChecked());
			break;
		case R.id.rl_wurao:
			startActivity(new Intent(this, WuraoActivtiy.class));
			break;
		case R.id.rl_qunxiaoxi:
			startActivity(new Intent(this, QunxiaoxiActivtiy.class));
			break;
		case R.id.rl_huancun:
			// The popup is MATCH_PARENT in both directions, so it covers the screen; taps on its
			// transparent top or bottom views close it like Cancel.
			clearCachePopup.showAtLocation(v, Gravity.CENTER, 0, 0);
			break;
		case R.id.btn_ok:
			// The cache directory itself stays; only what is inside it is removed before the popup
			// closes.
			deleteContents(getCacheDir());
			clearCachePopup.dismiss();
			break;
		case R.id.btn_cancel:
		case R.id.view_transparent_top:
		case R.id.view_transparent_bottom:
			clearCachePopup.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi_activity_xiaoxitongzhi);
		View rmPopwindow = getLayoutInflater().inflate(R.layout.app_main_tuichu_menu, null);
		// The popup's message text is set here once; the same PopupWindow is reused for every
		// later clear-cache request.
		clearCachePopup = new PopupWindow(rmPopwindow,
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		((TextView) rmPopwindow.findViewById(R.id.tv_main_content)).setText("确定要清除缓存吗？");
		rmPopwindow.findViewById(R.id.btn_ok).setOnClickListener(this);
		rmPopwindow.findViewById(R.id.btn_cancel).setOnClickListener(this);
		rmPopwindow.findViewById(R.id.view_transparent_top).setOnClickListener(this);
		rmPopwindow.findViewById(R.id.view_transparent_bottom).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(R.string.xiaoxitongzhi);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		
		this.cacheRow = (RelativeLayout) findViewById(R.id.rl_huancun);
		this.cacheRow.setOnClickListener(this);
		this.wuraoRow = (RelativeLayout) findViewById(R.id.rl_wurao);
		this.wuraoRow.setOnClickListener(this);
		
		this.groupRow = (RelativeLayout) findViewById(R.id.rl_qunxiaoxi);
		this.groupRow.setOnClickListener(this);
		this.notifyRow = (RelativeLayout) findViewById(R.id.rl_tongzhi);
		this.notifyRow.setOnClickListener(this);
		this.vibrateRow = (RelativeLayout) findViewById(R.id.rl_zhendong);
		this.vibrateRow.setOnClickListener(this);
		this.promptRow = (RelativeLayout) findViewById(R.id.rl_tishi);
		this.promptRow.setOnClickListener(this);
		
		this.soundCheck = (CheckBox) findViewById(R.id.cb_notify_sound);
		this.vibrateCheck = (CheckBox) findViewById(R.id.cb_notify_vibrate);
		this.promptCheck = (CheckBox) findViewById(R.id.cb_notify_prompt);
		this.soundCheck.setOnCheckedChangeListener(new EmptySwitchListenerOne(this));
		this.vibrateCheck.setOnCheckedChangeListener(new EmptySwitchListenerTwo(this));
		this.promptCheck.setOnCheckedChangeListener(new EmptySwitchListenerThree(this));
	}

	/**
	 * Empties a directory depth-first: each subdirectory is emptied by recursion before its own
	 * delete, because File.delete removes a directory only when it is empty. listFiles returns
	 * null for a path that is not a readable directory, which ends that branch quietly.
	 */
	private void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				deleteContents(f);
			}
			f.delete();
		}
	}
}
