/*
 * Keeps JibuActivity's readout in step with its seek bar and saves the chosen target once a drag
 * ends.
 */
package com.cytanix.app.shezhi.jibu;

import android.widget.SeekBar;

import com.cytanix.util.data.SettingsStore;

final class JibuSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final JibuActivity activity;

	JibuSeekBarListener(JibuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean flag) {
		// While dragging, the readout shows a whole number such as "25".
		int jindu = seekBar.getProgress();
		activity.progressText.setText(jindu + "");
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// Only on release is stepTarget updated and stored under key 8. The text then switches to
		// float form, for example "25.0".
		activity.stepTarget = seekBar.getProgress();
		activity.progressText.setText(activity.stepTarget + "");
		SettingsStore.saveLastTime(activity.application, 8, (int) activity.stepTarget);
	}

}
