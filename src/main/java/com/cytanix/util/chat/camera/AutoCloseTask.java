/*
 * Clicks the player's play button when run, so posting this task acts like a later tap.
 */
package com.cytanix.util.chat.camera;

final class AutoCloseTask implements Runnable {

	final VideoPlay player;
	
	AutoCloseTask(VideoPlay p) {
		player = p;
	}
	
	@Override
	public void run() {
		player.playButton.performClick();
	}
}
