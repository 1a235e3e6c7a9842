/*
 * Chat list item for wood fish notifications about pestles (way 4) and incense (way 5). createView
 * draws the tier icon and the wrapped text, adds a badge on the user's own messages, and wires a
 * NotifyClickListener on the text. A tap then uses an owned item, shows a selection or prayer
 * dialog, or starts a load task when the bought flag is false. Per-tier counts live in
 * pestleCounts and incenseCounts, are filled from WoodFishDao by the load methods, and are null
 * when no tier has a positive count. onBindItem builds and shows the options dialog for a message.
 */
package com.cytanix.app.fishWood.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.fishWood.dialog.PrayDialog;
import com.cytanix.app.fishWood.dialog.SelectDialog;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.data.WoodFishDao;
import com.cytanix.util.struct.frame.AltFrameHeader;
import com.cytanix.util.struct.frame.FrameHeader;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

public final class WoodFishNotifyItem extends FaceChatItemBase {

	WoodFishChatActivity chatActivity;
	// 木鱼香鱼相关
	boolean pestleBought;
	boolean incenseBought;
	/**
	 * Counts per tier 1 to 4, stored at index tier minus 1, or null when none is left.
	 */
	int[] pestleCounts;
	int[] incenseCounts;
	
	public WoodFishNotifyItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
		chatActivity = (WoodFishChatActivity) callback.getHostActivity();
	}
	
	void useItem(final int way, final AbstractEasyMap data, final int sub) {
		// The group code is parsed from the message's _group field; a missing or non-numeric value
		// throws.
		long group = Long.parseLong(data.getString("_group"));
		chatActivity.startNet(1, new ApplyRequestTask(this, way, group, sub));
	}
	
	// 有默认鱼槌时直接使用，否则弹出选择框
	void usePestle(AbstractEasyMap data) {
		if (pestleCounts == null) {
			chatActivity.toastNow("您没有鱼槌，可到流通处购买");
		} else {
			int pestle = Prefs.getMalletType(chatActivity.application);
			// Example: saved tier 2 with counts {0,3,0,0} reads index 1, finds 3 and uses tier 2
			// at once; a saved tier of 0 or 5 goes to the selection dialog instead.
			if (pestle > 0 && pestle < 5 && pestleCounts[pestle - 1] > 0) {
				useItem(4, data, pestle);
			} else {
				SelectDialog dialog = new SelectDialog(chatActivity, true, pestleCounts, new WoodActionListener(this, data));
				dialog.show();
			}
		}
	}
	
	void requestPestles(AbstractEasyMap data) {
		chatActivity.startNet(1, new WoodLoadTask(this, data));
	}
	
	// 有默认鱼香时弹出祈祷框，否则弹出选择框
	void useIncense(AbstractEasyMap data) {
		if (incenseCounts == null) {
			chatActivity.toastNow("您没有鱼香，可到流通处购买");
		} else {
			int incense = Prefs.getPrayType(chatActivity.application);
			if (incense > 0 && incense < 5 && incenseCounts[incense - 1] > 0) {
				// The prayer dialog is handed a runnable bound to the saved tier.
				PrayDialog pray = new PrayDialog(chatActivity, new WoodActionRunnable(this, data, incense));
				pray.show();
			} else {
				SelectDialog dialog = new SelectDialog(chatActivity, false, incenseCounts, new WoodCountDialogListener(this, data));
				dialog.show();
			}
		}
	}
	
	// 统计各档鱼槌的可用数量，一个都没有时置空
	void loadPestleCounts() {
		ArrayList<AltFrameHeader> list = WoodFishDao.getPestleList(chatActivity.application, chatActivity.application.getAccountCode());
		if (list != null) {
			// Records whose amount is not positive leave their slot at 0, e.g. amounts 5 for
			// priority 1 and 0 for priority 3 give {5,0,0,0}.
			int[] counts = new int[4];
			boolean found = false;
			for (AltFrameHeader record : list) {
				// Record priorities must be 1 to 4 or the array index fails. A later record with the
				// same priority overwrites the earlier count.
				int count = FishUtil.getRewardAmount(4, record.priority, record.length);
				if (count > 0) {
					counts[record.priority - 1] = count;
					found = true;
				}
			}
			// With no positive count the field becomes null, which usePestle treats as owning
			// none.
			if (found) {
				pestleCounts = new int[4];
				System.arraycopy(counts, 0, pestleCounts, 0, counts.length);
			} else {
				pestleCounts = null;
			}
		} else {
			pestleCounts = null;
		}
	}
	
	void requestIncenses(AbstractEasyMap data) {
		chatActivity.startNet(1, new FishFragrantLoadTask(this, data));
	}
	
	// 统计各档鱼香的可用数量，一个都没有时置空
	void loadIncenseCounts() {
		ArrayList<FrameHeader> list = WoodFishDao.getIncenseList(chatActivity.application, chatActivity.application.getAccountCode());
		if (list != null) {
			int[] counts = new int[4];
			boolean found = false;
			for (FrameHeader record : list) {
				int count = FishUtil.getRewardAmount(5, record.priority, record.length);
				if (count > 0) {
					counts[record.priority - 1] = count;
					found = true;
				}
			}
			// Same rule as the pestle counts: null makes useIncense report that no incense is
			// owned.
			if (found) {
				incenseCounts = new int[4];
				System.arraycopy(counts, 0, incenseCounts, 0, counts.length);
			} else {
				incenseCounts = null;
			}
		} else {
			incenseCounts = null;
		}
	}
	
	@Override
	public final View createView(Context context, int position, AbstractEasyMap data) {
		View view = View.inflate(context, R.layout.woodfish_notify_layout, null);
		// way and sub come from the longitude and latitude fields and must be numbers, or parsing
		// throws.
		int way = Integer.parseInt(data.getString("longitude"));
		int sub = Integer.parseInt(data.getString("latitude"));
		int resource = 0;
		if(way == 4){
			switch(sub){
			case 1:
				resource = R.drawable.woodfish_chat_pestle01;
				break;
			case 2:
				resource = R.drawable.woodfish_chat_pestle02;
				break;
			case 3:
				resource = R.drawable.woodfish_chat_pestle03;
				break;
			case 4:
				resource = R.drawable.woodfish_chat_pestle04;
				break;
			}
		} else if (way == 5) {
			switch(sub){
			case 1:
				resource = R.drawable.woodfish_chat_incense01;
				break;
			case 2:
				resource = R.drawable.woodfish_chat_incense02;
				break;
			case 3:
				resource = R.drawable.woodfish_chat_incense03;
				break;
			case 4:
				resource = R.drawable.woodfish_chat_incense04;
				break;
			}
		}
		// For any way and tier pair other than 4 or 5 with tiers 1 to 4, the icon view keeps its
		// layout state.
		if (resource != 0) {
			ImageView icon = (ImageView) view.findViewById(R.id.iv_head);
			icon.setImageResource(resource);
			icon.setVisibility(View.VISIBLE);
		}
		// String.valueOf turns missing content into the text null rather than failing.
		String content = String.valueOf(data.getString("content"));
		TextView textView = (TextView) view.findViewById(R.id.tv_content);
		LinearLayout textLayout = (LinearLayout) view.findViewById(R.id.llyt_notify);
		textLayout.setTag(data);
		if (content.length() > 18) {
			// Text over 18 chars gets a line break after char 18, e.g. 20 chars become 18, a
			// newline, then 2.
			content = content.replace(content.substring(0, 18), content.substring(0, 18) + "\n");
			textLayout.setBackgroundResource(R.drawable.pool_new_bg2);
		} else {
			// Short text gets pool_new_bg only next to an icon; without an icon it uses the same
			// background as long text.
			if (resource == 0) {
				textLayout.setBackgroundResource(R.drawable.pool_new_bg2);
			} else {
				textLayout.setBackgroundResource(R.drawable.pool_new_bg);
			}
		}
		textView.setText(StringHelper.buildSpannable(chatActivity.application, content, 0.6f));
		long accountId = Long.parseLong(data.getString("senderCode"));
		// Only the user's own messages get a badge; duration 0 to 2 picks it, and any other value
		// shows none.
		if (accountId == chatActivity.application.getAccountCode()) {
			int duration = Integer.parseInt(data.getString("duration"));
			int sign = 0;
			switch (duration) {
			case 0:
				sign = R.drawable.woodfish_icon_fo;
				break;
			case 1:
				sign = R.drawable.woodfish_icon_jingshu;
				break;
			case 2:
				sign = R.drawable.woodfish_icon_simiao;
				break;
			}
			if (sign != 0) {
				ImageView signView = (ImageView) view.findViewById(R.id.iv_logo);
				signView.setImageResource(sign);
				signView.setOnClickListener(new PestleDetailClickListener(this, data, duration));
			}
		}
		// The listener receives way and sub as its type and position.
		textLayout.setOnClickListener(new NotifyClickListener(this, way, sub, data));
		return view;
	}
	
	@Override
	public final void refresh() {}
	
	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	@Override
	public final void onBindItem(Context context, int position, AbstractEasyMap data) {
		String isSend = data.getString("isSend");
		String state = data.getString("state");
		// True when the message counts as sent (isSend missing or 1) and has a state other than 0.
		boolean isTuiKong = (isSend == null || isSend.equals(String.valueOf(1))) && state != null && !state.equals(String.valueOf(0));
		
		short sSession = chatLayout.getChatParams().sSession;
		long senderCode = Long.parseLong(data.getString("senderCode"));
		// isReport is true only for other users' messages in the listed session types.
		boolean isReport = senderCode != callback.getAppCore().getAccountCode() 
				&& (sSession == 2 
				 || sSession == 23
				 || sSession == 13
				 || sSession == 9
				 || sSession == 26
				 || sSession == 27);
		
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, isTuiKong ,isReport);
		// The host is notified before the click listeners are set and the dialog shows.
		callback.beforeShowOptions();
		
		dialog.setFourthClickListener(new ShareClickListener(this, context, data, dialog, position));
		dialog.setFirstClickListener(new DismissDialogListener(this, dialog));
		dialog.setSixthClickListener(new ForwardMessageListener(this, context, position, data, dialog));
		dialog.show();
	}
}
