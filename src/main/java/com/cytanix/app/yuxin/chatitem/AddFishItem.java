/*
 * Builds one chat row for a pool message and its long-press menu. createView parses the link,
 * group and action codes from the message map and renders the content as HTML. The action (11 or
 * 28) picks the head icon and the button image, and the button image also changes when the link
 * equals the current account code. Every row's button gets a YutangClickListener carrying group
 * and link. onBindItem works out whether withdraw and forward are allowed and opens a
 * ChatOptionsDialog whose options call back into this item.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;

public class AddFishItem extends FaceChatItemBase {

	public AddFishItem(ChatListHost chatList, ChatItemHost callback) {
		super(chatList, callback);
	}

	@Override
	public View createView(final Context context, int position, AbstractEasyMap data) {
		// Long.parseLong throws NumberFormatException when lLink or _group is missing or not a
		// decimal string, so the map must carry both.
		final long link = Long.parseLong(data.getString("lLink"));
		final long group = Long.parseLong(data.getString("_group"));
		String result = String.valueOf(data.getValue("strDesc"));
		// String.valueOf turns a missing content into the text "null" instead of failing.
		String content = String.valueOf(data.getString("content"));
		byte action = Byte.parseByte(data.getString("bAction"));
		View convertView = View.inflate(context, R.layout.addfish_layout, null);
		 TextView tv_content = (TextView) convertView.findViewById(R.id.workchat_tv_content);
		 //放入内容
		 tv_content.setText(Html.fromHtml(content));
		 ImageView iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
		 
		 // Only actions 11 and 28 set an icon; any other value keeps whatever image the layout
		 // defines.
		 if (action == 11) {
			 iv_head.setImageResource(R.drawable.pool_addfish); 
		 } else if(action == 28) {
			 iv_head.setImageResource(R.drawable.iv_qun_ytgame_start);
		 }
		 
		 TextView tv_result = (TextView)convertView.findViewById(R.id.tv_from);
		 ExpressionSpanHelper.setExpressionText(tv_result, result, 0.6f,
					context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size),true);
		 String isSend = data.getString("isSend");
		 LinearLayout llyt_bg = (LinearLayout) convertView.findViewById(R.id.llyt_yuban_background);
		 // isSend 0 gives the left bubble and 1 the right; any other number keeps the layout
		 // background, and a null or non-numeric isSend throws NumberFormatException.
		 if (Integer.parseInt(isSend) == 0) {
			 llyt_bg.setBackgroundResource(R.drawable.yuban_bg_left);
		} else if (Integer.parseInt(isSend) == 1) {
			 llyt_bg.setBackgroundResource(R.drawable.yuban_bg_right);
		}
		 
		 
		 Button btn_push = (Button)convertView.findViewById(R.id.btn_push);
		 // The account test is repeated inside each action so that each action can choose its own
		 // image for other senders. For an action that is neither 11 nor 28, the button keeps its
		 // layout image but still gets the click listener below.
		 if(action == 11){
			 //池子群
			 if(link == callback.getAppCore().getAccountCode()){
				 //自己广播的喂鱼，显示查看按钮
				 btn_push.setBackgroundResource(R.drawable.facepool_look); 
			 } else {
				 //别人广播的喂鱼，显示推送按钮
				 btn_push.setBackgroundResource(R.drawable.facepool_push2);
			 }
		 } else if (action == 28) {
			 if (link == callback.getAppCore().getAccountCode()) {
				//自己开启的喂鱼游戏,只能显示查看按钮
				btn_push.setBackgroundResource(R.drawable.facepool_look);
			} else {
				btn_push.setBackgroundResource(R.drawable.btn_yuxin_poolgame_start);
			}
		 }
		 btn_push.setOnClickListener(new YutangClickListener(this, context, group, link));
		 return convertView;
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap data) {

		String isSend = data.getString("isSend");
		String state = data.getString("state");
		
		// A sent message can be withdrawn unless its state is 0. For example, isSend "1" with
		// state "2" gives true, while state "0" or a null state gives false; a null isSend counts
		// as sent.
		boolean canWithdraw = (isSend == null || isSend.equals(String.valueOf(1))) && state != null && !state.equals(String.valueOf(0));
		short sSession = chatLayout.getChatParams().sSession;
		long senderCode = Long.parseLong(data.getString("senderCode"));
		// Forwarding needs both a sender other than the current account and a session value in the
		// set 2, 23, 13, 9, 26, 27. senderCode must parse as a long, or building the menu throws.
		boolean canForward = senderCode != callback.getAppCore().getAccountCode() && (sSession == 2 || sSession == 23 || sSession == 13 
				|| sSession == 9 || sSession == 26 || sSession == 27);

		ChatOptionsDialog optionsDialog = new ChatOptionsDialog(context, 3, canWithdraw, canForward);
		callback.beforeShowOptions();

		optionsDialog.setFourthClickListener(new PoolForwardClickListener(this, context, data, optionsDialog, position));
		optionsDialog.setFirstClickListener(new DismissDialogListener(this, optionsDialog));
		optionsDialog.setSixthClickListener(new ItemOptionClickListener(this, context, position, data, optionsDialog));
		optionsDialog.show();
	}
}
