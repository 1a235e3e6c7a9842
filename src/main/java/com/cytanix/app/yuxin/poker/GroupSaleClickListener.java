/*
 * Starts a new round from the result board's banker button. It first refuses groups with more than
 * 64 members, then locks the buttons, marks the message and runs StartGameTask.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytanix.app.yuxin.game.cardcache.StartGameTask;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.BaseActivity;

final class GroupSaleClickListener implements View.OnClickListener {

	final PokerResultLayout layout;
	final Context context;
	final long group;
	final TextView centre;
	final TextView exit;
	final long messageCode;
	final long senderCode;
	final long link;
	
	GroupSaleClickListener(PokerResultLayout layout, Context context, long group, TextView centre, TextView exit, long messageCode, long senderCode, long link) {
		this.layout = layout;
		this.context = context;
		this.group = group;
		this.centre = centre;
		this.exit = exit;
		this.messageCode = messageCode;
		this.senderCode = senderCode;
		this.link = link;
	}
	
	/**
	 * The context must be a BaseActivity, because it is cast both for the toast and for
	 * StartGameTask. A member count of exactly 64 still passes; 65 or more shows the toast and
	 * returns before anything changes.
	 */
	@Override
	public void onClick(View v) {
		// 群成员过多则不能开始游戏
		if (QuanGroupDao.getGroupNum(context, group) > 64) {
			((BaseActivity) context).toastNow("群成员超过64个，13水游戏功能暂时无法使用");
			return;
		}
		// 防止双击
		centre.setEnabled(false);
		if (exit != null) {
			exit.setEnabled(false);
		}
		// 添加状态
		QuanGroupDao.updateChatEntityType(context, messageCode, (short) 2, 2);
		// Entity type 2, written just above, is a value that PokerResultLayout.setButtonsEnabled
		// treats as locked. The message copies the group, sender, link and message codes and is
		// flagged as coming from the result board.
		FaceSaleMessage cardsMessage = new FaceSaleMessage();
		cardsMessage.lGroup = group;
		cardsMessage.lSenderCode = senderCode;
		cardsMessage.lLink = link;
		cardsMessage.lMessageCode = messageCode;
		cardsMessage.isFromResultBoard = true;	// 从结果面板发起
		new StartGameTask((BaseActivity) context).execute(cardsMessage);
	}

}
