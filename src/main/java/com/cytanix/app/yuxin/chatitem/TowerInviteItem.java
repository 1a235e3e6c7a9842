/*
 * Renders a tower-invite chat message and wires its button. createView parses the codes and reply
 * state from the row data and greys out the button unless the answer is -1 or 0. It puts the
 * bubble on the sender's side. Other users get a button that starts TowerInviteOnClick. The sender
 * gets one that opens the invite list. playerCodes is shared scratch space that TowerInviteOnClick
 * and TowerInviteTask fill while a join request runs.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;

public final class TowerInviteItem extends ChatListItem {

	private final String layoutTag10 = "TowerInviteLayout";
	
	/**
	 * Four slots, one array per item and shared by every row it renders. TowerInviteOnClick writes
	 * slot 0 and TowerInviteTask writes slots 1 to 3 just before its request.
	 */
	long[] playerCodes;
	
	public TowerInviteItem(ChatListHost chatList, ChatItemHost callback) {
		super(chatList, callback);
		
		this.playerCodes = new long[4];
	}
	
	@Override
	public void refresh() {};
	
	@Override
	public View createView(Context context, int position, AbstractEasyMap data) {
		View layout = View.inflate(context, R.layout.groupchatadapter_item_tower_invite, null);
		TextView tvName = (TextView) layout.findViewById(R.id.tv_name);
		TextView tvContent= (TextView) layout.findViewById(R.id.tv_content);
		TextView tvLevel= (TextView) layout.findViewById(R.id.tv_level);
		Button btnPush = (Button) layout.findViewById(R.id.btn_go);

		// Each of these entries must hold a decimal number, or createView throws
		// NumberFormatException before it returns a view.
		long groupCode = Long.parseLong(data.getString("_group"));
		long messageCode = Long.parseLong(data.getString("messageCode"));
		long senderCode = Long.parseLong(data.getString("senderCode"));
		long towerCode = Long.parseLong(data.getString("entityCode"));
		
		// The table value comes from the "session" entry. TowerInviteTask later reads its own
		// table value from the "bTable" entry.
		int bTable = Integer.parseInt(data.getString("session"));
		int answer = Integer.parseInt(data.getString("answer"));
		// Only answers -1 and 0 leave the button active. For example, answer 1 gives the cancel
		// background and a disabled button.
		if (answer == -1 || answer == 0) {
			btnPush.setBackgroundResource(R.drawable.facepool_opt_contain_btn);
			btnPush.setEnabled(true);
		} else {
			btnPush.setBackgroundResource(R.drawable.facepool_cancel_normal);
			btnPush.setEnabled(false);
		}
		
		tvName.setText(data.getString("linkName"));
		tvContent.setText(data.getString("content"));
		tvLevel.setText(data.getString("strGoal"));
		
		LinearLayout mYubanLayout = (LinearLayout) layout.findViewById(R.id.llyt_yuban_background);
		int p = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// The null check lets a layout without this view skip the bubble styling. Own messages pad
		// on the right, others on the left.
		if (mYubanLayout != null) {
			if (senderCode == callback.getAppCore().getAccountCode()) {
				mYubanLayout.setBackgroundResource(R.drawable.yuban_bg);
				mYubanLayout.setPadding(0, 0, p, 0);
			} else {
				mYubanLayout.setBackgroundResource(R.drawable.yuban_back);
				mYubanLayout.setPadding(p, 0, 0, 0);
			}
		}
		if (senderCode != callback.getAppCore().getAccountCode()) {
			btnPush.setText("进入塔吊");
			// Arguments map by position, as follows. groupCode becomes the listener's towerCode,
			// senderCode its tableCode, messageCode its crowCode, the "session" value its bTable
			// and entityCode its toCode.
			btnPush.setOnClickListener(new TowerInviteOnClick(this, btnPush, data, context, groupCode, senderCode, messageCode, bTable, towerCode));
		} else {
			btnPush.setText("查看");
			// Here groupCode becomes the listener's code and messageCode its crowCode.
			btnPush.setOnClickListener(new TowerInviteListOnClick(this, data, groupCode, messageCode));
		}
		return layout;
	}
	
	@Override
	public boolean onItemClick(Context context, View v, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}
}
