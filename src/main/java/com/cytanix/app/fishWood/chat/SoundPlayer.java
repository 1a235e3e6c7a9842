/*
 * Plays raw audio resources through one reused MediaPlayer, scaling its volume to the device's
 * music stream and muting it when the ringer is not in normal mode. The completion listener set in
 * the constructor reports each finished clip to the caller's callback. Callers play and stop as
 * needed, then call release once to end its use and drop the player.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.cytanix.util.yuyou.VoidCallback;

import java.io.IOException;

public final class SoundPlayer {

	private Context context;
	private MediaPlayer player;
	private AudioManager audioManager;
	private int currentResId;
	
	/**
	 * 声音播放
	 * @param context 上下文
	 * @param callback 播放完成后的回调接口
	 */
	public SoundPlayer(Context context, VoidCallback callback) {
		this.context = context;
		player = new MediaPlayer();
		player.setOnCompletionListener(new PlaybackCompletionListener(this, callback));
	}
	
	public final void stop() {
		if (player != null) {
			player.stop();
		}
	}
	
	public final void play(int resourceId) {
		
		// A request for the clip that is already playing is ignored, so repeated taps do not
		// restart it; a different clip replaces the current one.
		if(currentResId == resourceId && player.isPlaying()){
			return;
		}
		
		currentResId = resourceId;
		
		AssetFileDescriptor fd = context.getResources().openRawResourceFd(resourceId);
		if (fd != null) {
			if (audioManager == null) {
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			}
			int ringerMode = audioManager.getRingerMode(); 
			if(ringerMode == AudioManager.RINGER_MODE_NORMAL) { 
				// Volume is the music stream level over its maximum, e.g. level 6 of 15 gives 0.4
				// on both channels.
				float volume = (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float)audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				player.setVolume(volume, volume);
			} else {
				// Silent or vibrate mode still plays the clip at zero volume, so the completion
				// callback still fires.
				player.setVolume(0f, 0f);
			}
			try {
				player.reset();
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
				String message = "IllegalArgumentException:" + e;
            } catch (IllegalStateException e) {
            	String message = "IllegalStateException:" + e;
            } catch (IOException e) {
            	String message = "IOException:" + e;
            } finally {
            	try {
            		fd.close();
    			} catch (IOException e) {
    				String message = "IOException:" + e;
    			}
            }
		}
		
	}
	
	public final void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		currentResId = 0;
	}
}
