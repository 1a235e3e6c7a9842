/*
 * Shows a step-target setting as a seek bar from 0 to 50 with a text readout. onCreate loads the
 * saved target from SettingsStore under key 8 and hands the bar to JibuSeekBarListener. That
 * listener updates the shared progressText and stepTarget fields and saves the value.
 */
package com.cytanix.app.shezhi.jibu;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.data.SettingsStore;

/**
 * 计步设置界面
 * 
 */
public class JibuActivity extends CytanixActivity {

	private TextView titleView;
	/**
	 * Package-visible so that JibuSeekBarListener can write to it and to stepTarget.
	 */
	TextView progressText;
	private SeekBar seekBar;

	float stepTarget = 10f;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shezhi_jibu);
		titleView = (TextView) findViewById(R.id.app_tv_barname);
		titleView.setText(R.string.jibu);
		progressText = (TextView) findViewById(R.id.jibu_textView2);
		seekBar = (SeekBar) findViewById(R.id.jibu_seekBar);
		seekBar.setMax(50);

		// 根据保存的数据进行设置
		stepTarget = SettingsStore.getLastTime(application, 8L);
		// The bar receives the value cast to int, and SeekBar clamps it to 0..50. The text shows
		// the float, so a stored 10 appears as "10.0".
		seekBar.setProgress((int) stepTarget);
		progressText.setText(stepTarget+"");

		findViewById(R.id.app_iv_back).setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new JibuSeekBarListener(this));

	}

}
