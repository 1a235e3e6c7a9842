/*
 * Chat list item that renders wood-fish messages and drives their actions. createView picks the
 * title, icon and optional action button from the message's duration value. onBindItem builds the
 * options dialog and wires its buttons to the delete, dismiss and gift listeners. The per-item
 * cached counts and loaded flags are shared with the click listeners and network callbacks, which
 * fill them. applyFish is the single entry point those helpers use to start a submit.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.yuyou.StringHelper;

public final class WoodFishChatItem extends ChatListItem {
	
	// 上次已经从网络同步过数据
	boolean woodLoaded, xiangyuLoaded;
	
	// 拥有的鱼槌数量信息，从1~4
	int[] muyuCounts;
	// 拥有的鱼香数量信息，从1~4
	int[] xiangyuCounts;

	WoodFishChatActivity activity;

	public WoodFishChatItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
		
		// The host activity must be a WoodFishChatActivity; any other host makes this cast throw.
		this.activity = (WoodFishChatActivity) callback.getHostActivity();
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		View view = View.inflate(context, R.layout.woodfish_item, null);	
		
		// 显示自定义的描述信息
		String description = item.getString("description");
		if (!StringHelper.isBlank(description)) {
			TextView tv = (TextView) view.findViewById(R.id.tv_content);
			tv.setText(description);
			tv.setVisibility(View.VISIBLE);
		}
		
		// 根据收发方向设置气泡背景
		int isSend = Integer.valueOf(item.getString("isSend"));
		boolean send = isSend == 1;
		View backView = view.findViewById(R.id.llyt_yuban_background);
		// The same padding is applied on the left for received bubbles and on the right for sent
		// ones.
		int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (send) {
			backView.setBackgroundResource(R.drawable.chatto_bg);
			backView.setPadding(0, 0, paddingLeft, 0);
		} else {
			backView.setBackgroundResource(R.drawable.yuban_back);
			backView.setPadding(paddingLeft, 0, 0, 0);
		}
		
		// The type is read from the duration field and truncated to int. 2 shows 木鱼 with a "敲"
		// action, 3 shows 香鱼 with a "敬" action, and any other value shows 佛钟鱼 with no action
		// listener.
		long duration = Long.parseLong(item.getString("duration"));
		int woodType = (int) duration;
		if (woodType == 2) {//木鱼
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTitle.setText("木鱼");
			
			ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
			ivHead.setImageResource(R.drawable.yuxin_woodfish_icon_muyu);
			
			TextView tvAction = (TextView) view.findViewById(R.id.tv_action);
			tvAction.setText("敲");
			tvAction.setVisibility(View.VISIBLE);
			tvAction.setOnClickListener(new MuyuClickListener(this, item));
		} else if (woodType == 3) {//香鱼
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTitle.setText("香鱼");
			
			ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
			ivHead.setImageResource(R.drawable.yuxin_woodfish_icon_xiangyu);
			
			TextView tvAction = (TextView) view.findViewById(R.id.tv_action);
			tvAction.setText("敬");
			tvAction.setVisibility(View.VISIBLE);
			tvAction.setOnClickListener(new XiangyuClickListener(this, item));
		} else {//佛钟鱼
			TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
			tvTitle.setText("佛钟鱼");
			
			ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
			ivHead.setImageResource(R.drawable.yuxin_woodfish_icon_fozhongyu);
		}
		
		return view;
	}

	@Override
	public final void refresh() {
		
	}

	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		
		// Does nothing and returns false.
		return false;
	}

	@Override
	public final void onBindItem(Context context, int position, AbstractEasyMap item) {
		String isSend = item.getString("isSend");
		String status = item.getString("state");
		// Delete is offered when isSend is null or "1" and the state is present and not "0". For
		// example, isSend "1" with state "2" allows delete, while state "0" or a missing state
		// does not.
		boolean canDelete = (isSend == null || isSend.equals(String.valueOf(1))) && status != null && !status.equals(String.valueOf(0));
		
		// The session value from the chat params decides, together with the sender check below,
		// whether the ask option is shown.
		final short dnFrom = this.chatLayout.getChatParams().sSession;
		long senderCode = Long.parseLong(item.getString("senderCode"));
		// 发送者不是自己本人，并且处于特定的会话类型中
		boolean canAsk = senderCode != callback.getAppCore().getAccountCode() && 
				(dnFrom == 2 || dnFrom == 23 || dnFrom == 13
				|| dnFrom == 9 || dnFrom == 26 || dnFrom == 27);
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, canDelete, canAsk);
		// The host is notified before any buttons are wired and the dialog is shown.
		callback.beforeShowOptions();
		
		// The fifth and fourth buttons both delete the message but in opposite order of list and
		// store removal. The first only dismisses, and the sixth forwards option 50 to the host.
		dialog.setFifthClickListener(new ConfirmClickListener(this, position, context, item, dialog));
		dialog.setFourthClickListener(new DismissAndRemoveListener(this, context, item, dialog, position));
		dialog.setFirstClickListener(new DismissListener(this, dialog));
		dialog.setSixthClickListener(new SendGiftListener(this, context, position, item, dialog));
		dialog.show();
	}
	
	/**
	 * 申请捕捞木鱼或香鱼
	 * @param applyType 申请类型
	 * @param item 消息数据
	 * @param code 所用的种类（1~4）
	 */
	void applyFish(int applyType, AbstractEasyMap item, int code) {
		// The group and sender are parsed from the message's _group and senderCode strings. Both
		// must be numeric or parseLong throws before any request starts.
		long lGroup = Long.parseLong(item.getString("_group"));
		long senderCode = Long.parseLong(item.getString("senderCode"));
		activity.startNet(1, new WoodFishApplyCallback(this, applyType, lGroup, senderCode, code));
	}

}
