/*
 * Renders a walk room row and its long-press menu. createView stores the host activity and shows
 * the product image for the link with bits 19 to 33 cleared. It also shows a time-over-weight
 * progress bar, the content text, a feed button for other senders, detail and record links, and a
 * bless percentage when money and weight are positive. The listener classes read activity and fee
 * from this item, so createView must run before any of them fires. onBindItem applies the same
 * withdraw and forward checks as GiftItem.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.BaseActivity;

import java.text.DecimalFormat;

public class WalkRoomItem extends ChatListItem {

	private final String tag = "GiftWalkRoomLayout";
	/**
	 * Assigned from the host activity on every createView call, and null until the first row is
	 * built.
	 */
	BaseActivity activity;
	
	/**
	 * Fee shown in the feed prompt; FeedClickListener loads it on first need and it is kept for
	 * the life of this item.
	 */
	Integer fee = null;
	
	public WalkRoomItem(ChatListHost chatList, ChatItemHost callback) {
		super(chatList, callback);
	}
	
	@Override
	public View createView(final Context context, int position, AbstractEasyMap data) {
		this.activity = (BaseActivity) callback.getHostActivity();
		
		// iMoney may be absent and then counts as 0. iWeight, iTime, lLink, senderCode and answer
		// must be decimal strings, or parsing throws.
		int weight = Integer.parseInt(data.getString("iWeight"));
		
		String money = data.getString("iMoney");
		int iMoney = 0;
		if (null != money) {
			iMoney = Integer.parseInt(money);
		}
		int time = Integer.parseInt(data.getString("iTime"));
		long link = Long.parseLong(data.getString("lLink"));
		String content = data.getString("content");
		
		long senderCode = Long.parseLong(data.getString("senderCode"));
		final View convertView = View.inflate(context, R.layout.gift_yuban_walkroom, null);
		
		ImageView ivHead = (ImageView)convertView.findViewById(R.id.workchat_iv_head);
		ProgressBar pb = (ProgressBar)convertView.findViewById(R.id.pb_scale);
		TextView tvContent = (TextView)convertView.findViewById(R.id.workchat_tv_content);
		LinearLayout llyt_yuban_background = (LinearLayout)convertView.findViewById(R.id.llyt_yuban_background);
		int padding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (llyt_yuban_background != null) {
			// The bubble side follows whether the sender is the current account, not the isSend
			// field that GiftItem uses.
			if (senderCode == callback.getAppCore().getAccountCode()) {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_bg);
				llyt_yuban_background.setPadding(0, 0, padding, 0);
			} else {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);
				llyt_yuban_background.setPadding(padding, 0, 0, 0);
			}
		}
		
		// Clearing bits 19 through 33 of the link gives the product code; for example, a link of
		// 0x80005 yields 5. DetailClickListener applies the same mask.
		long productCode = link & ~0x3fff80000L;
		String path = AppStorage.getProductPath(activity.application, productCode, 2);
		Bitmap fishBitmap = BitmapUtils.decodeFile(path);
		// When the file is missing or cannot be decoded, the head keeps its layout image.
		if (fishBitmap != null) {
			ivHead.setImageBitmap(fishBitmap);
		}
		
		TextView tvScale = (TextView)convertView.findViewById(R.id.tv_scale);
		// The bar's maximum is the weight and its progress is the time; for example, weight 200
		// and time 50 fill a quarter of the bar and show 50/200.
		pb.setMax(weight);
		pb.setProgress(time);
		tvScale.setText(time + "/" + weight);
		
		float density = context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f;
		ExpressionSpanHelper.setExpressionText(tvContent, content, 0.8f, density,true);
		
		long senderId = Long.parseLong(data.getString("senderCode"));
		int answer = Integer.parseInt(data.getString("answer"));
		Button btnFeed = (Button)convertView.findViewById(R.id.btn_jiancha);
		// The current account's own row hides the feed button. For other senders, answer 0 enables
		// it and answer 1 disables it, while other answers keep the layout state but still attach
		// the listener.
		if (senderId == activity.application.getAccountCode()) {
			btnFeed.setVisibility(View.GONE);
		} else {
			btnFeed.setText("逗");
			
			switch (answer) {
			case 0:
				btnFeed.setEnabled(true);
				btnFeed.setBackgroundResource(R.drawable.yuban_btn_green);
				break;
			case 1:
				btnFeed.setEnabled(false);
				btnFeed.setBackgroundResource(R.drawable.yuban_light_gray);
				break;
			}
			
			btnFeed.setOnClickListener(new FeedClickListener(this, btnFeed, data));
		}
		
		View tvDetail = convertView.findViewById(R.id.tv_detail);
		tvDetail.setOnClickListener(new DetailClickListener(this, link));
		
		View tvRecord = convertView.findViewById(R.id.tv_record);
		tvRecord.setOnClickListener(new RecordClickListener(this, senderCode, link));
		
		// weight > 0 keeps the division defined. For iMoney 50 and weight 200, the ratio 0.25
		// formats as 25.00% and the bless row becomes visible.
		if (iMoney > 0 && weight > 0) {
			float bless = (float)iMoney/weight;
			if (bless > 0) {
				TextView tvBless = (TextView)convertView.findViewById(R.id.tv_bless);
				tvBless.setText(new DecimalFormat("0.00%").format(bless));
				convertView.findViewById(R.id.llyt_bless).setVisibility(View.VISIBLE);
			}
		}
		
		return convertView;
	}
	

	@Override
	public void refresh() {
		
	}
	
	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup parent) {
		return false;
	}

	@Override
	public void onBindItem(Context context, int position, AbstractEasyMap data) {

		String isSend = data.getString("isSend");
		String state = data.getString("state");
		
		// For example, isSend "1" with state "2" allows withdrawing, while state "0" or a null
		// state does not.
		boolean canWithdraw = (isSend == null || isSend.equals(String.valueOf(1))) && state != null && !state.equals(String.valueOf(0));
		short sSession = chatLayout.getChatParams().sSession;
		long senderCode = Long.parseLong(data.getString("senderCode"));
		// Forwarding needs a sender other than the current account and a session of 2, 23, 13, 9,
		// 26 or 27.
		boolean canForward = senderCode != callback.getAppCore().getAccountCode() && (sSession == 2 || sSession == 23 || sSession == 13 
				|| sSession == 9 || sSession == 26 || sSession == 27);

		ChatOptionsDialog optionsDialog = new ChatOptionsDialog(context, 3, canWithdraw, canForward);
		callback.beforeShowOptions();

		optionsDialog.setFourthClickListener(new WalkRoomForwardClickListener(this, context, data, optionsDialog, position));
		optionsDialog.setFirstClickListener(new DismissClickListener2(this, optionsDialog));
		optionsDialog.setSixthClickListener(new ShareClickListener(this, context, position, data, optionsDialog));
		optionsDialog.show();
	}
}
