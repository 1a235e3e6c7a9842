/*
 * Runs on the UI thread after a player error. It shows a toast for the recognised codes and always
 * returns the message to its idle state.
 */
package com.cytanix.app.yuxin.chatitem;

import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.data.QuanGroupDao;

final class PlayerErrorRunnable implements Runnable {

	final PlayerErrorCallback owner;
	final int error;
	
	PlayerErrorRunnable(PlayerErrorCallback owner, int error) {
		this.owner = owner;
		this.error = error;
	}
	
	@Override
	public void run() {
		// Code 3 asks for a retry after an initialisation error, 1 asks to check the network, and
		// 4 reports a playback error. Other codes show no toast.
		if(error == 3) {
			Toast.makeText(owner.owner.context, "播放器初始化错误，请重试", Toast.LENGTH_SHORT).show();
		} else if(error == 1) {
			Toast.makeText(owner.owner.context, "请检查网络", Toast.LENGTH_SHORT).show();
		} else if(error == 4) {
			Toast.makeText(owner.owner.context, "播放出错", Toast.LENGTH_SHORT).show();
		}
		
		// Whatever the code, the message is set back to 100 and the icon back to play_music_bt.
		QuanGroupDao.updateChatAnswerAll(owner.owner.context, owner.owner.messageCode, 100);
		owner.owner.cover.setImageResource(R.drawable.play_music_bt);
	}
}
