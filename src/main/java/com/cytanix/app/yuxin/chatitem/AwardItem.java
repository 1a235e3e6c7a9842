/*
 * Renders an award chat message whose string fields are parsed to numbers, then picks one of two
 * layouts by isSend. With 0, a claim button is wired to ClaimClickListener; with 1, a tappable
 * block is wired to AwarderClickListener, which starts AwarderActivity. The answer field sets
 * whether the button is usable, and the bubble side and padding follow whether the sender is the
 * current account. onBindItem opens a ChatOptionsDialog whose entries go to ConfirmActionListener,
 * DismissClickListener3 and ItemMenuListener, each holding this item as owner.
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
import com.cytanix.app.dialog.FishResources;
import com.cytanix.app.image.ImageLoader2;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;

public final class AwardItem extends ChatListItem {

	public AwardItem(ChatListHost chatLayout, ChatItemHost callback) {
		super(chatLayout, callback);
	}

	@Override
	public View createView(final Context context, final int index, final AbstractEasyMap item) {
		View view = View.inflate(context, R.layout.award_layout, null);
		TextView contentT = (TextView) view.findViewById(R.id.workchat_tv_content);
		TextView fishTypeT = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		ImageView awardIcon = (ImageView) view.findViewById(R.id.workchat_iv_head);
		
		LinearLayout flyAwardLayout = (LinearLayout) view.findViewById(R.id.fly_award);
		Button mActionBtn = (Button) view.findViewById(R.id.btn_getaward);

		TextView timeText = (TextView) view.findViewById(R.id.tv_time);
		TextView countText = (TextView) view.findViewById(R.id.tv_peoplenum);
		
		// Each parse throws NumberFormatException when its field is missing or not numeric, so
		// every field read here must be present and numeric for the row to build.
		int isSend = Integer.parseInt(item.getString("isSend"));
		String content = item.getString("content");
		int bAction = Integer.parseInt(item.getString("bAction"));
		long messageCode = Long.parseLong(item.getString("messageCode"));
		long senderCode = Long.parseLong(item.getString("senderCode"));
		int session = Integer.parseInt(item.getString("session"));
		long group = Long.parseLong(item.getString("_group"));
		// longitude and duration are used here as the total and linked counts; the isSend 1 branch
		// shows them as linked/total, for example 2/5.
		int sendCount = Integer.parseInt(item.getString("longitude"));
		int linkCount = Integer.parseInt(item.getString("duration"));
		
		timeText.setText(item.getString("strDesc"));
		
		int answer = Integer.parseInt(item.getString("answer"));
		// Only -1 keeps the button red and enabled; any other value greys and disables it each
		// time the row is built.
		if (answer == -1)	//未答			
		{
			mActionBtn.setBackgroundResource(R.drawable.yuban_btn_red);
		}
		else
		{
			mActionBtn.setBackgroundResource(R.drawable.yuban_btn_gray);
			mActionBtn.setEnabled(false);				
		}
		
		LinearLayout llyt = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// The bubble layout is null-checked before use. Own messages get the right-hand bubble
		// with padding on the right, and others get the left-hand one.
		if (llyt != null)
		{
			if (senderCode == callback.getAppCore().getAccountCode())
			{
				llyt.setBackgroundResource(R.drawable.yuban_bg_right);
				llyt.setPadding(0, 0, paddingLeft, 0);
			}
			else
			{
				llyt.setBackgroundResource(R.drawable.yuban_bg_left);
				llyt.setPadding(paddingLeft, 0, 0, 0);				
			}
		}
				
		String fishTypeString = FishResources.getFishName(bAction);
		if (fishTypeT != null)
			fishTypeT.setText(fishTypeString);

        String iconPath = FishResources.getFishIconPath(bAction);
        // The icon is set only for a non-null, non-blank path; any exception while loading is
        // caught, and the icon keeps its layout default.
        if (awardIcon != null && iconPath != null) {
            try {
                if (!iconPath.trim().equals("")) {
                    awardIcon.setImageDrawable(ImageLoader2.loadDrawable(context, iconPath));
                }
            } catch (Exception e) {
                String message = "Exception:" + e;
            }
        }

		contentT.setText(content);
		// isSend values other than 0 or 1 leave the button and block as inflated, with no click
		// handler set.
		if (isSend == 0) // 群赏
		{
			countText.setText(String.valueOf(sendCount));
			
			View vLine1 = view.findViewById(R.id.v_line1);
			View vLine2 = view.findViewById(R.id.v_line2);
			
			vLine1.setVisibility(View.GONE);
			vLine2.setVisibility(View.GONE);

            mActionBtn.setVisibility(View.VISIBLE);
			flyAwardLayout.setVisibility(View.GONE);
			mActionBtn.setText("领");
			
			// The listener keeps the button so it can grey it out itself on click, without waiting
			// for this row to be rebuilt.
			mActionBtn.setOnClickListener(new ClaimClickListener(this, mActionBtn, context, messageCode, session, group, senderCode));
		} 
		else if (isSend == 1) // 飞赏
		{
			countText.setText(linkCount + "/" + sendCount);

			mActionBtn.setVisibility(View.GONE);
			flyAwardLayout.setVisibility(View.VISIBLE);

			flyAwardLayout.setTag(index);
			flyAwardLayout.setOnClickListener(new AwarderClickListener(this, context, messageCode, session, group, senderCode, sendCount));
		}
				
		return view;
	}
	
	@Override
	public void refresh() { }

	@Override
	public boolean onItemClick(Context context, View view, int index, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}

	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap item) {
		ChatOptionsDialog dialog = null;
		
		String isSendString = item.getString("isSend");
		String stateString = item.getString("state");
		// handled is true only when isSend is missing or 1 and state is present and not 0; for
		// example, isSend 0 gives false whatever the state.
		boolean handled = (isSendString == null || isSendString.equals(String.valueOf(1))) 
				&& stateString != null 
				&& !stateString.equals(String.valueOf(0));
		
		boolean isGroup = false;
		short session = chatLayout.getChatParams().sSession;
		long senderCode = Long.parseLong(item.getString("senderCode")), myCode = callback.getAppCore().getAccountCode();
		int index = 3;
		// isGroup is set only for messages from someone else in one of the six listed session
		// values; own messages get false.
		if (senderCode != myCode && (session == 2 || session == 23
				|| session == 13 || session == 9 
				|| session == 26 || session == 27))
			isGroup = true;
		dialog = new ChatOptionsDialog(context, index, handled, isGroup);
		callback.beforeShowOptions();
		
		// Only the first, fourth and sixth dialog entries get listeners from this method.
		dialog.setFourthClickListener(new ConfirmActionListener(this, context, item, dialog, position));
		
		dialog.setFirstClickListener(new DismissClickListener3(this, dialog));
		
		dialog.setSixthClickListener(new ItemMenuListener(this, context, position, item, dialog));
		dialog.show();
	}
	
}
