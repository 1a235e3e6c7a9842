/*
 * Renders one chat message row with a description and an optional button. createView shows the
 * description through a per-activity SpannableCache and uses the text before the first "<br/>",
 * without brackets, as a name. It shows btn_xiang only when isSend is 0 and wires it to
 * FuyuButtonListener, which calls the injected FishSender. onBindItem works out two flags from the
 * message and the session, then builds and shows a ChatOptionsDialog with forward, dismiss and
 * send listeners.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

//富鱼信息
public final class FuyuChatItem extends ChatListItem {
	
	private final String layoutTag = "FuyuChatLayout";
	/**
	 * Package-visible so FuyuButtonListener can reach it; when it is null, the button click does
	 * nothing.
	 */
	FishSender fishSender;
	
	public FuyuChatItem(ChatListHost chatListHost, ChatItemHost chatItemHost, FishSender sender) {
		super(chatListHost, chatItemHost);
		fishSender = sender;
	}

	@Override
	public void refresh() {}

	@Override
	public boolean onItemClick(Context context, View view, int position,AbstractEasyMap info, ViewGroup inflater) {
		return false;
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap info) {
		View view = View.inflate(context, R.layout.chatadapter_item_fuyu, null);
		final TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		final TextView tvFuyu = (TextView) view.findViewById(R.id.tv_fuyu_name);
		float size = context.getResources().getDimension(R.dimen.yuxin_chat_content_text_size);

		// "_id" must be a numeric string in int range; it keys the cached span for this message.
		Integer messageCode = Integer.parseInt(info.getString("_id"));
		String description = info.getString("description");
			
		// The cache is keyed by the host activity's hashCode, so rows in one activity share it;
		// the text is drawn at 80% of the content dimension.
		SpannableCache
				.getInstance(callback.getHostActivity().hashCode())
				.displayWord(messageCode, description, tvContent, size * 0.8f, true);
		if (!TextUtils.isEmpty(description)) {
			if (description.contains("<br/>")) {
				// For "[Name]<br/>text" this gives "Name", because every bracket in the first
				// segment is removed. Without "<br/>", tvFuyu keeps its layout text.
				String name = description.split("<br/>")[0];
				String fuName = name.replace("[", "").replace("]", "");
				tvFuyu.setText(fuName);
			}
		}
		Button btnXiang = (Button) view.findViewById(R.id.btn_xiang);
		// isSend must be numeric here, whereas onBindItem accepts null for it.
		if(Integer.parseInt(info.getString("isSend")) == 0){
			btnXiang.setVisibility(View.VISIBLE);
			btnXiang.setOnClickListener(new FuyuButtonListener(this, info));
		} else {
			btnXiang.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap info) {
		String sSendTag = info.getString("isSend");
		String sState = info.getString("state");
		// isEnable is true when isSend is null or "1" and state is present and not "0".
		boolean isEnable = (sSendTag == null || sSendTag.equals(String.valueOf(1)))
				&& sState != null && !sState.equals(String.valueOf(0));
		
		short sSession = chatLayout.getChatParams().sSession;
		String senderCode = info.getString("senderCode");
		long sender = Long.parseLong(senderCode);
		// isShowInfo is true only for messages sent by someone else in sessions 2, 9, 13, 23, 26 or 27.
		// senderCode must be numeric.
		boolean isShowInfo = sender != callback.getAppCore().getUserCode()
				&& (sSession == 2
					|| sSession == 23
					|| sSession == 13
					|| sSession == 9
					|| sSession == 26
					|| sSession == 27);

		// Only the first, fourth and sixth options get listeners below.
		ChatOptionsDialog mDialog = new ChatOptionsDialog(context, 3, isEnable, isShowInfo);
		callback.refreshChat();
		
		mDialog.setFourthClickListener(new ForwardClickListener(this, context, info, mDialog, position));
		mDialog.setFirstClickListener(new DismissClickListener(this, mDialog));
		
		mDialog.setSixthClickListener(new SendClickListener(this,context, position, info, mDialog));
		mDialog.show();
	}
}
