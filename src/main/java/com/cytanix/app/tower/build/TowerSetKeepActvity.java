/*
 * Lets the user toggle the keep (relegation) option and returns result code 102 with a "keepCount"
 * string. The icon's tag holds the toggle state as a Boolean, and setKeepState always updates the
 * tag and image together. A number dialog handled by KeepCountClickListener collects a count.
 */
package com.cytanix.app.tower.build;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.tower.dialog.TowerNumberDialog;
import com.cytanix.app.widget.CytanixActivity;

public class TowerSetKeepActvity extends CytanixActivity {

	private ImageView keepIcon;
	TextView setTimesText;
	
	/**
	 * This starts at 1.
	 */
	int defaultKeep = 1;//未勾选时返回的保级次数
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case  R.id.app_iv_back://返回
			finish();
			break;
		case R.id.app_iv_ok://确认
			Intent intent = getIntent();
			// The tag is always a Boolean here, because onCreate calls setKeepState before any
			// click listener is attached.
			boolean state = (Boolean)keepIcon.getTag();
			int countnum = 0;
			// When checked the result is 0, and when unchecked it is defaultKeep; with the default
			// of 1, an unchecked box returns "1".
			if (!state) {
				countnum = defaultKeep;
			}
			// The count is sent as a String extra, not an int.
			intent.putExtra("keepCount", countnum+"");
			// Reusing the launching Intent returns its original extras alongside "keepCount".
			setResult(102, intent);
			finish();
			break;
		case R.id.relegationSetting_llyt_setTimes:
			TowerNumberDialog dialog = new TowerNumberDialog(this);
			dialog.setMaxNumber(0);
			dialog.setTitle("保级次数");
			dialog.setHint("输入次数");
			dialog.setDesc("输入次数 >0");
			dialog.setSureClickListener(new KeepCountClickListener(this, dialog));
			break;
		case R.id.iv_keep://保级
			boolean keep = (Boolean)keepIcon.getTag();
			setKeepState(keepIcon, !keep);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tower_set_keep_activity);
		TextView bar = (TextView) findViewById(R.id.app_tv_barname);
		bar.setText("保级设定");
		Intent intent = getIntent();
		int keepCount = intent.getIntExtra("maxKeep", 0);
		setTimesText = (TextView) findViewById(R.id.relegationSetting_tv_setTimesNum);
		keepIcon = (ImageView) findViewById(R.id.iv_keep);
		// A "maxKeep" of 0, or a missing one, starts the option checked. Any other value is shown
		// as the count and starts it unchecked.
		if (keepCount == 0) {
			setKeepState(keepIcon, true);
		}else {
			setTimesText.setText(keepCount+"");
			setKeepState(keepIcon, false);
		}
		keepIcon.setOnClickListener(this);
		findViewById(R.id.relegationSetting_llyt_setTimes).setOnClickListener(this);
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		findViewById(R.id.app_iv_ok).setOnClickListener(this);
	}
	
	private static void setKeepState(ImageView imageView, boolean b){
		imageView.setTag(b);
		if (b) {
			imageView.setImageResource(R.drawable.ic_set_allow_1);
		}else {
			imageView.setImageResource(R.drawable.ic_set_notallow_1);
		}
	}

}
