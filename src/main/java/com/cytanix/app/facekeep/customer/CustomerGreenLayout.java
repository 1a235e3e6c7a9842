/*
 * Builds the green chat item for a face-sale message from its map fields strDesc, bAction, lLink
 * and senderCode. The item shows the linked user's avatar and code, the message text with
 * expressions, the fish name and image for the action, and an action button labelled by action
 * code. The avatar loader is created on first need and released by refresh, and item clicks are
 * not consumed.
 */
package com.cytanix.app.facekeep.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class CustomerGreenLayout extends FaceChatItemBase {
	
	private final String tag = "CustomerLayout_green";
	private BitmapLoader avatarLoader;
	
	public CustomerGreenLayout(ChatListHost chatList, ChatItemHost host) {
		super(chatList, host);
	}
	
	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		String content = item.getString("strDesc");
		int action = Integer.parseInt(item.getString("bAction"));
		long link = Long.parseLong(item.getString("lLink"));
		Long.parseLong(item.getString("senderCode"));
		
		View itemView = View.inflate(context, R.layout.fs_yuban_green, null);
		TextView tvContent = (TextView) itemView.findViewById(R.id.workchat_tv_content);
		TextView tvFishType = (TextView) itemView.findViewById(R.id.workchat_tv_fishtype);
		TextView tvFriendName = (TextView) itemView.findViewById(R.id.workchat_tv_friendname);
		itemView.findViewById(R.id.workchat_tv_frineddosomething);
		itemView.findViewById(R.id.workchat_tv_supername);
		itemView.findViewById(R.id.workchat_tv_div);
		ImageView ivHead = (ImageView) itemView.findViewById(R.id.workchat_iv_head);
		ImageView ivFriendHead = (ImageView) itemView.findViewById(R.id.workchat_iv_friendhead);
		itemView.findViewById(R.id.workchat_iv_superhead);
		RelativeLayout linkLayout = (RelativeLayout) itemView.findViewById(R.id.workchat_rlyt_friend_signcard);
		itemView.findViewById(R.id.workchat_rl_super);
		Button btn = (Button) itemView.findViewById(R.id.btn_jiancha);
		// An lLink of -1 means no linked user and hides the card. Any other value, 0 included,
		// shows the card with the number itself as the name.
		if (link != -1) {
			tvFriendName.setText(link + "");
			// One loader serves every item this layout builds until refresh releases it.
			if (avatarLoader == null) {
				avatarLoader = new BitmapLoader((AppCore) context.getApplicationContext());
			}
			// On a cache miss the default head drawable is shown instead.
			Bitmap bitmapCache = avatarLoader.getBitmap(link);
			if (bitmapCache == null) {
				ivFriendHead.setImageDrawable(avatarLoader.getCachedDrawable(R.drawable.ic_head_default));
			} else {
				ivFriendHead.setImageBitmap(bitmapCache);
			}
			linkLayout.setVisibility(View.VISIBLE);
		} else {
			linkLayout.setVisibility(View.GONE);
		}
		// Expressions are scaled by 0.8, and the text size is 96% of wc_content_text_size.
		ExpressionSpanHelper.setExpressionText(
				tvContent,
				content,
				0.8f,
				context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f,
				true);
		
		// Names and images come from FaceSaleUtils here, not from FishResources as in
		// CustomerLayout.
		String fishName = FaceSaleUtils.fishName(action);
		
		setTextOrSkip(tvFishType, fishName);
		
		String fishImagePath = FaceSaleUtils.fishImagePath(context, action, fishName);
		loadImageFromAsset(context, ivHead, fishImagePath);
		bindOpenOnClick(context, ivFriendHead, link);
		
		if (btn != null) {
			btn.setVisibility(View.VISIBLE);
			
			boolean actionHasLabel = false;
			// First checks that the action has a label, then picks it: 16, 32 and 40 give 抢; 17 to
			// 23 give 纳; 33 gives 搭; 34 gives 载; 35 gives 接. For example, action 20 shows 纳, while
			// an unlisted action such as 24 keeps the layout's own text.
			switch (action) {
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
			case 32:
			case 33:
			case 34:
			case 35:
			case 40:
				actionHasLabel = true;
				break;
			}
			
			if (actionHasLabel) {
				switch (action) {
				
				case 16:
				case 32:
				case 40:
					btn.setText("抢");
					break;
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
					btn.setText("纳");
					break;
				case 33:
					btn.setText("搭");
					break;
				case 34:
					btn.setText("载");
					break;
				case 35:
					btn.setText("接");
					break;
				}
			}
			
			// The button is shown for every action, whether labelled or not.
			btn.setOnClickListener(new GreenClickListener(this, btn, context, item));
		}
		
		return itemView;
	}
	
	@Override
	public final void refresh() {
		if (avatarLoader != null) {
			avatarLoader.release();
		}
	}

	@Override
	public final boolean onItemClick(Context cxt, View v, int pos, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}
}
