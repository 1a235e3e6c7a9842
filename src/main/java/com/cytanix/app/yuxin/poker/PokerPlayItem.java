/*
 * Renders an in-progress card-game message in the chat list and wires its controls. createView
 * parses the row map and shows up to four seats with names, avatars and per-seat status. It then
 * sets up the play, refresh and exit buttons from the current user's seat, the answer value and
 * the money state, and attaches PlayListener, RefreshListener and QuitListener. onBindItem opens
 * the options dialog, whose entries delete the message, dismiss the dialog or forward it.
 */
package com.cytanix.app.yuxin.poker;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * 扑克"玩牌游戏"的类
 */
public final class PokerPlayItem extends FaceChatItemBase {
	
	/********************************************* 通用类全局变量 **************************************************/
	
	private float textSize;
	/**
	 * Pixel padding placed on the right of the background for the current user's messages and on
	 * the left for others.
	 */
	private int paddingLeft;

	public PokerPlayItem(ChatListHost host, ChatItemHost callback) {
		super(host, callback);
		
		// Name text is 70% of the chat content dimension.
		this.textSize = callback.getHostActivity().getResources().getDimension(R.dimen.yuxin_chat_content_text_size) * 0.7f ;
		paddingLeft = callback.getHostActivity().getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap data) {
		long pre = System.currentTimeMillis();
		
		View convertView = null;
		convertView = View.inflate(context, R.layout.pokerplay_layout, null);
		// Any parse or lookup failure inside is caught. A malformed row then yields the inflated
		// layout with only the parts filled before the failure.
		try {
			
			long group = Long.parseLong(data.getString("_group"));
			long messageCode = Long.parseLong(data.getString("messageCode"));
			// lItemGroup reads the same "_group" field as group. It goes to the name lookup, while
			// group goes to QuitListener.
			long lItemGroup = Long.parseLong(data.getString("_group"));
			long lPlayerCode1 = Long.parseLong(data.getString("playerCode1"));
			long lPlayerCode2 = Long.parseLong(data.getString("playerCode2"));
			long lPlayerCode3 = Long.parseLong(data.getString("playerCode3"));
			long lPlayerCode4 = Long.parseLong(data.getString("playerCode4"));
			long[] playerCodes = new long[]{lPlayerCode1, lPlayerCode2, lPlayerCode3, lPlayerCode4};
			String cards = data.getString("cardState"); // 如果有就是每个玩家的状态
			long senderCode = Long.parseLong(data.getString("senderCode"));
			long link = Long.parseLong(data.getString("lLink"));
			// lPrivateCode is the same parsed messageCode and is handed to PlayListener and
			// RefreshListener.
			long lPrivateCode = Long.parseLong(data.getString("messageCode"));
			// The "answer" value drives the play button and the two listeners' branches, while
			// "iMoney" drives the exit button.
			int currentTime = Integer.parseInt(data.getString("answer"));
			int stateMoney = Integer.parseInt(data.getString("iMoney"));
			// A missing bTable defaults to 0. Values outside -128..127 throw and are caught below.
			byte table = Byte.parseByte(data.getString("bTable") == null ? "0" : data.getString("bTable"));
			
			TextView[] tvDiivs = new TextView[]{(TextView) convertView.findViewById(R.id.tv_div1), 
					(TextView) convertView.findViewById(R.id.tv_div2), 
					(TextView) convertView.findViewById(R.id.tv_div3)};
			
			View[] playerLayouts = new View[]{convertView.findViewById(R.id.include1), 
					convertView.findViewById(R.id.include2), 
					convertView.findViewById(R.id.include3), 
					convertView.findViewById(R.id.include4)};
			
			Button btnPlay = (Button) convertView.findViewById(R.id.btn_play);
			Button btnExit = (Button) convertView.findViewById(R.id.btn_exit);
			Button btnFresh = (Button) convertView.findViewById(R.id.btn_fresh);
			
			View head = convertView.findViewById(R.id.iv_head);
			
			TextView tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			
			long now = System.currentTimeMillis();
			String timing0 = "getContentView0, " + (now - pre);
			long itemStart = System.currentTimeMillis();
			
			LinearLayout llytBackground = (LinearLayout) convertView.findViewById(R.id.llyt_yuban_background);
			if(llytBackground != null) {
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
			TextView[] tvStates = new TextView[4];
			TextView[] tvTotals = new TextView[4];
			
			for (int i = 0; i < 4; i++) {

				ivIcons[i] = (ImageView) playerLayouts[i].findViewById(R.id.iv_friendhead);
				tvNames[i] = (TextView) playerLayouts[i].findViewById(R.id.tv_friendname);
				tvStates[i] = (TextView) playerLayouts[i].findViewById(R.id.tv_friend_status);
				tvTotals[i] = (TextView) playerLayouts[i].findViewById(R.id.tv_total);
				
			}
			
			refreshPlayers(context, playerCodes, cards, ivIcons, tvNames, tvStates, playerLayouts, lItemGroup, tvDiivs);
			
			now = System.currentTimeMillis();
			String timing1 = "getContentView1, " + (now - itemStart);
			itemStart = System.currentTimeMillis();
			
			// Each listener captures the values parsed in this call. Only RefreshListener reads
			// the map again on click, for date, isSend and lLink.
			setPlayButton(btnPlay, currentTime, link, playerCodes);
			btnPlay.setOnClickListener(new PlayListener(this,context, btnPlay, lPrivateCode, link, currentTime, table));
			
			
			setRefreshButton(btnFresh, playerCodes);
			btnFresh.setOnClickListener(new RefreshListener(this, currentTime, lPrivateCode, data, senderCode, link));
			
			setExitButton(btnExit, stateMoney, playerCodes, cards);
			btnExit.setOnClickListener(new QuitListener(this, btnExit, context, messageCode, group, senderCode, link));
			
			// For iTime "2" the label reads 第2局.
			tvCount.setText("第" + Integer.parseInt(data.getString("iTime")) + "局");
			
			setTotals(tvTotals, data);
			
			now = System.currentTimeMillis();
			String timing2 = "getContentView2, " + (now - itemStart);
			System.currentTimeMillis();
		} catch (Exception e) {
			String error = "getContentView, Exception:" + e;
		}
		return convertView;
	}
	
	private final String TAG = "PokerPlayLayout";
	
	/**
	 * Handles seats and dividers as the finished item does, and adds a status per seat from the
	 * bytes of cardState. A 1 shows 理牌中..., a 2 shows 已出牌, a 0 clears the text, and other values
	 * leave the text as inflated.
	 */
	private void refreshPlayers(final Context context, long[] playerCodes, String cards, ImageView[] ivIcons, TextView[] tvNames, TextView[] tvStates, View[] playerLayouts, 
			long group, TextView[] tvDivs) {
		
		// Without cardState every seat reads 0. The status bytes are the string's encoded bytes
		// indexed by seat. A string shorter than the highest visible seat index throws
		// ArrayIndexOutOfBoundsException, which createView's catch absorbs.
		byte[] stateB = cards == null ? new byte[]{0, 0, 0, 0} : cards.getBytes();
		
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
				
				/* 设置状态 */
				
				byte state = stateB[i];
				
				TextView tvState = tvStates[i];
				
				if(state == 1) {
					tvState.setText("理牌中...");
				} else if(state == 2) {
					tvState.setText("已出牌");
				} else if(state == 0) {
					tvState.setText("");
				}
			}
		}
		
	}
	
	/**
	 * The button is hidden only when all four seats hold other users. An empty seat (0) or the
	 * user's own seat keeps it visible. The label is 出 when link equals the user code and 加
	 * otherwise. Answer -1 and 0 enable it in green, with 0 relabelling it 查. Answer 5 disables it
	 * in gray, and 6 hides it. Other values keep the inflated enabled state and background.
	 */
	private void setPlayButton(Button btnPlay, int currentTime, long link, long[] playerCodes) {
		long code = callback.getAppCore().getUserCode();
		
		int len = playerCodes.length;
		int size = 0;
		for (int i = 0; i < len; i++) {
			if(playerCodes[i] != 0 && playerCodes[i] != code)
				size++;
		}
		
		if(size == 4) {
			btnPlay.setVisibility(View.GONE);
		} else {
			btnPlay.setVisibility(View.VISIBLE);
			
			if(link == code) {
				btnPlay.setText("出");
			} else {
				btnPlay.setText("加");
			}
			
			switch (currentTime) {
			case -1:
				btnPlay.setEnabled(true);
				btnPlay.setBackgroundResource(R.drawable.yuban_btn_green);
				break;
			case 0:
				/* 查看 */
				btnPlay.setText("查");
				btnPlay.setEnabled(true);
				btnPlay.setBackgroundResource(R.drawable.yuban_btn_green);
				break;
			case 5:
				btnPlay.setEnabled(false);
				btnPlay.setBackgroundResource(R.drawable.yuban_light_gray);
				break;
			case 6:
				btnPlay.setVisibility(View.GONE);
				btnPlay.setEnabled(false);
				btnPlay.setBackgroundResource(R.drawable.yuban_light_gray);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Shows 退 only when the user sits in seat 1, 2 or 3 (seat 0 is not checked) and that seat's
	 * status byte is 0. stateC then sets the look: 0 enables it, 5 and 10 disable it in gray, and
	 * other values keep the inflated style. The labeled block exits at the first matching seat, so
	 * a user listed twice uses the lowest index.
	 */
	private void setExitButton(Button btnExit, int stateC, long[] playerCodes, String cards) {
		btnExit.setText("退");
		btnExit.setVisibility(View.GONE);
		
		s:{
			byte[] stateB = cards == null ? new byte[]{0, 0, 0, 0} : cards.getBytes();
			long code = callback.getAppCore().getUserCode();
			
			int len = playerCodes.length;
			
			for (int i = 1; i < len; i++) {
				if(code == playerCodes[i]) {
					if(stateB[i] == 0) { /* 如果没出牌  显示退 出牌后不显示退  */
						
						btnExit.setVisibility(View.VISIBLE);
						
						switch (stateC) {
						case 0:
							btnExit.setEnabled(true);
							btnExit.setBackgroundResource(R.drawable.btn_game13_exit);
							break;
						case 10:
							btnExit.setEnabled(false);
							btnExit.setBackgroundResource(R.drawable.yuban_light_gray);
							break;
						case 5:
							btnExit.setEnabled(false);
							btnExit.setBackgroundResource(R.drawable.yuban_light_gray);
							break;
						}
					} 
					
					break s;
				}
			}
		}
	}
	
	/**
	 * Visible only when the current user holds any of the four seats, seat 0 included.
	 */
	private void setRefreshButton(Button btnFresh, long[] playerCodes) {
		btnFresh.setVisibility(View.GONE);
		long code = callback.getAppCore().getUserCode();
		for (long friendCode : playerCodes) {
			if(code == friendCode) {
				btnFresh.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	/**
	 * Decodes totals like the finished item but writes the bare signed number. For example, 7
	 * shows "+7", 0 shows "0" and -2 shows "-2".
	 */
	private static void setTotals(TextView[] tvTotals, AbstractEasyMap data) {
		String total = data.getString("total");
		
		try {
			
			int[] totals = DateUtils.bytesToInts(Base64.decode(total, Base64.DEFAULT));
			
			for (int i = 0; i < totals.length; i++) {
				tvTotals[i].setText("" + (totals[i] > 0 ? "+" + totals[i] : totals[i] + ""));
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
	 * Sets the dialog flags as the finished item does, but its sixth entry forwards the message
	 * through ForwardItemClickListener.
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
		
		dialog.setFourthClickListener(new PlayCloseListener(this,context, data, dialog, position));
		
		dialog.setFirstClickListener(new PlayDismissListener(this, dialog));
		
		dialog.setSixthClickListener(new ForwardItemClickListener(this, context, position, data, dialog));
		
		dialog.show();
	}

	@Override
	public void refresh() {
		
	}
}
