/*
 * Dialog for choosing how many minutes to speed up, bounded by the time left. A SpeedUpTimer
 * started in the constructor ticks every second; it refreshes the time label and remainingMinutes
 * and prefills the minutes field. ConsumeTextWatcher turns the typed minutes into the consumption
 * label. Confirm passes info and the minutes to the ItemSelectionListener and closes, and dismiss
 * cancels the timer so ticks stop touching the views.
 */
package com.cytanix.app.fishmap.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.FishMapHelper;
import com.cytanix.app.fishmap.ItemSelectionListener;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.record2.LocalMap;

/**
 * 晒网加速对话框
 * */
public final class SpeedUpDialog extends ChainDialog {

	CytanixActivity activity;
	
	private ItemSelectionListener speedUpController;
	
	/**
	 * Its kind picks both header icons and the consumption factor.
	 */
	LocalMap info;
	
	private SpeedUpTimer timer;
	
	TextView countView;
	TextView timeView;
	EditText timeEdit;
	
	/**
	 * The timer writes this on each tick. It holds 0 until the first tick, and confirm treats 0 as
	 * no time left.
	 */
	long remainingMinutes;
	
	public SpeedUpDialog(CytanixActivity activity, ItemSelectionListener controller, LocalMap info, long remaining) {
		super(activity, R.style.dialog);
		this.activity = activity;
		this.speedUpController = controller;
		this.info = info;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); 
		setContentView(R.layout.fishmap_wind_dialog);
		timeView = (TextView) findViewById(R.id.tv_time);
		timeEdit = (EditText) findViewById(R.id.et_time);
		timeEdit.addTextChangedListener(new ConsumeTextWatcher(SpeedUpDialog.this));
		countView = (TextView) findViewById(R.id.tv_count);
		
		ImageView headView = (ImageView) findViewById(R.id.iv_head);
		headView.setImageResource(FishMapHelper.getLevelIcon(this.info.kind));
		ImageView levelView = (ImageView) findViewById(R.id.iv_level);
		levelView.setImageResource(FishMapHelper.getSpotIcon(this.info.kind));
		
		findViewById(R.id.iv_close).setOnClickListener(this);
		findViewById(R.id.iv_inc).setOnClickListener(this);
		findViewById(R.id.iv_dec).setOnClickListener(this);
		findViewById(R.id.iv_confirm).setOnClickListener(this);
		
		// remaining is the countdown length in milliseconds.
		timer = new SpeedUpTimer(SpeedUpDialog.this, remaining, 1000L);
		timer.start();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (timer != null) timer.cancel();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			dismiss();
			break;
		case R.id.iv_dec:
			short timeNum2;
			String timeStr2 = timeEdit.getText().toString().trim();
			// Minus button: an empty field or 0 gives 0, otherwise one less.
			if(TextUtils.isEmpty(timeStr2)||Integer.valueOf(timeStr2)==0)
				timeNum2 = 0;
			else 
				timeNum2 = (short) (Integer.valueOf(timeStr2)-1);
			timeEdit.setText(String.valueOf(timeNum2));
			break;
		case R.id.iv_inc:
			short timeNum;
			String timeStr = timeEdit.getText().toString().trim();
			// Plus button: an empty field gives 1, and a value at or above remainingMinutes is
			// refused with a toast, leaving the field unchanged. Example: with 30 minutes left, 29
			// becomes 30 and 30 is refused.
			if(TextUtils.isEmpty(timeStr))
				timeNum = 1;
			else if(Integer.valueOf(timeStr) >= remainingMinutes){
				activity.toast("输入时间大于可加速时间");
				return;
			} else 
				timeNum = (short) (Integer.valueOf(timeStr)+1);
			timeEdit.setText(String.valueOf(timeNum));
			break;
		case R.id.iv_confirm:
			String timeStr3 = timeEdit.getText().toString().trim();
			if (!TextUtils.isEmpty(timeStr3)) {
				// Short.valueOf throws on non-digit text or on values outside the short range.
				short myTime = Short.valueOf(timeStr3);
				// The checks run in order: no time left, more than remains, then zero. Only a
				// value from 1 to remainingMinutes reaches the listener.
				if (remainingMinutes == 0) {
					activity.toast("加速时间已达上限");
					return;
				} else{
					if (myTime <= remainingMinutes) {
						if(myTime == 0){
							activity.toast("加速时间必须大于0");
							return ;
						}
						speedUpController.onFishSelected(info, myTime);
						dismiss();
					} else {
						activity.toast("输入时间大于可加速时间");
						return;
					}
				}
			} else {
				activity.toast("请输入加速晒网时间");
				return;
			}
			break;
		}
	}
	
	
}
