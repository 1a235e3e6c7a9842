/*
 * Shows and changes the sound and vibration notification settings for one chat friend. The
 * friend's ChatParams arrive as the "params" intent extra. onCreate reads sSound_1 and sVibrate_1
 * for that friend's lCode from the friend record table and paints each button through
 * setToggleState, which also stores the state in the button's tag. Tapping a row starts a network
 * task with the button's current tag state. A pending flag lets only one request per setting
 * start.
 */
package com.cytanix.app.yuxin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.ContentQuery;
import com.cytanix.util.provider.tables.Friends;

/*
 * 单聊设置-通知
 */
public class YuxinDanliaoSettingActivity extends CytanixActivity {
	
	ChatParams params;		//好友的聊天参数
	ImageView soundButton;	//声音按钮
	ImageView vibrateButton;	//振动按钮
	boolean soundPending;	//是否正在设置声音
	boolean vibratePending;	//是否正在设置振动
	
	private final int normalIconRes = R.drawable.btn_shezhi_sex_normal;	//未启用按钮背景
	private final int pressedIconRes = R.drawable.btn_shezhi_sex_press;	//启用按钮背景

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yuxin_danliao_shezhi_xiaoxitz);
		
		// Must be present: params.lSenderCode is read just below, so a missing extra ends in a
		// NullPointerException.
		params = (ChatParams) getIntent().getSerializableExtra("params");
		
		((TextView) findViewById(R.id.app_tv_barname)).setText("消息通知");
		
		soundButton = (ImageView) findViewById(R.id.yuxin_danliao_cb_sy);
		vibrateButton = (ImageView) findViewById(R.id.yuxin_danliao_cb_zd);
		
		//初始化声音按钮
		boolean state = ContentQuery.queryIntValue(application.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=" + params.lSenderCode, "sSound_1") > 0;
		setToggleState(soundButton, state);
		
		//初始化振动按钮
		state = ContentQuery.queryIntValue(application.getContentResolver(), Friends.RecordFriend.CONTENT_URI, "lCode=" + params.lSenderCode, "sVibrate_1") > 0;
		setToggleState(vibrateButton, state);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.yuxin_danliao_rlyt1).setOnClickListener(this);
		findViewById(R.id.yuxin_danliao_rlyt2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:	//返回
			finish();
			break;
		case R.id.yuxin_danliao_rlyt1:	//设置声音
			// The tag is a Boolean written by setToggleState in onCreate; the task receives the
			// current state, not a toggled one.
			final boolean soundState = (Boolean) soundButton.getTag();
			
			// Further taps are ignored while soundPending stays true; vibratePending below works
			// the same way for the vibration row.
			if (!soundPending) {
				soundPending = true;
				startNet(2, new DanliaoSoundSettingTask(this, soundState));
			}
			break;
		case R.id.yuxin_danliao_rlyt2:	//设置振动
			final boolean vibrateState = (Boolean) vibrateButton.getTag();
			if (!vibratePending) {
				vibratePending = true;
				startNet(2, new DanliaoVibrateSettingTask(this, vibrateState));
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Keeps the tag and the background in step, because onClick reads the state back from the tag
	 * rather than from a field.
	 */
	static void setToggleState(ImageView button, boolean toggle) {
		button.setTag(toggle); // true 表示打开状态, false表示关闭状态
		if (toggle) {
			button.setBackgroundResource(R.drawable.btn_shezhi_sex_press);
		} else {
			button.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
		}
	}
}
