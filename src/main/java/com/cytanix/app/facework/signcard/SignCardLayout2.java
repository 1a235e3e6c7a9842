/*
 * Builds the chat row for a sign card message and wires its action button. createView reads the
 * row's fields from the message map and inflates the layout. It then sets, in order, the bubble
 * side, the button, the linked-friend and supervisor sections with their avatars, the backgrounds
 * and text colours chosen by faceid and targetFish, and finally the content and location text.
 * bindButton maps the stored answer code to the button's look and enabled state, and can show a
 * one-time JDGuider tip. headLoader, tipController and tipShown are shared by every row this
 * object builds, and refresh tears down the first two.
 */
package com.cytanix.app.facework.signcard;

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
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.guide.JDGuider;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class SignCardLayout2 extends FaceChatItemBase{
	
	private final String tag = "SignCardLayout";
	
	/**
	 * The loader is created on the first row that needs an avatar, then reused by later rows, and
	 * refresh releases it.
	 */
	private BitmapLoader headLoader;
	/**
	 * Holds the one open guide tip. It is set back to null when show fails, so a later bind can
	 * try again.
	 */
	private JDGuider tipController;
	
	/**
	 * Starts at 0 and becomes 1 once the tip has been shown, or once the stored flag read in
	 * bindButton says it was. Nothing in this class resets it to 0.
	 */
	private int tipShown = 0;

	public SignCardLayout2(ChatListHost parent, ChatItemHost callback) {
		super(parent, callback);
	}
	
	@Override
	public View createView(Context context, int position, AbstractEasyMap message) {
		String location = message.getString("location");
		String content = message.getString("content");
		String debugContent = "getContentView, content type:"+message.getString("content_type")+", type:"+message.getString("type")+", content:"+content;
		// Every numeric field must be present and parseable. One bad value throws
		// NumberFormatException and the row is not built.
		int faceid = Integer.parseInt(message.getString("faceid"));
		int answer = Integer.parseInt(message.getString("answer"));
		int targetFish = Integer.parseInt(message.getString("targetFish"));
		long linkcode = Long.parseLong(message.getString("linkcode"));
		long sender = Long.parseLong(message.getString("senderCode"));
		long superCode = Long.parseLong(message.getString("supercode"));
		int isSend = Integer.parseInt(message.getString("isSend"));
		int isFroMe = Integer.parseInt(message.getString("isFrom"));
		long start1 = System.currentTimeMillis();
		String debugTime1 = "getContentView, start time1:"+start1;
		
		View mView = View.inflate(context, R.layout.yuban_daka_chengfa, null);
		
		long start1_2 = System.currentTimeMillis();
		String debugTime1_2 = "getContentView, start time1_2:"+(start1_2-start1);
		TextView tvContent = (TextView) mView.findViewById(R.id.workchat_tv_content);
		TextView tvFishType = (TextView) mView.findViewById(R.id.workchat_tv_fishtype);
		TextView tvLocation = (TextView) mView.findViewById(R.id.wc_tv_location);
		TextView tvFriendName = (TextView) mView.findViewById(R.id.workchat_tv_friendname);
		TextView tvDoSomething = (TextView) mView.findViewById(R.id.workchat_tv_frineddosomething);
		TextView tvSuperName = (TextView) mView.findViewById(R.id.workchat_tv_supername);
		TextView spliteTv = (TextView) mView.findViewById(R.id.workchat_tv_div);
		ImageView ivHead = (ImageView) mView.findViewById(R.id.workchat_iv_head);
		ImageView ivFriendHead = (ImageView) mView.findViewById(R.id.workchat_iv_friendhead);
		ImageView ivSuperHead = (ImageView) mView.findViewById(R.id.workchat_iv_superhead);
		ImageView ivLocation = (ImageView) mView.findViewById(R.id.wc_iv_location);
		RelativeLayout rlFriendBg = (RelativeLayout) mView.findViewById(R.id.workchat_rlyt_friend_signcard);
		RelativeLayout rlSuperBg = (RelativeLayout) mView.findViewById(R.id.workchat_rl_super);
		View marginTopView = mView.findViewById(R.id.margintopView);
		View marginBottomView = mView.findViewById(R.id.marginbottomView);
		
		Button button = (Button) mView.findViewById(R.id.btn_jiancha);
		LinearLayout layout = (LinearLayout) mView.findViewById(R.id.llyt_yuban_background);

		int contentPaddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if(layout != null){
			// A row counts as outgoing when isSend is 1 or the sender equals callback.getAppCore().getAccountCode().
			// Outgoing rows get right padding, others left padding.
			if(isSend == 1 || sender == callback.getAppCore().getAccountCode()){
				layout.setBackgroundResource(R.drawable.chatto_bg);
				layout.setPadding(0, 0, contentPaddingLeft, 0);
			}else{
				layout.setBackgroundResource(R.drawable.yuban_back);
				layout.setPadding(contentPaddingLeft, 0, 0, 0);
			}
		}
		
		long start2 = System.currentTimeMillis();
		String debugTime2 = "getContentView, start time2:"+(start2-start1_2);
		if(button != null){
			// The button appears in two cases. The first is a sign card type not marked as from
			// me. The second is a faceid 1 card that links the current account, was not sent by
			// it, has a nonzero answer and is not from me. Example: faceid 1, linkcode equal to
			// own code, answer 5, isSend 0, isFrom 0 gives a visible, disabled 谅 button.
			if(FaceWorkParams.isSignCardType(faceid)&&isFroMe==0){
				button.setVisibility(View.VISIBLE);
				// bindButton runs before the listener is attached, and it may hide the button
				// again, for example when the user's own code is the sender.
				bindButton(context, message, answer, button, faceid, linkcode, position);
				button.setOnClickListener(new SignCardClickListener3(this, button, context, message));
			}else if(isSend==0&&faceid==1&&linkcode==callback.getAppCore().getAccountCode()&&answer!=0&&isFroMe==0){
				button.setVisibility(View.VISIBLE);
				bindButton(context, message, answer, button, faceid, linkcode, position);
				button.setOnClickListener(new SignCardClickListener3(this, button, context, message));
			}else{
				button.setVisibility(View.GONE);
			}
		}
		
		long start3 = System.currentTimeMillis();
		String debugTime3 = "getContentView, start time3:"+(start3-start2);
		if(rlFriendBg != null){
			// linkcode 0 means there is no linked friend, so the whole friend section is hidden.
			if(linkcode == 0){
				rlFriendBg.setVisibility(View.GONE);
			}else{
				rlFriendBg.setVisibility(View.VISIBLE);
				if(ivFriendHead != null){
					if(headLoader == null){
						headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					// A cached bitmap for the code is used when there is one; otherwise the shared
					// default head drawable is shown.
					Bitmap bmp = headLoader.getBitmap(linkcode);
					if(bmp == null){
						ivFriendHead.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					}else{
						ivFriendHead.setImageBitmap(bmp);
					}
				}
				
				String linkname = message.getString("linkName");
				// The name is set only when it is non-empty; otherwise the text view keeps its
				// layout default.
				if(tvFriendName != null && linkname != null && !linkname.equals("")){
					ExpressionSpanHelper.setExpressionText(tvFriendName, linkname, 0.6f, context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				}
			}
		}
		
		
		// targetFish 1 overrides every faceid colour. For every faceid, a background is drawn only
		// when the content is not blank.
		if(targetFish==1){
			if(content != null && !content.trim().equals("")){
				rlFriendBg.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
			}else{
				rlFriendBg.setBackgroundDrawable(null);
			}
		}else{
			if(rlFriendBg != null){
				// faceid groups pick the background. Example: faceid 31 with content "ok" gets
				// yuban_light_blue, but with content "  " the background is removed.
				switch (faceid) {
					case 5:
					case 30:
					case 31:
					case 32:
					case 33:
						if(content != null && content.trim().length() != 0){
							rlFriendBg.setBackgroundResource(R.drawable.yuban_light_blue);
						}else{
							rlFriendBg.setBackgroundDrawable(null);
						}
						break;
					case 16:
					case 17:
					case 18:
					case 19:
					case 25:
					case 26:
					case 27:
					case 58:
						if(content != null && content.trim().length() != 0){
							rlFriendBg.setBackgroundResource(R.drawable.yuban_light_red);
						}else{
							rlFriendBg.setBackgroundDrawable(null);
						}
						break;
					case 20:
					case 21:
					case 22:
					case 23:
					case 24:
						if(content != null && content.trim().length() != 0){
							rlFriendBg.setBackgroundResource(R.drawable.yuban_army_light_gray);
						}else{
							rlFriendBg.setBackgroundDrawable(null);
						}
						break;
					default:
						if(content != null && content.trim().length() != 0){
							rlFriendBg.setBackgroundResource(R.drawable.yuban_light_green);
						}else{
							rlFriendBg.setBackgroundDrawable(null);
						}
						break;
				}
			}
		}
		
		
		long start4 = System.currentTimeMillis();
		String debugTime4 = "getContentView, start time4:"+(start4-start3);
		// The supervisor block appears only when supercode is nonzero. When the content is not
		// blank, it also repaints the friend section with a flat colour, replacing the drawable
		// chosen above.
		if(rlSuperBg != null){
			if(superCode != 0){
				if(targetFish==1){
					if(content != null && content.trim().length() != 0){
						rlFriendBg.setBackgroundColor(0xffd7d7d7);
						rlSuperBg.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
					}else{
						rlSuperBg.setBackgroundDrawable(null);
					}
				}else{
					if(content != null && content.trim().length() != 0){
						
						// With no linked friend the friend section is already hidden, so only a
						// visible one is recoloured.
						if(linkcode != 0){
							rlFriendBg.setBackgroundColor(0xff96e2c7);
						}
						rlSuperBg.setBackgroundResource(R.drawable.yuban_light_green);
					}else{
						rlSuperBg.setBackgroundDrawable(null);
					}
				}
				rlSuperBg.setVisibility(View.VISIBLE);
				
				String superName = message.getString("superName");
				if(tvSuperName != null){
					if(superName!=null&&superName.trim().length()!=0){
						tvSuperName.setText(superName);
					}else{
						// When the message carries no supervisor name, PlayerNameTask2 fetches it
						// by code in the background.
						new PlayerNameTask2(this, tvSuperName, superCode).execute(new Void[0]);
					}
				}
				
				if(ivSuperHead != null){
					if(headLoader == null){
						headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					Bitmap bmp = headLoader.getBitmap(superCode);
					if(bmp == null){
						ivSuperHead.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					}else{
						ivSuperHead.setImageBitmap(bmp);
					}
				}
			}else{
				rlSuperBg.setVisibility(View.GONE);
			}
		}
		
		if(spliteTv != null){
			// The divider is shown only when there is both a supervisor and a linked friend who is
			// not the sender.
			if( superCode != 0 && linkcode != 0 && linkcode != sender){
				spliteTv.setVisibility(View.VISIBLE);
			}else{
				spliteTv.setVisibility(View.GONE);
			}
		}
		
		if(marginTopView != null && marginBottomView != null){
			// The margins are hidden only for blank content on a non-fishing face that has a
			// linked friend or a supervisor. Example: empty content, linkcode 0 and supercode 0
			// still shows them.
			if((content != null && !content.trim().equals("")) || (isFishingFace(faceid))){
				marginTopView.setVisibility(View.VISIBLE);
				marginBottomView.setVisibility(View.VISIBLE);
			}else{
				if(linkcode == 0 && superCode == 0){
					marginTopView.setVisibility(View.VISIBLE);
					marginBottomView.setVisibility(View.VISIBLE);
				}else{
					marginTopView.setVisibility(View.GONE);
					marginBottomView.setVisibility(View.GONE);
				}
			}
		}
		
		if(tvDoSomething != null){
			String strAction = FaceWorkParams.getActionHint(faceid);
			tvDoSomething.setText(strAction);
		}
		
		long start5 = System.currentTimeMillis();
		String debugTime5 = "getContentView, start time5:"+(start5-start4);
		String fishType = FaceWorkParams.getFishName(faceid);
		setTextOrSkip(tvFishType, fishType);
		
		long start6 = System.currentTimeMillis();
		String debugTime6 = "getContentView, start time6:"+(start6-start5);
		
		String strFishBg = null;
		if(targetFish==1){
			strFishBg= "#bfbfbf";
		}else{
			// This colour is for the fish type label. Groups 16–19, 25–27, 58 and 50–54 share one
			// value, 5, 30–33, 28 and 29 share another, 20–24 get their own, and any other face
			// gets the default.
			switch (faceid) {
				case 16:
				case 17:
				case 18:
				case 19:
					strFishBg = "#ff5974";
					break;
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
					strFishBg = "#474747";
					break;
				case 5:
				case 30:
				case 31:
				case 32:
				case 33:
					strFishBg = "#14b9d6";
					break;
				case 25:
				case 26:
				case 27:
				case 58:
					strFishBg = "#ff5974";
					break;
				case 28:
				case 29:
					strFishBg = "#14b9d6";
					break;
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
					strFishBg = "#ff5974";
					break;
				default:
					strFishBg = "#5ed3a9";
					break;
			}
		}
		setTextColorFromHex(tvFishType, strFishBg);
		
		
		boolean white = false;
		// Faces 20–24, the group given yuban_army_light_gray and #474747 above, switch the action
		// and friend name text to white.
		switch (faceid) {
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				white = true;
				break;
		}
		if(white){
			setTextColorFromHex(tvDoSomething, "#ffffff");
			setTextColorFromHex(tvFriendName, "#ffffff");
		}else{
			setTextColorFromHex(tvDoSomething, "#3e3e3e");
			setTextColorFromHex(tvFriendName, "#3e3e3e");
		}
		
		String headPath = FaceWorkParams.getFaceImagePath(faceid);
		loadImageFromAsset(context, ivHead, headPath);
		
		long start7 = System.currentTimeMillis();
		String debugTime7 = "getContentView, start time7:"+(start7-start6);
		bindOpenOnClick(context, ivFriendHead, linkcode);
		bindOpenOnClick(context, ivSuperHead, superCode);
		
		float contentSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
		float locationSize = context.getResources().getDimension(R.dimen.wc_location_text_size);
		boolean rankContent = false;
		// Faces 5 and 30–33 show a rank description from FaceWorkParams instead of the message
		// content.
		switch (faceid) {
			case 5:
			case 30:
			case 31:
			case 32:
			case 33:
				rankContent = true;
				break;
		}
		
		if(rankContent){
			String rankContentText = FaceWorkParams.getRankDescription(faceid);
			// The returned cache is discarded. The call is made before the static getScale reads
			// the scale.
			SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
			ExpressionSpanHelper.setTextSizeScaled(tvContent, rankContentText, contentSize, SpannableCache.getScale());
		}else{
			// The text is set first and visibility is decided after, so empty or null content
			// hides the view.
			ExpressionSpanHelper.setExpressionText(tvContent, content, 0.8f, contentSize*0.96f, true);
			
			/* 没有内容时候不予显示 */
			if(content!=null&&content.length()>0) {
				tvContent.setVisibility(View.VISIBLE);
			} else {
				tvContent.setVisibility(View.GONE);
			}
		}
		
		long start8 = System.currentTimeMillis();
		String debugTime8 = "getContentView, start time8:"+(start8-start7);
		
		if(tvLocation != null && ivLocation != null){
			if(location == null || location.equals("")){
				tvLocation.setVisibility(View.GONE);
				ivLocation.setVisibility(View.GONE);
			}else{
				int locLength = location.length();
				String judgeContent = (content == null) ? "" : content;
				int length = judgeContent.length();
				// A location longer than 15 characters and longer than the content gets a line
				// break after its 15th character. Example: a 20-character location with a
				// 10-character content becomes 15 + "\n" + 5, while the same location with a
				// 25-character content stays on one line.
				if(locLength > 15 && length < locLength ){
					StringBuffer thisStr = new StringBuffer(location);
					thisStr.insert(15, "\n");
					location = thisStr.toString();
				}
				
				SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
				ExpressionSpanHelper.setTextSizeScaled(tvLocation, location, locationSize, SpannableCache.getScale());
				tvLocation.setVisibility(View.VISIBLE);
				ivLocation.setVisibility(View.VISIBLE);
			}
		}
		
		String debugTime9 = "getContentView, start time9:"+(System.currentTimeMillis()-start8);
		return mView;
	}

	@Override
	public void refresh() {
		// Dismisses any open tip and releases the loader's bitmaps before the list is rebuilt.
		if(tipController != null && tipController.isShowing()){
			tipController.dismiss();
		}
		if(headLoader != null){
			headLoader.release();
		}
	}
	
	@Override
	public boolean onItemClick(final Context context, View view, int position,
			AbstractEasyMap message, ViewGroup pMessageList) {
		// Returning false leaves the row click unconsumed.
		return false;
	}

	/**
	 * Sets the button's background, label and enabled state from the stored answer. The first
	 * branch matching the face decides the result: fishing face, then a faceid 1 card that links
	 * the user, then supervise.
	 */
	private void bindButton(Context context, AbstractEasyMap message, int answer, Button button, int faceid, long linkcode, int itemPosition) {
		if(button != null){
			if(isFishingFace(faceid)){
				// For fishing faces, answers 0, 5 and 10 are disabled gray. Any other answer
				// enables the red 领 button.
				switch (answer) {
					case 0:
					case 5:
					case 10:
						setButtonState(button, R.drawable.yuban_light_gray, "领", false);
						break;

					default:
						setButtonState(button, R.drawable.yuban_btn_red, "领", true);
						break;
				}
			}else if(faceid == 1 && linkcode == callback.getAppCore().getAccountCode()){
				// Answer 0 hides the button, 5 shows a disabled gray 谅, and any other value
				// enables a green 谅.
				switch (answer) {
					case 0:
						button.setVisibility(View.GONE);
						break;
					case 5:
						setButtonState(button, R.drawable.yuban_light_gray, "谅", false);
						button.setVisibility(View.VISIBLE);
						break;
					default:
						setButtonState(button, R.drawable.yuban_btn_green, "谅", true);
						button.setVisibility(View.VISIBLE);
						break;
				}
			}else{
				// Answers 0 and 1 show icon-only disabled states, 2 and 5/10 show disabled 监
				// variants, and only other codes can enable supervising.
				switch (answer) {
					case 0:
						setButtonState(button, R.drawable.ic_fw_dialog_correct, "", false);
						break;
					case 1:
						setButtonState(button, R.drawable.ic_fw_dialog_error, "", false);
						break;
					case 2:
						setButtonState(button, R.drawable.yuban_fuli_btn_grey, "监", false);
						break;
					case 5:
					case 10:
						setButtonState(button, R.drawable.yuban_light_gray, "监", false);
						break;
					default:
						// The button is hidden when either the sender or linkcode equals
						// callback.getAppCore().getAccountCode().
						if(Long.parseLong(message.getString("senderCode")) != callback.getAppCore().getAccountCode() && linkcode != callback.getAppCore().getAccountCode()){
							button.setVisibility(View.VISIBLE);
							setButtonState(button, R.drawable.yuban_btn_green, "监", true);
							String debugShow = "show, "+button.toString()+", pos:"+itemPosition;
							// 监督引导提示只显示一次
							if(tipShown == 0 && FaceWorkParams.isSignCardType(faceid)){
								if(tipController != null && tipController.isShowing()){
									// A tip that is already open is left where it is, and no new
									// one is created.
									return;
								}
								
								tipShown = SettingsStore.getLastTime(context, 57L);
								if(tipShown == 0 && tipController == null){
									tipController = new JDGuider(context, chatLayout, callback);
									boolean result = tipController.show(callback.getContentView(), button, itemPosition);
									if(result){
										SettingsStore.saveLastTime(context, 57, 1);
										tipShown = 1;
									} else {
										tipController = null;
									}
								}
							}else{
								if(tipController != null){
									// Rows are rebuilt as the list scrolls, so an open tip is
									// moved to this row's button and position.
									tipController.updateAnchor(itemPosition, button);
								}
							}
						}else{
							button.setVisibility(View.GONE);
						}
						break;
				}
			}
		}
	}

	/**
	 * Only faceids 50 through 54 count as fishing faces. SignCardClickListener3 uses this as well
	 * as this class.
	 */
	static boolean isFishingFace(final int faceid) {
		switch (faceid) {
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
				return true;
		}
		return false;
	}

	/** Fills a reply to this card the same way SignCardLayout3 does; the host is not read. */
	static void fillMessage(SignCardLayout2 host, AbstractEasyMap data, int param, int faceId, int answer,
			FaceChatMessage message) {
		SignCardLayout3.fillMessage(null, data, param, faceId, answer, message);
	}

	/**
	 * All three properties are always set together, so a reused button never keeps the previous
	 * state's label or enabled flag.
	 */
	static void setButtonState(Button button, int background, String text, boolean enable) {
		button.setBackgroundResource(background);
		button.setText(text);
		button.setEnabled(enable);
	}
}
