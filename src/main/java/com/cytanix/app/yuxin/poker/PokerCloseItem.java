/*
 * Renders a finished card-game record in the chat list and supplies its options dialog. createView
 * inflates the closed-game layout and reads the group, four seat codes, the sender and the round
 * count from the row map. It hides empty seats, fills names and avatars through the shared caches,
 * and writes each player's decoded total. onBindItem builds a dialog whose fourth, first and sixth
 * entries delete the record, dismiss the dialog, or pass the row to the host's option handler.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.animation.IconCache;
import com.cytanix.util.chat.animation.NameCache;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.DateUtils;

public final class PokerCloseItem extends FaceChatItemBase {
	
	/********************************************* 通用类全局变量 **************************************************/
	
	private float textSize;
	/**
	 * Pixel padding placed on the right of the background for the current user's records and on
	 * the left for other senders' records.
	 */
	private int paddingLeft;

	public PokerCloseItem(ChatListHost host, ChatItemHost callback) {
		super(host, callback);
		
		// Names use 70% of the chat content text size, so a 20px dimension gives 14px.
		this.textSize = callback.getHostActivity().getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.7f ;
		paddingLeft = callback.getHostActivity().getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap data) {
		long pre = System.currentTimeMillis();
		
		// Each code is parsed with Long.parseLong with no catch in this method, so a missing or
		// non-numeric field throws NumberFormatException out of createView.
		long group = Long.parseLong(data.getString("_group"));
		long lPlayerCode1 = Long.parseLong(data.getString("playerCode1"));
		long lPlayerCode2 = Long.parseLong(data.getString("playerCode2"));
		long lPlayerCode3 = Long.parseLong(data.getString("playerCode3"));
		long lPlayerCode4 = Long.parseLong(data.getString("playerCode4"));
		// A seat code of 0 marks an empty seat, which refreshPlayers hides.
		long[] playerCodes = new long[]{lPlayerCode1, lPlayerCode2, lPlayerCode3, lPlayerCode4};
		String cards = data.getString("cardState"); // 如果有就是每个玩家的状态
		long senderCode = Long.parseLong(data.getString("senderCode"));

		View convertView = null;
		convertView = View.inflate(context, R.layout.pokerclose_layout, null);
		
		TextView[] tvDiivs = new TextView[]{(TextView) convertView.findViewById(R.id.tv_div1), 
				(TextView) convertView.findViewById(R.id.tv_div2), 
				(TextView) convertView.findViewById(R.id.tv_div3)};
		
		View[] playerLayouts = new View[]{convertView.findViewById(R.id.include1), 
				convertView.findViewById(R.id.include2), 
				convertView.findViewById(R.id.include3), 
				convertView.findViewById(R.id.include4)};
		
		TextView tvCount = (TextView) convertView.findViewById(R.id.tv_count);
		
		long now = System.currentTimeMillis();
		String timing0 = "getContentView0, " + (now - pre);
		long itemStart = System.currentTimeMillis();
		
		LinearLayout llytBackground = (LinearLayout) convertView.findViewById(R.id.llyt_yuban_background);
		if(llytBackground != null) {
			// Records sent by the current user get yuban_bg with right padding. Others get
			// yuban_back with left padding.
			if(senderCode == callback.getAppCore().getUserCode()) {
				llytBackground.setBackgroundResource(R.drawable.yuban_bg);
				llytBackground.setPadding(0, 0, paddingLeft, 0);
			} else {
				llytBackground.setBackgroundResource(R.drawable.yuban_back);
				llytBackground.setPadding(paddingLeft, 0, 0, 0);
			}
		}
		
		ImageView[] ivIcons = new ImageView[4];
		TextView[] tvNames = new TextView[4];
		TextView[] tvTotals = new TextView[4];
		
		for (int i = 0; i < 4; i++) {

			ivIcons[i] = (ImageView) playerLayouts[i].findViewById(R.id.iv_friendhead);
			tvNames[i] = (TextView) playerLayouts[i].findViewById(R.id.tv_friendname);
			tvTotals[i] = (TextView) playerLayouts[i].findViewById(R.id.tv_total);
			
		}
		
		refreshPlayers(context, playerCodes, ivIcons, tvNames, playerLayouts, group, tvDiivs);
		
		now = System.currentTimeMillis();
		String timing1 = "getContentView1, " + (now - itemStart);
		itemStart = System.currentTimeMillis();
		
		// iTime must parse as an int. For "3" the label reads 共3局.
		tvCount.setText("共" + Integer.parseInt(data.getString("iTime")) + "局");
		setTotals(tvTotals, data);
		
		return convertView;
	}
	
	private final String TAG = "PokerPlayLayout";
	
	/**
	 * Shows or hides each seat together with the divider before it. Seat 0 has no divider, so
	 * tvDivs[i - 1] is touched only for i of 1 to 3. Visible seats get their name and avatar from
	 * per-activity caches keyed by the host activity's hash code, and the chat adapter is handed
	 * to each cache.
	 */
	private void refreshPlayers(final Context context, long[] playerCodes, ImageView[] ivIcons, TextView[] tvNames, View[] playerLayouts, 
			long group, TextView[] tvDivs) {
		
		int length = playerCodes.length;
		
		for (int i = 0; i < length; i++) {
			if(playerCodes[i] == 0) { /* 如果是0的话 就隐藏 */
				playerLayouts[i].setVisibility(View.GONE);
				
				if(i != 0)
				tvDivs[i - 1].setVisibility(View.GONE);
			} else {
				playerLayouts[i].setVisibility(View.VISIBLE);
				
				if(i != 0)
				tvDivs[i - 1].setVisibility(View.VISIBLE);
				
				
				/* 设置名字 */
				
				NameCache.getInstance(callback.getHostActivity().hashCode()).displayName(callback.getAppCore(), tvNames[i], group, playerCodes[i], textSize, 
						chatLayout.getChatParams().sSession, chatLayout.getChatParams().lGroup, chatLayout.getChatParams().strTile, 
						chatLayout.getAdapter());
				
				/* 设置头像 */
				IconCache.getInstance(callback.getHostActivity().hashCode()).displayIcon(callback.getAppCore(), playerCodes[i], ivIcons[i], chatLayout.getAdapter());
			}
		}
		
	}
	
	/**
	 * Decodes the Base64 "total" field into ints and writes one label per int, adding '+' to
	 * positives. For example, 5 shows "获得水 : +5L" and -3 shows "获得水 : -3L". A decode failure is
	 * caught and leaves the labels as inflated. More than four ints throws after the first four
	 * labels are written, and that throw lands in the same catch.
	 */
	private static void setTotals(TextView[] tvTotals, AbstractEasyMap data) {
		String total = data.getString("total");
		
		try {
			
			int[] totals = DateUtils.bytesToInts(Base64.decode(total, Base64.DEFAULT));
			
			for (int i = 0; i < totals.length; i++) {
				tvTotals[i].setText("获得水 : " + (totals[i] > 0 ? "+" + totals[i] : totals[i] + "") + "L");
			}
			
		} catch (Exception e) {
			String error = "getContentView, Exception:" + e;
		}
		
	}
	
	@Override
	public boolean onItemClick(Context context, View v, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	/**
	 * isMine holds when isSend is absent or "1" and state is present and not "0". isOthers holds
	 * when someone other than the current user sent the record and the session is one of the six
	 * listed values. Both flags go to the dialog together with the value 3.
	 */
	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap data) {
		String isSend = data.getString("isSend");
		String state = data.getString("state");
		boolean isMine = (isSend == null || isSend.equals(String.valueOf(1))) && state != null && !state.equals(String.valueOf(0));
		
		short session = chatLayout.getChatParams().sSession;
		boolean isOthers = Long.parseLong(data.getString("senderCode")) != callback.getAppCore().getUserCode()
				&& (session == 2 || session == 23 || session == 13 || session == 9 || session == 26 || session == 27);
				
		ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, isMine, isOthers);
		callback.beforeShowOptions();
		
		dialog.setFourthClickListener(new CloseActionListener(this, context, data, dialog, position));
		
		dialog.setFirstClickListener(new DismissListener(this, dialog));
		
		dialog.setSixthClickListener(new ShowInfoListener(this, context, position, data, dialog));
		
		dialog.show();
	}

	@Override
	public void refresh() {
		
	}

}
