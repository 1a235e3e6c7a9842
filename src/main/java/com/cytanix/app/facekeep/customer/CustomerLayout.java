/*
 * Builds the blue chat item for a face-keep message and submits the user's answer to it.
 * createView reads strDesc, bAction, linkCode, linkName, senderCode and answer from the item map.
 * It styles the bubble by sender and shows the linked user's avatar and action, the fish name and
 * image, and an answer button whose ActionClickListener calls submitAction. submitAction marks the
 * message answered locally, builds a FaceKeepMessage and starts SubmitTask, which reports back by
 * toggling the same button and answer state.
 */
package com.cytanix.app.facekeep.customer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facekeep.FaceKeepDialog;
import com.cytanix.app.facekeep.FishResources;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.params.FaceKeepMessage;
import com.cytanix.util.data.FaceKeepHelper;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class CustomerLayout extends FaceChatItemBase {
	
	private final String tag = "CustomerLayout";
	private BitmapLoader avatarLoader;
	
	public CustomerLayout(ChatListHost chatList, ChatItemHost host) {
		super(chatList, host);
	}
	
	//标记消息已应答，并在后台提交该动作
	void submitAction(FaceKeepDialog dialog, byte action, AbstractEasyMap item, AppCore activity, Button button) {
		// An answer of 0 means already answered, so the call does nothing. SubmitTask sets the
		// answer to -1 on failure, so a retry passes this check.
		if (Integer.parseInt(item.getString("answer")) != 0) {
			FaceKeepMessage message = new FaceKeepMessage();
			message.lMessageCode = Long.parseLong(item.getString("messageCode"));
			// Storing answer 0 before the request starts keeps a second tap, or a later redraw of
			// the item, from submitting again.
			FaceKeepHelper.updateAnswer(activity, 0, message);
			button.setEnabled(false);
			
			FaceKeepMessage submission = new FaceKeepMessage();
			// With a dialog, it is dismissed and its input becomes the content.
			// ActionClickListener passes null, which leaves the content unset.
			if (dialog != null) {
				dialog.dismiss();
				submission.strContent = dialog.getInputText();
			}
			
			// Actions 16 and 17 go to the group's creator with param 4; 19 and 20 go to the
			// message sender with param 3. Other actions keep FaceKeepMessage's default param and
			// sender.
			switch (action) {
			case 16:
			case 17:
				submission.param = 4;
				submission.lSenderCode = QuanGroupDao.getGroupCreator((Context) activity, Long.parseLong(item.getString("_group")));
				break;
			case 19:
			case 20:
				submission.param = 3;
				submission.lSenderCode = Long.parseLong(item.getString("senderCode"));
				break;
			default:
				break;
			}
			submission.lGroup = Long.parseLong(item.getString("_group"));
			submission.lMessageCode = Long.parseLong(item.getString("messageCode"));
			submission.sSession = Short.parseShort(item.getString("session"));
			submission.bAction = action;
			new SubmitTask(this, submission, activity, button, item, action).execute();
		}
	}
	
	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		String content = item.getString("strDesc");
		int action = Integer.parseInt(item.getString("bAction"));
		long link = Long.parseLong(item.getString("linkCode"));
		String linkName = item.getString("linkName");
		long senderCode = Long.parseLong(item.getString("senderCode"));
		
		View itemView = View.inflate(context, R.layout.fk_yuban_blue, null);
		TextView tvContent = (TextView) itemView.findViewById(R.id.workchat_tv_content);
		TextView tvFishType = (TextView) itemView.findViewById(R.id.workchat_tv_fishtype);
		TextView tvFriendName = (TextView) itemView.findViewById(R.id.workchat_tv_friendname);
		TextView tvDoSomething = (TextView) itemView.findViewById(R.id.workchat_tv_frineddosomething);
		ImageView ivHead = (ImageView) itemView.findViewById(R.id.workchat_iv_head);
		ImageView ivFriendHead = (ImageView) itemView.findViewById(R.id.workchat_iv_friendhead);
		Button btn = (Button) itemView.findViewById(R.id.btn_jiancha);
		
		
		//自己发送和别人发送使用不同的背景与内边距
		LinearLayout background = (LinearLayout) itemView.findViewById(R.id.llyt_yuban_background);
		int paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		// The same pixel offset pads the right of the current user's bubbles and the left of
		// everyone else's.
		if (background != null) {
			if (senderCode == callback.getAppCore().getUserCode()) {
	        	background.setBackgroundResource(R.drawable.chatto_bg);
	        	background.setPadding(0, 0, paddingRight, 0);
	        } else {
	        	background.setBackgroundResource(R.drawable.yuban_back);
	        	background.setPadding(paddingRight, 0, 0, 0);
	        }
		}
		
		RelativeLayout linkLayout = (RelativeLayout) itemView.findViewById(R.id.workchat_rlyt_friend_signcard);
		// A linkCode of 0 means no linked user; the green layout uses -1 for this instead.
		if (link == 0) {
			linkLayout.setVisibility(View.GONE);
		} else {
			linkLayout.setVisibility(View.VISIBLE);
			if (ivFriendHead != null) {
				
				// Actions 16 and 17 take the avatar from the BitmapLoader cache. Actions 19 and 20
				// take it from the stored entity file, fetching the profile with AvatarLoadTask
				// when the file cannot be decoded yet. Other actions leave the layout's image.
				switch (action) {
				
				case 16:
				case 17:
					if (avatarLoader == null) {
						avatarLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					Bitmap bitmapCache = avatarLoader.getBitmap(link);
					if (bitmapCache == null) {
						ivFriendHead.setImageDrawable(avatarLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						ivFriendHead.setImageBitmap(bitmapCache);
					}
					break;
					
				case 19:
				case 20:
					Bitmap bmp = BitmapUtils.decodeFile(AppStorage.getEntityPath(callback.getAppCore(), link, 0));
					if (bmp == null) {
						new AvatarLoadTask(this, ivFriendHead, link).execute(new Long[0]);
					} else {
						ivFriendHead.setImageBitmap(bmp);
					}
					
					break;
				}
			}

			tvFriendName.setText(linkName);
			Context mContext = callback.getHostActivity();
			byte actionByte = (byte) action;
			String actionDesc = "";
			// The text comes from the host activity's resources: 16 gets get_order, 17 gets
			// get_send, and anything else gets an empty string.
			switch (actionByte) {
			
			case 16:
				actionDesc = mContext.getResources().getString(R.string.get_order);
				break;
			case 17:
				actionDesc = mContext.getResources().getString(R.string.get_send);
				break;
			default:
				break;
			}
			
			tvDoSomething.setText(actionDesc);
		}
		
		itemView.findViewById(R.id.workchat_rl_super);
		ExpressionSpanHelper.setExpressionText(
				tvContent,
				content,
				0.8f,
				context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f,
				true);
		
		String fishName = FishResources.getFishName(action);
		
		setTextOrSkip(tvFishType, fishName);
		
		String fishImagePath = FishResources.getFishImagePath(context, action, FishResources.getFishName(action));
		loadImageFromAsset(context, ivHead, fishImagePath);
		
		if (btn != null) {
			btn.setVisibility(View.VISIBLE);

			// For 16 and 17 the app's version code acts as a role: 0 hides the button, 1 shows it,
			// and other values leave it visible. An answer of 0 greys and disables the button; any
			// other answer enables it in blue. Every other action hides the button.
			int role = callback.getAppCore().getVersionCode();
			int answer = Integer.parseInt(item.getString("answer"));
			switch (action) {
			
			case 16:
			case 17:
				if (role == 0){
					btn.setVisibility(View.GONE);
				} else if (role == 1){
					btn.setVisibility(View.VISIBLE);
				}
				
				if (answer == 0) {
					btn.setBackgroundResource(R.drawable.yuban_light_gray);
					btn.setEnabled(false);
				} else {
					btn.setBackgroundResource(R.drawable.yuban_btn_blue);
					btn.setEnabled(true);
				}
				btn.setText("接");
				
				break;
			case 21:
			case 22:
				btn.setVisibility(View.GONE);
				break;
			default:
				btn.setVisibility(View.GONE);
			}
			// The listener is attached even when the button is hidden.
			btn.setOnClickListener(new ActionClickListener(this, btn, context, item));
		}
		
		bindOpenOnClick(context, ivFriendHead, link);
		
		return itemView;
	}

	@Override
	public final boolean onItemClick(Context cxt, View v, int pos, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}
	
	@Override
	public final void refresh() {
		if (avatarLoader != null) {
			avatarLoader.release();
		}
	}
}
