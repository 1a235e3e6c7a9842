/*
 * Sends a game refresh request from a play item's refresh button. When the answer is -1, the
 * stored answer for the message is updated first. A FaceSaleMessage is then filled from the row
 * map and the item's chat parameters and executed as a RefreshGameTask on the host activity.
 */
package com.cytanix.app.yuxin.poker;

import android.view.View;

import com.cytanix.app.yuxin.game.cardcache.RefreshGameTask;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.BaseActivity;

final class RefreshListener implements View.OnClickListener {
	
	private final PokerPlayItem pokerPlayItem;
	private final int answer;
	private final long messageCode;
	private final AbstractEasyMap data;
	private final long senderCode;
	private final long link;
	
	RefreshListener(PokerPlayItem pokerPlayItem, int answer, long messageCode,
			AbstractEasyMap data, long senderCode, long link) {
		this.pokerPlayItem = pokerPlayItem;
		this.answer = answer;
		this.messageCode = messageCode;
		this.data = data;
		this.senderCode = senderCode;
		this.link = link;
	}

	@Override
	public void onClick(View v) {
		// Only the -1 state is rewritten. Other answers go straight to the request.
		if(answer == -1)
			QuanGroupDao.updateChatAnswer(pokerPlayItem.callback.getAppCore(), messageCode, (short) 2, 5, "");
		
		FaceSaleMessage fsm = new FaceSaleMessage();
		fsm.strDate = data.getString("date");
		fsm.strTitle = pokerPlayItem.chatLayout.getChatParams().strTile;
		fsm.sType = 363;
		fsm.lMessageCode = messageCode;
		fsm.sSession = pokerPlayItem.chatLayout.getChatParams().sSession;
		fsm.lSenderCode = senderCode;
		fsm.lLink = link;
		// isSend must parse as an int, and the cast keeps its low 8 bits, so "1" gives 1.
		fsm.isSend = (byte) Integer.parseInt(data.getString("isSend"));
		fsm.lGroup = pokerPlayItem.chatLayout.getChatParams().lGroup;
		fsm.ltoCode = pokerPlayItem.chatLayout.getChatParams().lGroup;
		fsm.bAction = -23;
		fsm.faceTitle = "";
		fsm.iType = 68;
		// This replaces lLink with the row's "lLink" field, overriding the value assigned from the
		// constructor a few lines above.
		fsm.lLink = Long.parseLong(data.getString("lLink"));
		new RefreshGameTask((BaseActivity) pokerPlayItem.callback.getHostActivity()).execute(fsm);
	}

}
