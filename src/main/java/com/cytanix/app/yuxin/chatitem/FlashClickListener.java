/*
 * Opens FlashActivity when a letter bubble is tapped, passing along the flash type and sub-type
 * read from that message.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.flash.FlashActivity;

final class FlashClickListener implements View.OnClickListener {
	
	final LetterListItem owner;
	final Context context;
	final int flashType;
	final int flashSub;
	
	/**
	 * The context is used to start the activity, so it has to be one that can launch activities.
	 */
	FlashClickListener(LetterListItem owner, Context context, int flashType, int flashSub) {
		this.owner = owner;
		this.context = context;
		this.flashType = flashType;
		this.flashSub = flashSub;
	}
	
	@Override
	public void onClick(View v) {
		//启动FlashActivity
		Intent intent = new Intent(context, FlashActivity.class);
		// FlashActivity reads the two values under the keys "flash_type" and "flash_sub".
		intent.putExtra("flash_type", flashType);
		intent.putExtra("flash_sub", flashSub);
		context.startActivity(intent);
	}
}
