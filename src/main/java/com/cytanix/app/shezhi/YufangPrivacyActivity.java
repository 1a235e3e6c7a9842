/*
 * Privacy and security settings screen. onCreate reads two flag sets from FriendDataHelper and
 * maps their bits to five on/off switches and a group-join mode. Each switch image keeps its
 * current state in its view tag, which onClick reads and hands to a network callback. A
 * per-setting pending flag is set before each request, and while it is true further taps on that
 * row send nothing. An abnormal-state row is driven by SettingsStore and is re-read when
 * ChangeStateActivity returns.
 */
package com.cytanix.app.shezhi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.shezhi.account.ChangePasswordActivity;
import com.cytanix.app.shezhi.account.ChangeStateActivity;
import com.cytanix.app.shezhi.account.MySecretaryActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.select.YuyouBlackActivity;
import com.cytanix.app.yuyou.widget.dialog.ListDialog;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.a.Flags;

/**
 * 隐私与安全
 * 
 */
public class YufangPrivacyActivity extends CytanixActivity {

	/**
	 * One pending flag per setting, set just before that setting's request is started.
	 */
	boolean checkPending;
	boolean cyclePending;
	boolean contactPending;
	boolean phonePending;
	boolean signPending;
	boolean groupPending;

	/**
	 * Each switch's tag holds the Boolean written by setSwitchState and cast back in onClick, so
	 * the tags must be set before any click.
	 */
	ImageView phoneSwitch, checkSwitch, cycleSwitch, contactSwitch, signSwitch;
	
	private TextView groupJoinText;
	// modes
	private int groupJoinMode;

