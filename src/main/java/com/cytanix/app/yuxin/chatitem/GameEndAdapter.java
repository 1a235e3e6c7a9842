/*
 * Builds and handles the chat row for a game-end message. createView inflates the layout and sets
 * the description. It picks a left or right background from isSend, wires the rank button to
 * VisitorRankClickListener, shows four counts in compact form and fills seven name cells from an
 * '&'-separated list. onBindItem opens a ChatOptionsDialog whose enable and info flags come from
 * the message's send state, status, sender and session. It attaches delete, close and send
 * listeners that share that one dialog instance, so each can dismiss it.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.text.DecimalFormat;

/**
 * A new row view is inflated on every createView call; nothing is cached between calls.
 */
public final class GameEndAdapter extends FaceChatItemBase {

	public GameEndAdapter(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		// Each numeric field is parsed directly, so a null or non-numeric value throws
		// NumberFormatException out of createView.
		long messageCode = Long.parseLong(item.getString("messageCode"));
		// String.valueOf turns a missing strDesc or robName into the text null instead of failing;
		// a null robName then fills the first name cell with that text.
		String strDesc = String.valueOf(item.getValue("strDesc"));
		String name = String.valueOf(item.getString("robName"));
		// The four counts come from keys that differ from the variable names; each count feeds one
		// badge below.
		int roomPeople = Integer.valueOf(item.getString("iMoney"));
		int roomCount = Integer.valueOf(item.getString("surplus_fish"));
		int jumpLevel = Integer.valueOf(item.getString("uncollected_fish"));
		int free = Integer.valueOf(item.getString("iWeight"));
		
		View view = View.inflate(context, R.layout.yt_game_end_layout, null);
		TextView tv_from = (TextView) view.findViewById(R.id.tv_from);
		ExpressionSpanHelper.setExpressionText(tv_from, strDesc, 0.6f, context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
		//用于区分左右颜色的控制
		int isSend = Integer.parseInt(item.getString("isSend"));
		LinearLayout llyt_lottery_background = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		// Values other than 0 and 1 keep the background defined in the layout.
		if (isSend == 0) {
			llyt_lottery_background.setBackgroundResource(R.drawable.yuban_bg_left);
		}
		else if (isSend == 1) {
			llyt_lottery_background.setBackgroundResource(R.drawable.yuban_bg_right);
		}			
		//查看排行
		Button btn_lottery_detail = (Button) view.findViewById(R.id.btn_push);
		// The rank screen is keyed by this message's code, parsed above.
		btn_lottery_detail.setOnClickListener(new VisitorRankClickListener(this, context, messageCode));
		//赋值
		TextView tv_game_renshu = (TextView) view.findViewById(R.id.tv_game_renshu);
		TextView tv_game_cishu = (TextView) view.findViewById(R.id.tv_game_cishu);
		TextView tv_game_tiaoshu = (TextView) view.findViewById(R.id.tv_game_tiaoshu);
		TextView tv_game_keshu = (TextView) view.findViewById(R.id.tv_game_keshu);
		// #.# keeps at most one decimal and drops a trailing zero: 25000 / 10000 shows 2.5 and
		// 20000 / 10000 shows 2.
		DecimalFormat bf = new DecimalFormat("#.#");
		// Counts of 100000000 and up are shown in units of 100000000 with the _yi badge, 10000 to
		// 99999999 in units of 10000 with the _wan badge, and smaller values as they are. For
		// example, 150000000 shows 1.5 and 12345 shows 1.2. Negative values fail both tests and
		// are shown unscaled with the plain badge.
		if (roomPeople != 0) {
			if (roomPeople / 100000000 > 0) {
				tv_game_renshu.setText(String.valueOf(bf.format(roomPeople / 100000000.0f)));
				tv_game_renshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_yi);
			}else if (roomPeople / 10000 > 0) {
				tv_game_renshu.setText(String.valueOf(bf.format(roomPeople / 10000.0f)));
				tv_game_renshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_wan);
			}else {
				tv_game_renshu.setText(String.valueOf(roomPeople));
				tv_game_renshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
			}
		}else {
			tv_game_renshu.setText("0");
			tv_game_renshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
		}
		// Same three-tier scaling and badge choice as for roomPeople.
		if (roomCount != 0) {
			if (roomCount / 100000000 > 0) {
				tv_game_cishu.setText(String.valueOf(bf.format(roomCount / 100000000.0f)));
				tv_game_cishu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_yi);
			}else if (roomCount / 10000 > 0) {
				tv_game_cishu.setText(String.valueOf(bf.format(roomCount / 10000.0f)));
				tv_game_cishu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_wan);
			}else {
				tv_game_cishu.setText(String.valueOf(roomCount));
				tv_game_cishu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
			}
		}else {
			tv_game_cishu.setText("0");
			tv_game_cishu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
		}
		// Same three-tier scaling and badge choice as for roomPeople.
		if (jumpLevel != 0) {
			if (jumpLevel / 100000000 > 0) {
				tv_game_tiaoshu.setText(String.valueOf(bf.format(jumpLevel / 100000000.0f)));
				tv_game_tiaoshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_yi);
			}else if (jumpLevel / 10000 > 0) {
				tv_game_tiaoshu.setText(String.valueOf(bf.format(jumpLevel / 10000.0f)));
				tv_game_tiaoshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_wan);
			}else {
				tv_game_tiaoshu.setText(String.valueOf(jumpLevel));
				tv_game_tiaoshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
			}
		}else {
			tv_game_tiaoshu.setText("0");
			tv_game_tiaoshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
		}
		// Same three-tier scaling and badge choice as for roomPeople.
		if (free != 0) {
			if (free / 100000000 > 0) {
				tv_game_keshu.setText(String.valueOf(bf.format(free / 100000000.0f)));
				tv_game_keshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_yi);
			}else if (free / 10000 > 0) {
				tv_game_keshu.setText(String.valueOf(bf.format(free / 10000.0f)));
				tv_game_keshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_wan);
			}else {
				tv_game_keshu.setText(String.valueOf(free));
				tv_game_keshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
			}
		}else {
			tv_game_keshu.setText("0");
			tv_game_keshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
		}
		//大侍数据
		TextView tv_game_dashi1 = (TextView) view.findViewById(R.id.tv_game_dashi1);
		TextView tv_game_dashi2 = (TextView) view.findViewById(R.id.tv_game_dashi2);
		TextView tv_game_dashi3 = (TextView) view.findViewById(R.id.tv_game_dashi3);
		TextView tv_game_dashi4 = (TextView) view.findViewById(R.id.tv_game_dashi4);
		TextView tv_game_dashi5 = (TextView) view.findViewById(R.id.tv_game_dashi5);
		TextView tv_game_dashi6 = (TextView) view.findViewById(R.id.tv_game_dashi6);
		TextView tv_game_dashi7 = (TextView) view.findViewById(R.id.tv_game_dashi7);
		// Always ends with seven entries: the first seven '&'-separated names, with a single space
		// marking each empty slot. Names past the seventh are dropped, so 'a&b' gives a, b and
		// five spaces.
		String[] nameArr = new String[7];
		// split drops trailing empty parts but keeps inner ones, so 'a&&b' yields an empty middle
		// name. An empty robName yields one empty string, which shows as a blank orange cell
		// rather than the placeholder.
		String[] arr = name.split("&");
		int arrLength = arr.length;
		for (int i = 0; i < arrLength; i++) {
			if (i < 7) {
				nameArr[i] = arr[i];
			}
		}
		// Pads the unfilled slots with the space marker that setCellText recognises.
		if (arrLength < 7) {
			for (int i = arrLength; i < 7; i++) {
				nameArr[i] = " ";
			}
		}
		setCellText(tv_game_dashi1, nameArr[0]);
		setCellText(tv_game_dashi2, nameArr[1]);
		setCellText(tv_game_dashi3, nameArr[2]);
		setCellText(tv_game_dashi4, nameArr[3]);
		setCellText(tv_game_dashi5, nameArr[4]);
		setCellText(tv_game_dashi6, nameArr[5]);
		setCellText(tv_game_dashi7, nameArr[6]);
		return view;
	}
	
	/**
	 * A lone space is the empty-slot marker from createView: it is replaced by the placeholder
	 * text in black. Any other text, even an empty string, is shown as is in orange (ARGB FF9804).
	 */
	private static void setCellText(TextView tv, String text) {
		if (text.equals(" ")) {
			text = "空";
			tv.setTextColor(Color.BLACK);
		}else {
			tv.setTextColor(0xFFFF9804);
		}
		tv.setText(text);
	}

	/**
	 * This adapter declares no fields of its own, so refresh has nothing to reset.
	 */
	@Override
	public final void refresh() {}

	/**
	 * Returns false for every click on this row.
	 */
	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}

	@Override
	public final void onBindItem(Context context, int position, AbstractEasyMap item) {
		String isSend = item.getString("isSend");
		String status = item.getString("state");
		// isEnable ends true only when isSend is null or "1" and state is present and not "0". For
		// example, isSend "1" with state "2" gives true, while state null or "0" gives false.
		boolean isEnable = isSend == null || isSend.equals(String.valueOf(1)) ? true : false;
		if (!(status == null || status.equals(String.valueOf(0)))) {
			isEnable = isEnable && true;
		}else {
			isEnable = false;
		}
		short sSession = chatLayout.getChatParams().sSession;
		// senderCode must parse as a long or binding throws. The info option is offered only for
		// messages from other users in sessions 2, 23, 13, 9, 26 or 27.
		long self = Long.parseLong(item.getString("senderCode"));
		boolean isShowInfo = (self != callback.getAppCore().getUserCode()) && (sSession == 2 || sSession == 23 || sSession == 13 || sSession == 9 || sSession == 26 || sSession == 27);
		final ChatOptionsDialog dialog = new ChatOptionsDialog(context, 3, isEnable, isShowInfo);
		// The host callback runs before any listener is attached or the dialog shown.
		callback.beforeShowOptions();
		// The fourth, first and sixth buttons get the delete, close and send handlers.
		dialog.setFourthClickListener(new GameEndActionListener(this, context, item, dialog, position));
		dialog.setFirstClickListener(new GameEndCloseListener(this, dialog));
		dialog.setSixthClickListener(new GameEndSendListener(this, context, position, item, dialog));
		dialog.show();
	}
}
