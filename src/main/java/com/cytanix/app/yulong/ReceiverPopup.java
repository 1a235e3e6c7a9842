/*
 * Shows a full-screen popup with an animated pet, a text line and a close button, and drives one
 * MediaPlayer for all its sounds. show() opens it in a waiting phase, where the completion
 * listener loops the wait sound and animation. showPass() or showFail() end waiting and play a
 * result sound and animation, and the stored text appears only when that sound finishes. The close
 * button responds only once clickable is true: showAnimation() clears it, and the end of a result
 * sound sets it. release() frees the player and dismisses the window.
 */
package com.cytanix.app.yulong;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cytanix.app.R;

import java.io.IOException;

/** 接鱼窗口*/
public final class ReceiverPopup {

	private Context context;
	private MediaPlayer player;
	private ImageView petImage;
	private AnimationDrawable animation;
	private PopupWindow popup;
	TextView contentText;
	private AudioManager audioManager;
	/**
	 * True from show() until a pass or fail result arrives; the completion listener reads it to
	 * decide whether to loop the wait sound.
	 */
	boolean waiting;
	/**
	 * Gates the close button: cleared whenever an animation starts, and set only by the completion
	 * listener after a non-waiting sound ends.
	 */
	boolean clickable;
	/**
	 * Result text saved by showPass or showFail; it is copied into contentText only when the
	 * result sound completes.
	 */
	String currentText;
	
	@SuppressWarnings("deprecation")
	public ReceiverPopup(Context context) {
		this.context = context;
		View popContent = View.inflate(this.context, R.layout.yulong_popupwindow_receiver, null);
		petImage = (ImageView) popContent.findViewById(R.id.iv_pet);
		contentText = (TextView) popContent.findViewById(R.id.tv_content);
		player = new MediaPlayer();
		// The listener holds this popup and reads its package-visible fields waiting, clickable
		// and currentText.
		player.setOnCompletionListener(new ReceiverMediaCompletionListener(this));
		
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        popup = new PopupWindow(popContent);
        // FILL_PARENT in both directions makes the popup cover its parent; show() anchors it at
        // the bottom.
        popup.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        popup.setAnimationStyle(R.style.YulongAnimation);
        popContent.findViewById(R.id.iv_close).setOnClickListener(new ReceiverPopupCloseListener(this));
	}
	
	/**
	 * Replaces the pet image with the given animation resource and starts it, after stopping any
	 * animation already on the image. The resource must be an animation drawable or the cast
	 * throws ClassCastException. Clearing clickable keeps the close button disabled until a result
	 * sound completes.
	 */
	void showAnimation(int resource) {
		if(petImage.getDrawable() != null && petImage.getDrawable() instanceof AnimationDrawable) {
			animation = (AnimationDrawable) petImage.getDrawable();
			animation.stop();
			petImage.clearAnimation();
			petImage.destroyDrawingCache();
		}
		petImage.setImageResource(resource);
		animation = (AnimationDrawable) petImage.getDrawable();
		animation.stop();
		animation.start();
		clickable = false;
	}
	
	/**
	 * Plays a raw sound on the shared player. Nothing plays when no descriptor comes back. The
	 * player is stopped if it is busy, then reset, pointed at the resource's offset and length,
	 * prepared synchronously and started.
	 */
	void playSound(int resId){
		AssetFileDescriptor sound = context.getResources().openRawResourceFd(resId);
		if (null != sound) {
			
			if (audioManager == null) {
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			} 
			
			// Any ringer mode other than normal mutes playback. Otherwise both channels get the
			// music stream's current volume over its maximum, e.g. 5 of 15 gives 0.33.
			if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				player.setVolume(0, 0);
			} else {
				float volumnRatio = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
						/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				player.setVolume(volumnRatio, volumnRatio);
			}
			
			// On any of the three caught exceptions the descriptor is closed and nothing plays.
			// The finally block also closes it after a successful start, since the player no
			// longer needs it once setDataSource has returned.
			try {
				if (player.isPlaying()){
					player.stop();
				}
				player.reset();
				player.setDataSource(sound.getFileDescriptor(),
						sound.getStartOffset(), sound.getLength());
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
				if (null != sound) {
					try {
						sound.close();
						sound = null;
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				
				return;
			} catch (IllegalStateException e) {
				if (null != sound) {
					try {
						sound.close();
						sound = null;
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				return;
			} catch (IOException e) {
				if (null != sound) {
					try {
						sound.close();
						sound = null;
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				return;
			} finally {
				if (null != sound) {
					try {
						sound.close();
						sound = null;
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Ends the popup: clears waiting, releases the player, dismisses the window and stops the pet
	 * animation.
	 */
	void release() {
		if(player != null) {
			waiting = false;
			player.release();
		}
		if(null != popup) {
			popup.dismiss();
		}
		if(petImage != null) {
			petImage.destroyDrawingCache();
			petImage.clearAnimation();
		}
		if(animation != null) {
			animation.stop();
		}
	}
	
	/**
	 * Does nothing while the popup is already visible. Otherwise it opens the popup at the bottom
	 * of parent, enters the waiting phase and starts the wait sound and animation.
	 */
	void show(View parent){
		if(!popup.isShowing()) {
			popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			waiting = true;
			playSound(R.raw.yulong_media_wait);
			showAnimation(R.drawable.yulong_bt_anim_wait);
		}
	}
	
	public final void setContent(String content){
		contentText.setText(content);
	}
	
	/**
	 * Stops any sound and animation and dismisses the window, but keeps the player so a later
	 * show() can reuse it.
	 */
	void hide(){
		if(player != null) {
			waiting = false;
			if(player.isPlaying()){
				player.stop();
			}
		}
		popup.dismiss();
		if(null != animation) {
			animation.stop();
		}
	}
	
	/**
	 * Saves the text even when the popup is hidden, but plays the pass sound and animation only
	 * while it is showing. The completion listener displays the text after that sound ends.
	 */
	void showPass(String content){
		currentText = content;
		if(popup.isShowing()) {
			waiting = false;
			playSound(R.raw.yulong_media_pass);
			showAnimation(R.drawable.yulong_bt_anim_pass);
		}
	}
	
	/**
	 * Same as showPass, but with the fail sound and animation.
	 */
	void showFail(String content) {
		currentText = content;
		if(popup.isShowing()) {
			waiting = false;
			playSound(R.raw.yulong_media_fail);
			showAnimation(R.drawable.yulong_bt_anim_fail);
		}
	}
	
}
