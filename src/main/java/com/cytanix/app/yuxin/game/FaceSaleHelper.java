/*
 * Handles two chat actions. Action 2 checks that friends are available to sell and builds a chat
 * message carrying three per-type friend counts. Action 3 checks the group size and starts
 * GameStartTask with a new FaceSaleMessage. Any other action does nothing. Action 2 needs the
 * BaseActivity to also be a ChatActivity, and both actions need the AppCore to be a Context,
 * because both are cast.
 */
package com.cytanix.app.yuxin.game;

import android.content.Context;

import com.cytanix.app.dialog.InputDialog;
import com.cytanix.app.yuxin.game.cardcache.GameStartTask;
import com.cytanix.util.chat.ChatActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.chat.params.FaceSaleMessage;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class FaceSaleHelper {
	private ChatParams chatParams;
	private InputDialog user;
	private BaseActivity context;
	private AppCore activity;

	public FaceSaleHelper(AppCore activity, BaseActivity context, ChatParams chatParams, InputDialog user) {
		this.activity = activity;
		this.context = context;
		this.chatParams = chatParams;
		this.user = user;
	}

	private void showToast(String msgString) {
		context.toast(msgString);
	}

	public final void handleAction(int action) {
		if (action == 2) {// 卖友鱼先检测好友
			int[] allType = FriendDataHelper.countFriendsBySaleType((Context) activity);
			// Proceeds only when four counts come back and index 3 is above zero; the counts are
			// then fetched again, and indices 0 to 2 are passed as interest, local and really.
			if (allType != null && allType.length == 4 && allType[3] > 0) {
				int allTypeNum[] = FriendDataHelper.countFriendsBySaleType((Context) activity);
				int interest = allTypeNum[0];
				int local = allTypeNum[1];
				int really = allTypeNum[2];
				((ChatActivity) context).buildMessage((short) 803, chatParams.sSession, chatParams.getTransmitSenderCode(context), chatParams.lGroup, "卖友鱼", 0L, "", interest, local, really, activity.getAccountCode(), "", 0L);
			} else {
				// The toast is skipped when DateUtils reports a double click, so rapid repeated
				// taps do not stack toasts.
				if (!DateUtils.isDoubleClick()) {
					showToast("您还没有可卖好友哦，赶紧去囤些吧");
				}
			}
		} else if (action == 3) {
			// Only groups with more than 64 members are refused; a group of exactly 64 can still
			// start the game.
			if (QuanGroupDao.getGroupNum((Context) activity, chatParams.lGroup) > 64) {
				showToast("群成员超过64个，13水游戏功能暂时无法使用");
			} else {
				FaceSaleMessage msg = new FaceSaleMessage();
				// The date string uses the device's default time zone, and the message code is the
				// current time in milliseconds.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = Calendar.getInstance().getTime();
				msg.strDate = sdf.format(date);
				msg.strTitle = chatParams.strTile;
				msg.sType = 363;
				msg.lMessageCode = System.currentTimeMillis();
				msg.sSession = chatParams.sSession;
				msg.lSenderCode = activity.getAccountCode();
				msg.isSend = 1;
				msg.lGroup = chatParams.lGroup;
				msg.ltoCode = chatParams.lGroup;
				msg.bAction = -23;
				msg.faceTitle = "";
				msg.iType = 68;
				new GameStartTask(context).execute(msg);
			}
		}
	}
}
