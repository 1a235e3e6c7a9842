/*
 * Renders a beg-type chat message and builds its options dialog. createView inflates the row and
 * shows the HTML description; only received messages get a Shang button, which is wired to
 * BegShangClickListener. onBindItem opens a ChatOptionsDialog whose first, fourth and sixth
 * buttons dismiss it, delete the message, or pass the map to the host's option handler. Those
 * listeners read this item's chatLayout, callback and listener fields.
 */
package com.cytanix.app.yuxin.b;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;

public final class BegChatItem extends ChatListItem {

	private final String tag = "BegChatLayout";
	
	/**
	 * May be null, in which case BegShangClickListener ignores taps on the Shang button.
	 */
	OnShangListener listener;
	
	public BegChatItem(ChatListHost chatLayout, ChatItemHost callback, OnShangListener listener) {
		super(chatLayout, callback);
		this.listener = listener;
	}

	@Override
	public View createView(final Context context, final int position, AbstractEasyMap map) {
		View view = View.inflate(context, R.layout.chatadapter_item_beg, null);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvContent.setText(Html.fromHtml(map.getString("description")));
		Button btnShang = (Button) view.findViewById(R.id.btn_shang);
		// 收到消息伙伴消息时显示打赏按钮
		int isSend = Integer.parseInt(map.getString("isSend"));	// 0收到 1发送
		if (isSend == 0) {
			btnShang.setVisibility(View.VISIBLE);
			btnShang.setOnClickListener(new BegShangClickListener(this, map));
		} else {
			btnShang.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void refresh() {}

	@Override
	public void onBindItem(final Context context, final int position, final AbstractEasyMap map) {
		String isSend = map.getString("isSend");
		String state = map.getString("state");
		boolean showShang = false;
		// showShang is true when isSend is missing or "1" and state is present and not "0". For
		// example, isSend "1" with state "2" gives true, and state "0" gives false.
		if ((isSend == null || isSend.equals(String.valueOf(1)))
				&& state != null && !state.equals(String.valueOf(0))) {
			showShang = true;
		}
		short sSession = chatLayout.getChatParams().sSession;
		long lSenderCode = Long.parseLong(map.getString("senderCode"));
		// showJump needs a sender other than the logged-in account and one of sessions 2, 23, 13,
		// 9, 26 or 27. A senderCode that is not a number makes parseLong throw before the dialog
		// is built.
		boolean showJump = lSenderCode != callback.getAppCore().getAccountCode() 
				&& (sSession == 2 || sSession == 23
				|| sSession == 13 || sSession == 9
				|| sSession == 26 || sSession == 27);
		final ChatOptionsDialog optionsDialog = new ChatOptionsDialog(context, 3, showShang, showJump);
		callback.beforeShowOptions();
		// The fourth button's listener deletes this message from storage and from the list.
		optionsDialog.setFourthClickListener(new BegJumpClickListener(this, context, map, optionsDialog, position));
		optionsDialog.setFirstClickListener(new BegDismissListener(this, optionsDialog));
		optionsDialog.setSixthClickListener(new BegSendClickListener(this, context, position, map, optionsDialog));
		optionsDialog.show();
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap map, ViewGroup group) {
		return false;
	}

}
