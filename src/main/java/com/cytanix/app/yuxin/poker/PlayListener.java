/*
 * Starts a card game from the play button of a game chat item. Groups with more than 64 members
 * are refused with a toast. Otherwise the button is disabled to block repeat taps, and the cards
 * stored for the message are looked up. Without stored cards, the stored answer is updated and a
 * PlayCardsTask is executed with the message. With stored cards, the task is built with the
 * message and started directly, carrying those cards and the table byte.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.yuxin.game.cardcache.PlayCardsTask;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.BaseActivity;

final class PlayListener implements View.OnClickListener {
	
	private final PokerPlayItem pokerPlayItem;
	private final Context context;
	private final Button button;
	private final long messageCode;
	private final long link;
	private final int answer;
	private final byte bTable;
	
	PlayListener(PokerPlayItem pokerPlayItem, Context context, Button button,
			long messageCode, long link, int answer, byte bTable) {
		this.pokerPlayItem = pokerPlayItem;
		this.context = context;
		this.button = button;
		this.messageCode = messageCode;
		this.link = link;
		this.answer = answer;
		this.bTable = bTable;
	}

	@Override
	public void onClick(View v) {
		
		// A count of exactly 64 still passes. A count of 65 shows the toast and returns before the
		// button is disabled.
		if(QuanGroupDao.getGroupNum(context, pokerPlayItem.chatLayout.getChatParams().lGroup) > 64) {
			((BaseActivity) context).toastNow("群成员超过64个，13水游戏功能暂时无法使用");
			return;
		}
		
		button.setEnabled(false);
		
		FaceSaleMessage fsm = new FaceSaleMessage();
		fsm.lMessageCode = messageCode;
		fsm.lLink = link;
		fsm.lGroup = pokerPlayItem.chatLayout.getChatParams().lGroup;
		
		byte[] cards = QuanGroupDao.getChatCards(pokerPlayItem.callback.getAppCore(), messageCode, fsm.lGroup);
		
		if(cards == null) {
			QuanGroupDao.updateChatAnswer(context, messageCode, (short) 2, 5, "");
			// Here an answer of 0 or 1 sets the show-card flag, whereas the branch with stored
			// cards sets it only for 0.
			fsm.isShowCard = answer == 0 || answer == 1;
			new PlayCardsTask((BaseActivity) pokerPlayItem.callback.getHostActivity()).execute(fsm);
		} else {
			fsm.isShowCard = answer == 0;
			
			fsm.cards = cards;
			fsm.bTable = bTable;
			PlayCardsTask task = new PlayCardsTask((BaseActivity) pokerPlayItem.callback.getHostActivity(), fsm);
			task.startGame(fsm);
		}
	}
}
