/*
 * Writes elapsed and total play time as minutes and seconds into the player's time label, skipping
 * updates once progress passes the media length.
 */
package com.cytanix.util.chat.camera;

import android.os.Handler;
import android.os.Message;

import com.cytanix.util.utils.DateUtils;

final class PlayProgressHandler extends Handler {

	final VideoPlay player;
	
	PlayProgressHandler(VideoPlay p) {
		player = p;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (player.progress <= player.info.len) {
			String time = DateUtils.formatMinuteSecond(player.progress) + " / " + DateUtils.formatMinuteSecond(player.info.len);
			player.timeText.setText(time);
		}
	}
	
}
