/*
 * Chat list item for voice messages: it builds the duration bubble, plays a message's audio file
 * on click and shows an options dialog when bound. Playback state lives in two parallel lists,
 * players and gifViews, kept index-aligned so each MediaPlayer has its animation; stopAllPlayers,
 * refresh, the completion listener and focus loss release and remove entries in pairs. Starting a
 * clip stops all others first, and playingPosition records the list position of the one playing.
 */
package com.cytanix.util.chat.listitem;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.common.widget.voicegif.VoiceGifView;
import com.cytanix.util.DrawableRes;
import com.cytanix.util.LayoutIds2;
import com.cytanix.util.ViewIds;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.widget.utils.AppCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>语音体
 * <p>此处负责语音的体内容，及所有方法
 */
public final class VoiceChatItem extends ChatListItem implements AudioManager.OnAudioFocusChangeListener {
	
    private final String tag = "VoiceChatLayout";
	
    /**
     * The player at index i drives the animation at index i in gifViews.
     */
    List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    List<VoiceGifView> gifViews = new ArrayList<VoiceGifView>();
    
	/**
	 * Set on each click so the completion listener can scan the visible rows for the next clip.
	 */
	ViewGroup listView;
	/**
	 * Set on each click; only when true does the completion listener auto-play the next clip.
	 */
	boolean receivedAudio;// 接收到的语音
    /**
     * -1 until the first successful start; compared with the clicked position to turn playback
     * off.
     */
    int playingPosition;//正在播放的语音
	
	public VoiceChatItem(ChatListHost host, ChatItemHost itemHost) {
		super(host, itemHost);
		
		playingPosition = -1;
	}
	
