/*
 * Confirm handler of the give-card prompt. On click it starts network request 2 with a
 * CardSendTask built from this listener, then dismisses the prompt.
 */
package com.cytanix.app.fishbag;

import android.view.View;

import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.widget.utils.PromptDialog;

final class GiveCardRequestClickListener implements View.OnClickListener {

	final CardFriendActivity activity;
	
	final PromptDialog dialog;
	
	/**
	 * CardFriendActivity passes the chosen friend's code and name into these two fields.
	 */
	final long cardCode;
	final String cardName;
	CardInfo card;
	String remark;
	
	GiveCardRequestClickListener(CardFriendActivity activity, long cardCode, String cardName, PromptDialog dialog) {
		this.activity = activity;
		this.cardCode = cardCode;
		this.cardName = cardName;
		this.dialog = dialog;
		this.remark = "";
	}
	
	@Override
	public final void onClick(View v) {
		activity.startNet(2, new CardSendTask(this));
		dialog.dismiss();
	}
	
}
