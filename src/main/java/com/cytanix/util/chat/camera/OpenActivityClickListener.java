/*
 * Dismisses the prompt dialog, then launches the given intent from the player; a missing target
 * activity or any other exception is printed and swallowed, so the player stays open.
 */
package com.cytanix.util.chat.camera;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import com.cytanix.util.widget.utils.PromptDialog;

final class OpenActivityClickListener implements View.OnClickListener {

	final VideoPlay player;
	final PromptDialog dialog;
	final Intent intent;
	
	OpenActivityClickListener(VideoPlay p, PromptDialog d, Intent in) {
		player = p;
		dialog = d;
		intent = in;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			player.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
