/*
 * Edits a nest's settings. Two seek bars send their value to the server on each user move, and a
 * dialog picks a per-pod limit. The check box's close and open operations run through
 * netaOperation. onCreate derives from the RoomData flags whether the limit may be changed and
 * which limit label to show, and restores stored values. A pending flag lets only one limit save
 * run at a time, and leaving returns result 95 with isReSet true.
 */
package com.cytanix.app.yutang;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.message.PoolSync;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yutang.helper.PodLimitDialog;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.struct.game.FlagWord;
import com.cytanix.util.struct.game.RoomData;

public class YutangTimeSettingActivity extends CytanixActivity implements SeekBar.OnSeekBarChangeListener {
	
	private SeekBar timeSeekBar;
	private SeekBar probabilitySeekBar;
	private CheckBox notifyFreezeBox;
	
	TextView limitText;

	private RoomData playerPool;
	private ImageView backView;
	
	/**
	 * Operation codes handled by netaOperation: LIMIT_ON closes fishing and LIMIT_OFF opens it.
	 */
	private final int LIMIT_ON = 1;
	private final int LIMIT_OFF = 2;
	
	/**
	 * Parallel arrays: one dialog index picks both the label and the value, so index 2 means
	 * yutang_pod_5 and limit 5. Both arrays must keep the same length and order.
	 */
	int[] limitLabels = new int[] {R.string.yutang_pod_nolimit, R.string.yutang_pod_4, R.string.yutang_pod_5, R.string.yutang_pod_6, R.string.yutang_pod_7};
	int[] limitValues = new int[] {0, 4, 5, 6, 7};
	
	/**
	 * True while a limit save is in flight; set by applyPodLimit and cleared by resetPending.
	 */
	boolean pending = false;
	
	private void sendSetting(int value, int code) {
		startNet(2, new TimeSettingSendTask(this, value, code));
	}

	// sends the chosen limit unless a request is still pending
	static void applyPodLimit(YutangTimeSettingActivity activity, int index) {
		if (!activity.pending) {
			activity.pending = true;
			// index must lie in 0..4, the bounds of limitValues.
			int limit = activity.limitValues[index];
			activity.startNet(4, new TimeSettingSaveTask(activity, limit, index));
		}
	}

	static void startCheckedOperation(YutangTimeSettingActivity activity, int index, Object operation) {
		// The operation object becomes p in netaOperation and netaOperationRet, where it is cast
		// to Integer. It must therefore be LIMIT_ON or LIMIT_OFF.
		activity.startNetaOperation(4, operation);
	}

	// always clears the pending flag
	static boolean resetPending(YutangTimeSettingActivity activity, boolean value) {
		activity.pending = false;
		return false;
	}

	static void startUncheckedOperation(YutangTimeSettingActivity activity, int index, Object operation) {
		activity.startNetaOperation(4, operation);
	}
	
	@Override
	protected Object netaOperation(Object p) {
		// Any other code returns -1 without a server call.
		int status = -1;
		switch ((Integer) p) {
			case LIMIT_ON:
				status = new PoolSync(application).closeFishing();
				break;
			case LIMIT_OFF:
				status = new PoolSync(application).openFishing();
				break;
			default:
				break;
		}
		return status;
	}
	
	@Override
	protected void netaOperationRet(int method, Object p, Object ret) {
		// A failed call, or an activity already finishing, only hides the loading indicator.
		if (method != 0 || isFinishing()) {
			hideLoading();
			return;
		}
		
		int itemStatus = (Integer) ret;
		switch ((Integer) p) {
		case LIMIT_ON:
			// After a failed LIMIT_ON the box is set back to checked, and after a failed LIMIT_OFF
			// to unchecked. Loading is hidden here only on these failure paths.
			if (itemStatus != 0) {
				toast(R.string.facenest_pod_rob_wait);
				this.hideLoading();
				notifyFreezeBox.setChecked(true);
			} else {
				toast("设置成功");
			}
			break;
		case LIMIT_OFF:
			if (itemStatus != 0) {
				toast(R.string.facenest_pod_rob_wait);
				this.hideLoading();
				notifyFreezeBox.setChecked(false);
			} else {
				toast("设置成功");
			}
			break;
		default:
			break;
		}
	}
	
