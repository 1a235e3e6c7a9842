/*
 * Handles the end or exit button on the result board. It locks the buttons and marks the message
 * with entity type 2. It then ends the game when the current user's code equals the link code, and
 * otherwise sends a quit request with type 365.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.yuxin.game.cardcache.EndGameTask;
import com.cytanix.app.yuxin.game.cardcache.QuitCardTask;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.BaseActivity;

final class SettleClickListener implements View.OnClickListener {

	final PokerResultLayout layout;
	final TextView centre;
	final TextView exit;
	final Context context;
	final long messageCode;
	final long group;
	final long senderCode;
	final long link;
	
	SettleClickListener(PokerResultLayout layout, TextView centre, TextView exit, Context context, long messageCode, long group, long senderCode, long link) {
		this.layout = layout;
		this.centre = centre;
		this.exit = exit;
		this.context = context;
		this.messageCode = messageCode;
		this.group = group;
		this.senderCode = senderCode;
		this.link = link;
	}
	
	/**
	 * exit is always dereferenced, so it must be non-null. centre is null when PokerResultLayout
	 * binds a player other than the banker, and is then skipped. The context must be a
	 * BaseActivity for either task.
	 */
	@Override
	public void onClick(View v) {
		// 防止双击
		if (centre != null) {
			centre.setEnabled(false);
		}
		exit.setEnabled(false);
		// 添加状态
		QuanGroupDao.updateChatEntityType(context, messageCode, (short) 2, 2);
		FaceSaleMessage cardsMessage = new FaceSaleMessage();
		cardsMessage.lGroup = group;
		cardsMessage.lMessageCode = messageCode;
		cardsMessage.lSenderCode = senderCode;
		cardsMessage.lLink = link;
		if (layout.callback.getAppCore().getUserCode() == link) {	// 结算
			new EndGameTask((BaseActivity) context).execute(cardsMessage);
		} else {	// 退出
			cardsMessage.sType = 365;
			new QuitCardTask((BaseActivity) context).execute(cardsMessage);
		}
	}

}