	ListDialog groupJoinDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shezhi_activity_privacy);

		TextView tvTitle = (TextView) findViewById(R.id.app_tv_barname);
		tvTitle.setText("隐私与安全");

		// mode supplies the phone, stranger-view and contact switches; privacyMode supplies the
		// check and sign switches and the group-join mode.
		byte mode = FriendDataHelper.getAttrib(application);
		short privacyMode = FriendDataHelper.getAttrib2(application);

		phoneSwitch = (ImageView) findViewById(R.id.iv_isallow_phone);
		cycleSwitch = (ImageView) findViewById(R.id.iv_isallow_cycle);
		contactSwitch = (ImageView) findViewById(R.id.iv_isallow_tongxunlu);
		checkSwitch = (ImageView) findViewById(R.id.iv_isallow_mycheck);
		signSwitch = (ImageView) findViewById(R.id.iv_isallow_sign);
		groupJoinText = (TextView) findViewById(R.id.tv_name_goqun);
		
		setSwitchState(phoneSwitch, Flags.getBit(mode, Flags.MODE_1) > 0);
		setSwitchState(cycleSwitch, Flags.getBit(mode, Flags.MODE_2) > 0);
		setSwitchState(contactSwitch, Flags.getBit(mode, Flags.MODE_0) > 0);
		setSwitchState(checkSwitch, Flags.isBit2Set(privacyMode));
		setSwitchState(signSwitch, Flags.isBit9Clear(privacyMode));
		setGroupJoinText(Flags.isBit0Clear(privacyMode), Flags.isBit1Clear(privacyMode));
		refreshAbnormalState();
		findViewById(R.id.rlyt_phone).setOnClickListener(this);
		findViewById(R.id.rlyt_cycle).setOnClickListener(this);
		findViewById(R.id.rl_tongxunlu).setOnClickListener(this);
		findViewById(R.id.rlyt_mycheck).setOnClickListener(this);
		findViewById(R.id.rlyt_goqun).setOnClickListener(this); // 加我进群的方式
		findViewById(R.id.rlyt_sign).setOnClickListener(this);
		findViewById(R.id.rlyt_black).setOnClickListener(this); // 黑名单
		findViewById(R.id.rl_change_pwd).setOnClickListener(this); // 修改密码
		findViewById(R.id.rl_mishu).setOnClickListener(this); // 我的秘书
		findViewById(R.id.app_iv_back).setOnClickListener(this);
	}
	
	private void refreshAbnormalState() {
		TextView yichangDetial = (TextView) findViewById(R.id.tv_yichang_detail);
		View yichangRl = findViewById(R.id.rl_yichang);
		View next = findViewById(R.id.iv_next_yichang);
		// A stored value of exactly 1 marks the account abnormal: the row becomes clickable, gets
		// this listener and shows its arrow. Any other value shows no abnormality and hides the
		// arrow.
		if (SettingsStore.getLastTime(application, 11L) == 1) {
			// 异常
			yichangDetial.setText("异常");
			yichangRl.setClickable(true);
			yichangRl.setOnClickListener(this);
			next.setVisibility(View.VISIBLE);
		} else {
			// 正常
			yichangDetial.setText("无异常");
			yichangRl.setClickable(false);
			next.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The Boolean tag is the switch's current state; onClick passes it unchanged to that row's
	 * toggle callback.
	 */
	static void setSwitchState(ImageView switchImage, boolean isOpen) {
		switchImage.setTag(isOpen);
		if (isOpen) {
			switchImage.setImageResource(R.drawable.ic_set_allow_1);
		} else {
			switchImage.setImageResource(R.drawable.ic_set_notallow_1);
		}
	}
	
	/**
	 * groupJoinMode follows the option order of the dialog built in onClick. Both true gives 0,
	 * first true and second false gives 1, and first false gives 2 whatever the second is.
	 */
	void setGroupJoinText(boolean bit, boolean bit2) {
		if (bit) {
			if (bit2) {
				groupJoinText.setText("允许任何人加我进群");
				groupJoinMode = 0;
			} else {
				groupJoinText.setText("只允许好友加我进群");
				groupJoinMode = 1;
			}
		} else {
			groupJoinText.setText("只允许陌生人加我进群");
			groupJoinMode = 2;
		}
	}

	/**
	 * 提交加我进群的方式
	 */
	void requestGroupJoinMode(boolean bit, boolean bit2) {
		// Does nothing while an earlier group-join request is still pending.
		if (!groupPending) {
			groupPending = true;
			startNet(2, new GroupInviteToggleCallback(this, bit, bit2));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-reads the abnormal state when ChangeStateActivity, started with request code 804,
		// returns result 808.
		if (requestCode == 804 && resultCode == 808) {
			refreshAbnormalState();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		case R.id.rlyt_phone: {
			// Each toggle row sends the switch's current state and starts its request only when
			// its own pending flag is false.
			boolean tag = (Boolean) phoneSwitch.getTag();// 允许
			if (!phonePending) {
				phonePending = true;
				startNet(2, new PhoneSearchToggleCallback(this, tag));
			}
		}
			break;
		case R.id.rlyt_cycle: {
			Boolean tag = (Boolean) cycleSwitch.getTag();// true 允许
			if (!cyclePending) {
				cyclePending = true;
				startNet(2, new StrangerViewToggleCallback(this, tag));
			}
		}
			break;
		case R.id.rl_tongxunlu: {
			Boolean tag = (Boolean) contactSwitch.getTag();// true 允许
			if (!contactPending) {
				contactPending = true;
				startNet(2, new RecommendFriendToggleCallback(this, tag));
			}
		}
			break;
		case R.id.rlyt_mycheck: {// 验证
			Boolean tag = (Boolean) checkSwitch.getTag();
			if (!checkPending) {
				checkPending = true;
				startNet(2, new GroupVerifyToggleCallback(this, tag));
			}
		}
			break;
		case R.id.rlyt_goqun: // 群组
			// The first tap creates the dialog preselected at groupJoinMode. Later taps refresh
			// the selection before showing it, so it follows changes made by setGroupJoinText.
			if (groupJoinDialog == null) {
				String[] modes = new String[] {"允许任何人加我进群", "只允许好友加我进群", "只允许陌生人加我进群"};
				groupJoinDialog = new ListDialog(this, modes);
				groupJoinDialog.setSelectedPosition(groupJoinMode);
				groupJoinDialog.setOnItemClickListener(new PrivacyItemClickListener(this));
			} else {
				if (!groupJoinDialog.isShowing()) {
					groupJoinDialog.setSelectedPosition(groupJoinMode);
					groupJoinDialog.show();
				}
			}
			break;
		case R.id.rlyt_sign: {
			Boolean tag = (Boolean) signSwitch.getTag();// true 允许
			if (!signPending) {
				signPending = true;
				startNet(2, new FishToolToggleCallback(this, tag));
			}
		}
			break;
		case R.id.rlyt_black: {// 黑名单
			Intent i = new Intent(this, YuyouBlackActivity.class);
			// Single-top keeps a repeated tap from stacking a second copy when that activity is
			// already on top.
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
			break;
		case R.id.rl_change_pwd: {// 修改密码
			Intent i = new Intent(this, ChangePasswordActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
			break;
		case R.id.rl_mishu: {// 我的秘书
			Intent i = new Intent(this, MySecretaryActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		}
			break;
		case R.id.rl_yichang:
			// Started for a result so that onActivityResult can refresh the abnormal row.
			startActivityForResult(new Intent(this, ChangeStateActivity.class), 804);
			break;
		default:
			break;
		}
	}

}