	private boolean limitEnabled = false;
	
	private PodLimitDialog limitDialog;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			Intent intent = new Intent();
			intent.putExtra("isReSet", true);
			setResult(95, intent);
			this.finish();
			break;
		case R.id.rlyt_pod_limit:
			// The limit row does nothing but toast unless onCreate found the lock bit or the
			// hidden bit set.
			if (!limitEnabled) {
				toast("当前还未开启比赛或群模式不能设置");
				return;
			}
			// The dialog is built once and reused; a click while it is already showing does
			// nothing.
			if (limitDialog == null) {
				limitDialog = new PodLimitDialog(this);
				limitDialog.setListener(new TimeSettingSelectListener(this));
				limitDialog.show();
			} else if (!limitDialog.isShowing()){
				limitDialog.show();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.yutang_time_setting_activity);
		
		// The intent must carry extras with a RoomData under RecordPlayerPool; every flag check
		// below reads it.
		this.playerPool = (RoomData) getIntent().getExtras().get("RecordPlayerPool");
		
		this.findViewById(R.id.rlyt_pod_limit).setOnClickListener(this);
		((TextView)this.findViewById(R.id.app_tv_barname)).setText(R.string.yutang_set_title);
		limitText = (TextView) this.findViewById(R.id.tv_limit);
		
		if (FlagWord.getLockBit(playerPool.stateInfo.score) == 1 || FlagWord.getHiddenBit(playerPool.stateInfo.score) == 1) {
			limitEnabled = true;
		} else {
			limitEnabled = false;
		}
		
		// A stored limit is shown only when the paused bit is 1. Level codes 4 to 7 pick their
		// label, and any other code, or a clear paused bit, shows no limit.
		if (FlagWord.getPausedBit(playerPool.stateInfo.score) == 1) {
			switch (RoomData.getLevelCode(playerPool.pageSize)) {
			case 4:
				limitText.setText(R.string.yutang_pod_4);
				break;
			case 5:
				limitText.setText(R.string.yutang_pod_5);
				break;
			case 6:
				limitText.setText(R.string.yutang_pod_6);
				break;
			case 7:
				limitText.setText(R.string.yutang_pod_7);
				break;
			default:
				limitText.setText(R.string.yutang_pod_nolimit);
				break;
			}
		} else {
			limitText.setText(R.string.yutang_pod_nolimit);
		}
		
		
		this.notifyFreezeBox = (CheckBox) this.findViewById(R.id.cb_notify_freeze);
		backView = (ImageView) this.findViewById(R.id.app_iv_back);
		
		int lastTime = SettingsStore.getLastTime(application, 151L);
		// Checked state is restored before the listener is attached below, so restoring it does
		// not fire the listener.
		if (lastTime == 1) {
			this.notifyFreezeBox.setChecked(true);
		} else {
			this.notifyFreezeBox.setChecked(false);
		}
		this.notifyFreezeBox.setOnCheckedChangeListener(new TimeSettingCheckListener(this));
		backView.setOnClickListener(this);
		
		timeSeekBar = (SeekBar) this.findViewById(R.id.sbar_time);
		probabilitySeekBar = (SeekBar) this.findViewById(R.id.sbar_probability);
		// Listeners are attached before the stored progress is restored. This is harmless because
		// onProgressChanged ignores changes not made by the user.
		timeSeekBar.setOnSeekBarChangeListener(this);
		probabilitySeekBar.setOnSeekBarChangeListener(this);
		
		int time = SettingsStore.getLastTime(application, 146L);
		timeSeekBar.setProgress(time);
		
		int probability = SettingsStore.getLastTime(application, 147L);
		probabilitySeekBar.setProgress(probability);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("isReSet", true);
			setResult(95, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!fromUser) {
			return;
		}
		
		switch (seekBar.getId()) {
		case R.id.sbar_time:
			// Each progress step made by the user sends one request, so a drag sends one per step.
			// Setting code 38 carries the time bar and 39 the probability bar.
			sendSetting(progress, 38);
			break;
		case R.id.sbar_probability:
			sendSetting(progress, 39);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

}
