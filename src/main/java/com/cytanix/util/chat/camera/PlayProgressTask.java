/*
 * Each tick adds 1000 to the player's progress and asks its handler to redraw the time label.
 */
package com.cytanix.util.chat.camera;

import java.util.TimerTask;

public final class PlayProgressTask extends TimerTask {
	
	final VideoPlay player;
	
	public PlayProgressTask(VideoPlay p) {
		player = p;
	}

	@Override
	public void run() {
		player.progress += 1000;
		player.handler.sendEmptyMessage(0);
	}
}
