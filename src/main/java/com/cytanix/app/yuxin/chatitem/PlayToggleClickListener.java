/*
 * Toggles playback of a music message when its status icon is tapped. The answer value captured at
 * creation decides the direction: 100 starts the song on the shared PlayerController and marks the
 * message 101, while 101 releases the player and marks it 100. Because the captured value never
 * changes, the next toggle acts on the state read when the row is rebuilt.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.util.data.AudioDbHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.player.PlayerController;
import com.cytanix.util.struct.bundle2.ExtraInfo;

/**
 * 播放开关
 */
final class PlayToggleClickListener implements View.OnClickListener {
	
	final MusicListItem owner;
	final int playType;
	final Context context;
	final int session;
	final long messageCode;
	final ImageView cover;
	final String address;
	final String goal;
	final String robName;
	final String desc;

    PlayToggleClickListener(MusicListItem owner, int songAnswer, Context context, int session, long messageCode, ImageView iv_status, String songUrl, String singer, String songer, String coverPath) {
    	this.owner = owner;
		this.playType = songAnswer;
		this.context = context;
		this.session = session;
		this.messageCode = messageCode;
		this.cover = iv_status;
		this.address = songUrl;
		this.goal = singer;
		this.robName = songer;
		this.desc = coverPath;
	}

	@Override
	public void onClick(View v) {
		if(playType == 100) {
			// When another track is already playing or started it gets stopped. Otherwise the
			// group's answer flags are reset to 100, so no other row stays marked as playing.
			if(PlayerController.getInstance(context).isPlaying() || PlayerController.getInstance(context).isStarted()) {
				PlayerController.getInstance(context).stop();
			} else {
				QuanGroupDao.resetChatAnswer100(context, owner.chatLayout.getChatParams().lGroup);
			}
			// The end, error and prepare-timeout listeners are set before play(). Notifications
			// raised from then on therefore reach this message's callbacks.
			PlayerController.getInstance(context).setPlayEndListener(new PlayerReadyCallback(this));
			PlayerController.getInstance(context).setErrorListener(new PlayerErrorCallback(this));
			PlayerController.getInstance(context).setPrepareTimeoutListener(new PlayerCompleteCallback(this));
			PlayerController.getInstance(context).play(address);//设置播放路径
			
			// Writing 101 by message code lets the next createView show this row in the playing
			// state.
			QuanGroupDao.updateChatAnswerAll(context, messageCode, 101);
			cover.setImageResource(R.drawable.play_music_bt);
			
			// The song is recorded through AudioDbHelper. The URL goes in remark, the singer in
			// phone, robName in address and the cover path in name.
			ExtraInfo info = new ExtraInfo();
			info.setRemark(address);
			info.setPhone(goal);
			info.setAddress(robName);
			info.setName(desc);
			AudioDbHelper.saveAudio(context, info);
		} else if(playType == 101) {
			// Stopping from the playing state releases the player entirely, rather than calling
			// stop().
			PlayerController.getInstance(context).release();
			QuanGroupDao.updateChatAnswerAll(context, messageCode, 100);
			cover.setImageResource(R.drawable.play_music_pause_bt);
		}
	}
}
