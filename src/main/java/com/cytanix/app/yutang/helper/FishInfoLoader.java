/*
 * Network callback that fetches one pair-fish record for FishCoupleInfoDialog and then fills its
 * views. request builds a PoolSync and lets loadPoolDetail fill a new FlagsRecord that is stored
 * straight into the dialog. onResult reads that record back from the dialog and closes the dialog
 * on an error or an empty record. Otherwise it loads the avatar and name and shows either the text
 * or the voice row.
 */
package com.cytanix.app.yutang.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.cytanix.app.message.PoolSync;
import com.cytanix.util.struct.game.FlagsRecord;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.NetCallback;

class FishInfoLoader implements NetCallback {
	
	final FishCoupleInfoDialog dialog;
	
	final long friendId;
	final long msgCode;
	
	FishInfoLoader(FishCoupleInfoDialog dialog, long msgCode, long friendId) {
		super();
		this.dialog = dialog;
		this.msgCode = msgCode;
		this.friendId = friendId;
	}

	@Override
	public Object request() {
		PoolSync poolSync = new PoolSync((AppCore) dialog.context.getApplicationContext());
		dialog.fishInfo = new FlagsRecord();
		// onResult reads dialog.fishInfo rather than its rets argument, so the record written here
		// is what gets displayed.
		return poolSync.loadPoolDetail(msgCode, friendId, dialog.fishInfo);
	}

	@Override
	public void onResult(int err, Object rets) {
		if (err != 0) {
			Toast.makeText(dialog.context, "取信息失败", Toast.LENGTH_SHORT).show();
			dialog.dismiss();
		} else {
			FlagsRecord fishInfo = dialog.fishInfo;
			// A zero friend code or message code counts as a missing fish, so the dialog shows a
			// toast and closes.
			if (fishInfo != null && fishInfo.friendCode != 0L && fishInfo.msgCode != 0L) {
				Context context = dialog.context;
				String tip = "老公老婆鱼Recordshell msg:" + fishInfo.msgCode + "friend:" + fishInfo.friendCode;
				
				// 显示消息头像
				dialog.avatarLoader.loadSecondaryImage(dialog.headImage, fishInfo.friendCode);
				dialog.avatarLoader.loadDescription(fishInfo.friendCode, new FishNameCallback(dialog, fishInfo));
				
				// 显示消息内容
				boolean voice = ((fishInfo.flags >> 1) & 1) == 1;
				
				if (voice) {
					
					// The player is created only here, so playback from onClick needs a voice
					// record to be loaded first.
					dialog.player = new MediaPlayer();
					dialog.voiceLayout.setVisibility(View.VISIBLE);
					dialog.contentText.setVisibility(View.GONE);
					
					// voiceDuration is divided by 1000 and truncated, so 2500 is shown as 2".
					int time = (int) (fishInfo.voiceDuration / 1000);
					dialog.durationText.setText(time + "\"");
					
				} else {

					dialog.voiceLayout.setVisibility(View.GONE);
					dialog.contentText.setVisibility(View.VISIBLE);
					
					dialog.contentText.setText(fishInfo.content);
					
				}
			} else {
				Toast.makeText(dialog.getContext(), "对不起该鱼已经不存在", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		}
	}
	

	
	
}
