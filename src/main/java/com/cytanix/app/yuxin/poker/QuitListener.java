/*
 * Leaves a running card game from the exit button. The button is disabled against repeat taps, and
 * the message's stored money state is set to 5. A QuitCardTask is then run with a message carrying
 * the group, message code, sender, link and type 363.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.yuxin.game.cardcache.QuitCardTask;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.BaseActivity;

final class QuitListener implements View.OnClickListener {
	
	private final PokerPlayItem pokerPlayItem;
	private final Button button;
	private final Context context;
	private final long messageCode;
	private final long group;
	private final long senderCode;
	private final long link;
	
	QuitListener(PokerPlayItem pokerPlayItem, Button button, Context context,
			long messageCode, long group, long senderCode, long link) {
		this.pokerPlayItem = pokerPlayItem;
		this.button = button;
		this.context = context;
		this.messageCode = messageCode;
		this.group = group;
		this.senderCode = senderCode;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		button.setEnabled(false);
		
		// setExitButton renders a money state of 5 as a disabled gray exit button.
		QuanGroupDao.updateChatMoney(context, messageCode, 5);
		
		FaceSaleMessage message = new FaceSaleMessage();
		message.lGroup = group;
		message.lMessageCode = messageCode;
		message.lSenderCode = senderCode;
		message.lLink = link;
		message.sType = 363;
		new QuitCardTask((BaseActivity) context).execute(message);
	}

}
