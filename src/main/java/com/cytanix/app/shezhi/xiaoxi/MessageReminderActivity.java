/*
 * Shows four reminder switches and starts a network request when one is tapped. onCreate reads a
 * short of flag bits through FriendDataHelper, tests bits 4 to 7 with Flags, and paints each
 * switch, storing its state as a Boolean tag. A row click reads that tag, sets the row's busy flag
 * and passes the old state to a callback handed to startNet. The package-visible save methods
 * write a chosen value through MessageReminderDao.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.MessageReminderDao;
import com.cytanix.util.struct.a.Flags;

/**
 * 消息提醒设置面板
 */
public class MessageReminderActivity extends CytanixActivity {
	
	ImageView notifyToggle;
	
	ImageView promptToggle;
	
	ImageView vibrateToggle;
	
	ImageView harassToggle;
	
	private LinearLayout reminderLayout;
	
	private RelativeLayout notifyRow;
	
	/**
	 * One busy flag per switch row; while a row's flag is set, taps on that row start no second
	 * request.
	 */
	boolean promptBusy, vibrateBusy, notifyBusy, harassBusy;

	/**
	 * Sets the master switch: enabling shows the reminder rows and gives the notify row a top
	 * background. Disabling hides them, gives the row a whole background and also forces the
	 * prompt toggle's tag and background off.
	 */
	final void applySwitchState(ImageView toggle, boolean enabled) {
		toggle.setTag(enabled);
		if (enabled) {
			toggle.setImageResource(R.drawable.ic_set_allow_1);
			reminderLayout.setVisibility(View.VISIBLE);
			notifyRow.setBackgroundResource(R.drawable.yuyou_shezhi_bg_top);
		} else {
			toggle.setImageResource(R.drawable.ic_set_notallow_1);
			reminderLayout.setVisibility(View.GONE);
			notifyRow.setBackgroundResource(R.drawable.shezhi_tv_bg_whole_nor);
			applyToggleBackground(promptToggle, false);
		}
	}
	
	void saveNotifyAllowed(boolean allowed) {
		MessageReminderDao.setGlobalNotification(application, allowed);
	}
	
	static void applyToggleImage(ImageView toggle, boolean enabled) {
		toggle.setTag(enabled);
		if (enabled) {
			toggle.setImageResource(R.drawable.ic_set_allow_1);
		} else {
			toggle.setImageResource(R.drawable.ic_set_notallow_1);
		}
	}
	
	void savePromptAllowed(boolean allowed) {
		MessageReminderDao.setGlobalSound(application, allowed);
	}
	
	static void applyToggleBackground(ImageView toggle, boolean enabled) {
		toggle.setTag(enabled);
		if (enabled) {
			toggle.setBackgroundResource(R.drawable.btn_shezhi_sex_press);
		} else {
			toggle.setBackgroundResource(R.drawable.btn_shezhi_sex_normal);
		}
	}
	
	void saveVibrateAllowed(boolean allowed) {
		MessageReminderDao.setGlobalVibrate(application, allowed);
	}
	
	void saveHarassAllowed(boolean allowed) {
		MessageReminderDao.setAvoidHarassment(application, allowed);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rl_tongzhi:
			// The tag is cast to Boolean, so each toggle must get a tag from one of the apply
			// methods before any click; onCreate does this for all four.
			boolean notifyEnabled = (Boolean) notifyToggle.getTag();
			if (!notifyBusy) {
				notifyBusy = true;
				// The busy flag is set before the request starts and is not cleared here, so later
				// taps on this row do nothing until something resets it.
				startNet(2, new ReceiveMessageCallback(this, notifyEnabled));
			}
			break;
		case R.id.rl_tishi:
			boolean promptEnabled = (Boolean) promptToggle.getTag();
			if (!promptBusy) {
				promptBusy = true;
				startNet(2, new SoundCallback(this, promptEnabled));
			}
			break;
		case R.id.rl_zhendong:
			boolean vibrateEnabled = (Boolean) vibrateToggle.getTag();
			if (!vibrateBusy) {
				vibrateBusy = true;
				startNet(2, new VibrateCallback(this, vibrateEnabled));
			}
			break;
		case R.id.rl_qunxiaoxi:
			boolean harassEnabled = (Boolean) harassToggle.getTag();
			if (!harassBusy) {
				harassBusy = true;
				startNet(2, new NightModeCallback(this, harassEnabled));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagereminderactivity);
		((TextView) findViewById(R.id.app_tv_barname)).setText(R.string.xiaoxitongzhi);
		this.notifyToggle = (ImageView) findViewById(R.id.iv_isallow_notify);
		this.reminderLayout = (LinearLayout) findViewById(R.id.llyt_reminder);
		this.promptToggle = (ImageView) findViewById(R.id.cb_notify_prompt);
		this.vibrateToggle = (ImageView) findViewById(R.id.cb_notify_vibrate);
		this.harassToggle = (ImageView) findViewById(R.id.iv_isallow_harassment);
		this.notifyRow = (RelativeLayout) findViewById(R.id.rl_tongzhi);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		this.notifyRow.setOnClickListener(this);
		findViewById(R.id.rl_tishi).setOnClickListener(this);
		findViewById(R.id.rl_zhendong).setOnClickListener(this);
		findViewById(R.id.rl_qunxiaoxi).setOnClickListener(this);
		findViewById(R.id.rl_qunxiaoxi).setOnClickListener(this);
		short flags = FriendDataHelper.getAttrib2(application);
		boolean viberateAllowed = Flags.isBit4Set(flags);
		boolean promptAllowed = Flags.isBit5Set(flags);
		boolean notifyAllowed = Flags.isBit6Set(flags);
		boolean harassAllowed = Flags.isBit7Set(flags);
		// Order matters: applySwitchState with false overwrites the prompt toggle's tag. The call
		// after it sets that tag again from the flags, so the later value wins.
		applySwitchState(notifyToggle, notifyAllowed);
		applyToggleBackground(promptToggle, viberateAllowed);
		applyToggleBackground(vibrateToggle, promptAllowed);
		applyToggleImage(harassToggle, harassAllowed);
	}
}
