/*
 * Links a music row's seek bar to the shared player. Drag changes are converted into a millisecond
 * position and shown in the time label, and the player seeks there when the drag ends. Nothing
 * happens until the player exists and reports prepared.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytanix.util.player.PlayerController;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final MusicListItem owner;
	final Context context;
	final TextView timeView;

	/**
	 * The last position computed by onProgressChanged, which is the one onStopTrackingTouch seeks
	 * to.
	 */
	int seekPosition;
	
	SeekBarListener(MusicListItem owner, Context context, TextView timeView) {
		this.owner = owner;
		this.context = context;
		this.timeView = timeView;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(PlayerController.getInstance(context).player !=null 
				&& PlayerController.getInstance(context).prepared) {
			// Seeking uses the value left by the most recent onProgressChanged, so the two calls
			// depend on that order.
			PlayerController.getInstance(context).player.seekTo(seekPosition);
			String timeString = PlayerController.formatTime(seekPosition);
			timeView.setText(timeString);
		}
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
		// This also runs for programmatic changes, since fromUser is not checked. Progress updates
		// from PlayerProgressCallback therefore refresh seekPosition and the label too.
		if(PlayerController.getInstance(context).player !=null 
				&& PlayerController.getInstance(context).prepared) {
			// Example: progress 50 on a bar of max 100, with a 200000 ms track, gives seekPosition
			// 100000.
			seekPosition = (progress * PlayerController.getInstance(context).player.getDuration()) / seekBar.getMax();
			String timeString = PlayerController.formatTime(seekPosition);
			timeView.setText(timeString);
		}
	}

}
