/*
 * Plays the seal sound on a MediaPlayer that is created on first use and reused across calls. Each
 * call opens the seal raw resource, sets the volume, then stops, resets, loads, prepares and
 * starts the player. release() stops and frees the player and nulls the field, so the next
 * playSeal() builds a fresh one.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.cytanix.app.R;

import java.io.IOException;

public final class SealSoundPlayer {
	
	private Context context;
	private MediaPlayer player;
	private AudioManager audioManager;
	
	public SealSoundPlayer(Context context) {
		this.context = context;
	}
	
	public final void release() {
		if(player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	public final void playSeal(int sound) {
		AssetFileDescriptor fd = context.getResources().openRawResourceFd(R.raw.yulong_media_seal);
		if (null != fd) {
			if(player == null) {
				player = new MediaPlayer();
				
			}
			
			if (audioManager == null) {
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			} 
			
			// Same volume rule as ReceiverPopup: a non-normal ringer mutes playback, otherwise
			// current over maximum music volume is used, e.g. 10 of 15 gives 0.67.
			if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				player.setVolume(0, 0);
			} else {
				float volumnRatio = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
						/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				player.setVolume(volumnRatio, volumnRatio);
			}
			
			// If loading or starting fails, the player's completion listener is cleared. The
			// finally block closes the descriptor on success and failure alike.
			try {
				if (player.isPlaying()) player.stop();
				player.reset();
				player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
						fd.getLength());
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
				String err = "Exception:" + e;
				player.setOnCompletionListener(null);
			} catch (IllegalStateException e) {
				String err = "Exception:" + e;
				player.setOnCompletionListener(null);
			} catch (IOException e) {
				String err = "Exception:" + e;
				player.setOnCompletionListener(null);
			} finally {
				if (null != fd) {
					try {
						fd.close();
						fd = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
}
