/*
 * Chat list item for a friend-trade message. createView inflates the bubble and shows three counts
 * from the row data. It styles the bubble by whether the message was sent from here, and adds a
 * check button only on received messages. onBindItem builds an options dialog whose flags come
 * from the row and the current session, attaches its listeners and shows it. sendSellFish sends a
 * new type-803 message through the host callback with the same three counts.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuxin.tradefri.CodeResolver;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class TradeFriItem extends ChatListItem {

	private final String layoutTag12 = "TradeFriChatLayout";//TAG
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	
	CodeResolver tradeFri;
	
	public TradeFriItem(ChatListHost chatList, ChatItemHost ec, CodeResolver resolver) {
		super(chatList, ec);
		this.tradeFri = resolver;
		// When the image URI is empty the trade icon is shown. Bitmaps are cached in memory and
		// drawn with rounded corners of radius 15.
		displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.yuxin_chat_trade_fri_icon).cacheInMemory().displayer(new RoundedBitmapDisplayer(15)).build();
	}
	
	@Override
	public void refresh() {};
	
	@Override
	public View createView(Context context, int position, AbstractEasyMap data) {
		View layout = View.inflate(context, R.layout.personchatadapter_item_maiyou, null);
		LinearLayout mYubanLayout = (LinearLayout) layout.findViewById(R.id.llyt_yuban_background);
		TextView name = (TextView) layout.findViewById(R.id.tv_yuzai_name);
		Button checkBtn = (Button) layout.findViewById(R.id.btn_jiancha);
		ImageView headImg = (ImageView) layout.findViewById(R.id.workchat_iv_head);
		TextView qianTv = (TextView) layout.findViewById(R.id.tri_fri_girl_tv);
		TextView dianTv = (TextView) layout.findViewById(R.id.tri_fri_boy_tv);
		TextView zuanTv = (TextView) layout.findViewById(R.id.tri_fri_rich_tv);
		
		// The three counts are stored in the duration, longitude and latitude entries. For
		// example, a duration of 3 shows as 3人.
		long qian = Long.parseLong(data.getString("duration"));
		long dian = Long.parseLong(data.getString("longitude"));
		long zuan = Long.parseLong(data.getString("latitude"));
		qianTv.setText(new StringBuilder().append(qian).append("人").toString());
		dianTv.setText(new StringBuilder().append(dian).append("人").toString());
		zuanTv.setText(new StringBuilder().append(zuan).append("人").toString());
		
		// 判断是否是自己发送的1代表自己发送的
		int issend = Integer.parseInt(data.getString("isSend"));
		int p = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// The URI is null, so the empty-URI icon from displayOptions is always shown.
		imageLoader.displayImage(null, headImg, displayOptions);
		// Only the value 1 counts as sent from here: no name, bubble padded on the right, check
		// button gone.
		if (issend == 1) {
			name.setText("");
			mYubanLayout.setBackgroundResource(R.drawable.yuban_back_to);
			mYubanLayout.setPadding(0, 0, p, 0);
			checkBtn.setVisibility(View.GONE);
		} else {
			name.setText(data.getString("content"));
			mYubanLayout.setBackgroundResource(R.drawable.yuban_back);
			mYubanLayout.setPadding(p, 0, 0, 0);
			//发送查看请求
			checkBtn.setVisibility(View.VISIBLE);
			checkBtn.setOnClickListener(new PersonalSenderClickListener(this, context, data));
		}
		return layout;
	}
	
	@Override
	public boolean onItemClick(Context context, View v, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	/**
	 * Always returns false, and the counts are parsed as long and narrowed to int when passed on.
	 */
	public boolean sendSellFish(Context context, AbstractEasyMap data) {
		long qian = Long.parseLong(data.getString("duration"));
		long dian = Long.parseLong(data.getString("longitude"));
		long zuan = Long.parseLong(data.getString("latitude"));
		
		callback.buildMessage((short) 803,
				chatLayout.getChatParams().sSession,
				chatLayout.getChatParams().getTransmitSenderCode(context), chatLayout
						.getChatParams().lGroup, "卖友鱼", 0, "",
				(int) qian, (int) dian, (int) zuan, callback.getAppCore().getAccountCode(), "", 0);
		return false;
	};
	
	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap data) {
		String isSend = data.getString("isSend");
		String state = data.getString("state");
		
		// sfzz stays true only when isSend is null or "1" and state is present and not "0". For
		// example, isSend "1" with state "2" gives true, and isSend "0" gives false.
		boolean sfzz = true;
		if (!(isSend == null || isSend.equals(String.valueOf(1)))) {
			sfzz = false;
		} else if (state == null || state.equals(String.valueOf(0))) {
			sfzz = false;
		}
		
		int sSession = chatLayout.getChatParams().sSession;
		boolean notAdd = false;
		// The six listed sessions set notAdd. Messages sent by the current account then reset it
		// to false whatever the session.
		if (sSession == 2 || sSession == 23 || sSession == 13
				|| sSession == 9 || sSession == 26 || sSession == 27) {
			notAdd = true;
		}
		
		// 自己发送的消息不设置此项
		if (Long.parseLong(data.getString("senderCode")) == callback.getAppCore().getAccountCode()) {
			notAdd = false;
		}
		
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, sfzz, notAdd);
		// beforeShowOptions runs before the listeners are attached. The dialog is shown only after
		// the first, fourth, fifth and sixth listeners are set.
		callback.beforeShowOptions();
		dialog.setFifthClickListener(new ItemShareClickListener(this, position, context, data, dialog));
		dialog.setFourthClickListener(new SessionActionClickListener(this, context, data, dialog, position));
		dialog.setFirstClickListener(new CancelClickListener(this, dialog));
		dialog.setSixthClickListener(new ItemSendClickListener(this, context, position, data, dialog));
		dialog.show();
	}
}
