/*
 * Receives progress callbacks from the shared player for one music row. It moves the seek bar,
 * updates the time labels, and stores the prepared duration in that message's iTime column.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.ContentValues;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cytanix.util.player.PlayProgressListener;
import com.cytanix.util.provider.tables.QuanChats;

final class PlayerProgressCallback implements PlayProgressListener {

	final MusicListItem owner;
	final SeekBar seekBar;
	final TextView currentTime;
	final TextView totalTime;
	final Context context;
	final long messageCode;
	
	PlayerProgressCallback(MusicListItem owner, SeekBar seekBar, TextView currentTime, TextView totalTime, Context context, long messageCode) {
		this.owner = owner;
		this.seekBar = seekBar;
		this.currentTime = currentTime;
		this.totalTime = totalTime;
		this.context = context;
		this.messageCode = messageCode;
	}
	
	@Override
	public void onProgress(int duration, int max, String currentTimeStr) {
		// The position is scaled to the bar's range, so max must be positive. Example: bar max
		// 100, position 30000 and max 120000 give progress 25.
		int progress = (seekBar.getMax() * duration) / max;
		// setProgress also triggers SeekBarListener.onProgressChanged, which recomputes the seek
		// position and the time label.
		seekBar.setProgress(progress);
		currentTime.setText(currentTimeStr);
	}
			
	@Override
	public void onPrepared(int duration, String totalTimeStr) {
		totalTime.setText(totalTimeStr);
		Context context = this.context;
		long messageCode = this.messageCode;
		ContentValues values = new ContentValues();
		values.put("iTime", duration);
		// The update matches rows by messageCode, so every copy of this message picks up the real
		// length the next time it is built.
		context.getContentResolver().update(QuanChats.QuanChat.CONTENT_URI, values, "messageCode=" + messageCode, null);
	}

	@Override
	public void onBufferingUpdate(int percent) {
		// The buffering percent is applied directly as the secondary progress.
		seekBar.setSecondaryProgress(percent);
	}
	
}