    /**
     * 设置/取消音频焦点 确保只有本界面的音频播放没有问题
     */
    void setAudioFocus(boolean setOrAb) {
        // Requests gain on the music stream with this item as listener, so later focus loss
        // reaches onAudioFocusChange.
        if (setOrAb) {
        	chatLayout.getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, 
        			AudioManager.AUDIOFOCUS_GAIN);
        } else {
        	chatLayout.getAudioManager().abandonAudioFocus(this);
        }
    }

	
    /**
     * Releases each player and stops its gif by shared index, empties both lists, then requests
     * focus for the next clip.
     */
    private void stopAllPlayers() {
        for (int i = 0; i < players.size(); i++) {
            players.get(i).release();
            gifViews.get(i).stop();
        }
        players.clear();
        gifViews.clear();
        setAudioFocus(true);
    }
    
	@Override
	public View createView(Context context, int position, AbstractEasyMap item) {
        // Duration is stored in milliseconds; integer division drops the rest, e.g. 4500 gives 4.
        int duration = (int)(Long.parseLong(item.getString("duration")) / 1000);
        String space = "";
        for (int j = 0; j < duration; j++) {
            // One space per second widens the bubble, e.g. 3 s gives "3s   " when sent and "   3s"
            // when received.
            space = space + " ";
        }
        String text = duration + "s" + space;
        String isSend = item.getString("isSend");
        // The send layout is inflated first and replaced only when isSend is exactly 0, so a null
        // isSend keeps it.
        View view = View.inflate(context, LayoutIds2.chatVoiceSend, null);
        if (isSend != null && isSend.equals(String.valueOf(0))) {
            view = View.inflate(context, LayoutIds2.chatVoiceRecv, null);
            text = space + duration + "s";
        }
        TextView textView = (TextView) view.findViewById(ViewIds.voiceDuration);
        textView.setText(text);
		return view;
	}

	@Override
	public void refresh() {
        String string = "resetContent, 清理语音聊天播放, size:" + players.size();
        // Releases all players and stops their gifs like stopAllPlayers, but leaves audio focus
        // untouched.
        for (int i = 0; i < players.size(); i++) {
            String string2 = "resetContent, i:" + i;
            players.get(i).release();
            gifViews.get(i).stop();
        }
        players.clear();
        gifViews.clear();
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup listView) {
		this.listView = listView;
		String path = item.getString("content");
		String isSend = item.getString("isSend");
		String code = item.getString("messageCode");
		int gifId = DrawableRes.voiceSendAnim;
		receivedAudio = false;
		// Received clips play from the raw audio path for the message code instead of the content
		// field.
		if (isSend != null && isSend.equals(String.valueOf(0))) {
			path = ChatParams.getRecvAudioRaw((AppCore) context.getApplicationContext(), code);
			gifId = DrawableRes.voiceRecvAnim;
			receivedAudio = true;
		}
		MediaPlayer mediaPlayer = null;
		VoiceGifView gifView = (VoiceGifView) view.findViewById(ViewIds.voiceGif);
		if (gifView != null) {
			gifView.setGifId(gifId);
			// Clicking the row that is playing while music is active acts as stop.
			if (chatLayout.getAudioManager().isMusicActive() && playingPosition == position) {
				stopAllPlayers();
			} else {
				File file = new File(path);
				if (file.exists()) {
					try {
						mediaPlayer = new MediaPlayer();
						// Runs after the new player is created but before it is added, so the
						// clear does not touch it.
						stopAllPlayers();
						players.add(mediaPlayer);
						gifViews.add(gifView);
						gifView.start();
						mediaPlayer.setOnCompletionListener(completionListener);
						mediaPlayer.setDataSource(context, Uri.fromFile(file));
						mediaPlayer.prepare();
						mediaPlayer.start();
						// Set only after start succeeds, so a failed start keeps the previous
						// position.
						playingPosition = position;
					} catch (Exception e) {
						String playVoice = "Exception:" + e;
						// Undoes the pairing added above so both lists stay aligned.
						if (mediaPlayer != null) {
							mediaPlayer.release();
							int index = players.indexOf(mediaPlayer);
							players.remove(mediaPlayer);
							gifViews.get(index).stop();
							gifViews.remove(index);
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * 保存语音
	 */
	public boolean saveVoice(AbstractEasyMap item) {
		String path = item.getString("content");
		String duration = item.getString("duration");
		// Hands the file path and its millisecond duration to the callback's sendVoice; duration
		// must parse as a long.
		callback.sendVoice(path, Long.parseLong(duration));
		return false;
	}
	
	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap item) {
		String path = item.getString("content");
		String isSend = item.getString("isSend");
		String state = item.getString("state");
		// The flag is on only for sent or unmarked messages whose state is present and not 0.
		boolean isShow = (isSend == null || isSend.equals(String.valueOf(1)))
				&& state != null && !state.equals(String.valueOf(0));
		ChatParams params = chatLayout.getChatParams();
		short session = params.sSession;
		
        // True for messages from another user in sessions 2, 9, 13, 23, 26 or 27.
        boolean isOther = Long.parseLong(item.getString("senderCode")) != callback.getAppCore().getUserCode()
        		&& (session == 2 || session == 23 || session == 13 || session == 9
        		|| session == 26 || session == 27);
        
        ChatOptionsDialog button = new ChatOptionsDialog(context, 5, isShow, isOther);
		callback.beforeShowOptions();
		button.setFifthClickListener(new VoiceDeleteListener(this, position, context, item, button));
		button.setFourthClickListener(new VoiceRemoveListener(this, context, item, button, position));
		button.setFirstClickListener(new VoiceDismissListener(this, button));
		button.setSixthClickListener(new VoiceMenuListener(this, context, position, item, button));
		button.show();
	}
	
	/**
	 * Built with the instance, before any click can attach it to a player.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new PlayCompletionListener(this);

	@Override
	public void onAudioFocusChange(int focusChange) {
		String onAudioFocusChange = "onAudioFocusChange, focusChange:" + focusChange;
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			try {
				// Walks backwards so removing index i leaves earlier indices valid; only players
				// still playing are stopped and removed.
				for (int i = players.size() - 1; i >= 0; i--) {
					MediaPlayer mediaPlayer = players.get(i);
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						mediaPlayer.release();
						players.remove(i);
						gifViews.remove(i).stop();
					}
				}
			} catch (Exception e) {
				String exception = "onAudioFocusChange, Exception:" + e;
			}
			break;
		default:
			break;
		}
		
	}
}
