package com.cytanix.app.zxing.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.cytanix.app.R;

import java.io.IOException;

/**
 * The scanner's beep (res/raw/beep at one tenth volume) and a short vibration on each result. The
 * beep plays only in normal ringer mode; a player that can't be prepared stays null and only the
 * vibration is left. close() releases the player; the next playBeep builds it again.
 */
public final class BeepManager {

	private final Activity activity;
	private MediaPlayer player;

	public BeepManager(Activity activity) {
		this.activity = activity;
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public synchronized void playBeep() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		if (audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
			if (player == null) {
				player = buildPlayer();
			}
			if (player != null) {
				player.start();
			}
		}
		((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
	}

	private MediaPlayer buildPlayer() {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.seekTo(0);
			}
		});
		try {
			AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
			mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			file.close();
			mediaPlayer.setVolume(0.1f, 0.1f);
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (IOException e) {
			mediaPlayer.release();
			return null;
		}
	}

	public synchronized void close() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
