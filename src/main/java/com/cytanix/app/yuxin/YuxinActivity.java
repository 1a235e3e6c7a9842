package com.cytanix.app.yuxin;

import android.media.AudioManager;
import android.os.Bundle;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

public class YuxinActivity extends CytanixActivity {
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yuxin_activity);

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	@Override
	protected void onDestroy() {
		// MODE_NORMAL is restored on pause as well, so any other mode
		// set while this screen was shown does not outlast it.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		audioManager.setMode(AudioManager.MODE_NORMAL);
		super.onPause();
	}
}
