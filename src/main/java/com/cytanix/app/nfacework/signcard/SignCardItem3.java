/*
 * Builds the list row for a sign card chat message from a string map of fields. It inflates the
 * layout, then sets the bubble side, action button, linked-friend and supervisor sections, type
 * colours, head image and location text according to faceid, targetFish, linkcode and supercode.
 * bindButton sets the button's state, and taps go to SignCardClickListener5, which calls back into
 * isTicketType and styleButton. Head bitmaps come from a lazily created BitmapLoader shared across
 * rows, and a one-time guide popup is tracked in guideState and hintPopup; refresh dismisses the
 * popup and releases the loader.
 */
package com.cytanix.app.nfacework.signcard;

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
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.app.guide.JDGuider;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

/**
 * 这是带打卡类型的facework
 */
public final class SignCardItem3 extends FaceChatItemBase {

	private final String tag = "SignCardLayout";
	
	/**
	 * Created on first need in createView and reused for later rows; refresh releases it.
	 */
	private BitmapLoader bitmapCache;
	
	private int guideState = 0; // 0 初始状态，1 显示了引导
	
	/**
	 * Guide popup anchored to the action button; it is kept so later rows can move its anchor and
	 * refresh can dismiss it.
	 */
	private JDGuider hintPopup;
	
	public SignCardItem3(ChatListHost chatLayout, ChatItemHost host) {
		super(chatLayout, host);
	}

	@Override
	public View createView(Context context, int pos, AbstractEasyMap params) {
		String location = params.getString("location");
		String content = params.getString("content");
		// Each of these keys must hold a numeric string, or parsing throws and the row cannot be
		// built.
		int faceid = Integer.parseInt(params.getString("faceid"));
		int answer = Integer.parseInt(params.getString("answer"));
		int targetFish = Integer.parseInt(params.getString("targetFish"));
		long linkcode = Long.parseLong(params.getString("linkcode"));
		long senderCode = Long.parseLong(params.getString("senderCode"));
		long supercode = Long.parseLong(params.getString("supercode"));
		int isSend = Integer.parseInt(params.getString("isSend"));
		int rosterType = Integer.parseInt(params.getString("isFrom"));
		
		View view = View.inflate(context, R.layout.yuban_jinlongyu, null);
		TextView workchat_tv_content = (TextView) view.findViewById(R.id.workchat_tv_content);
		TextView workchat_tv_fishtype = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
		TextView wc_location = (TextView) view.findViewById(R.id.wc_tv_location);
		
		TextView workchat_tv_friendname = (TextView) view.findViewById(R.id.workchat_tv_friendname);
		TextView workchat_tv_frineddosomething = (TextView) view.findViewById(R.id.workchat_tv_frineddosomething);
		TextView workchat_tv_supername = (TextView) view.findViewById(R.id.workchat_tv_supername);
		TextView workchat_tv_div = (TextView) view.findViewById(R.id.workchat_tv_div);
		
		ImageView workchat_iv_head = (ImageView) view.findViewById(R.id.workchat_iv_head);
		ImageView workchat_iv_friendhead = (ImageView) view.findViewById(R.id.workchat_iv_friendhead);
		ImageView workchat_iv_superhead = (ImageView) view.findViewById(R.id.workchat_iv_superhead);
		
		ImageView location_icon = (ImageView) view.findViewById(R.id.wc_iv_location);
		
		RelativeLayout workchat_rlyt_friend_signcard = (RelativeLayout) view.findViewById(R.id.workchat_rlyt_friend_signcard);
		RelativeLayout workchat_rl_super = (RelativeLayout) view.findViewById(R.id.workchat_rl_super);
		View android_view = view.findViewById(R.id.margintopView);
		View android_bottom_view = view.findViewById(R.id.marginbottomView);
		Button btn_jiancha = (Button) view.findViewById(R.id.btn_jiancha);
		LinearLayout llyt_background = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
		
		int px = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		
		// Own messages (the sender is the current user, or isSend is 1) get the outgoing bubble
		// padded on the right; the rest get the incoming bubble padded on the left, both by
		// yuban_content_paddingleft pixels.
		if (llyt_background != null) {		
			if (senderCode == callback.getAppCore().getUserCode() || isSend == 1) {
				llyt_background.setBackgroundResource(R.drawable.chatto_bg);
				llyt_background.setPadding(0, 0, px, 0);
			} else {
				llyt_background.setBackgroundResource(R.drawable.yuban_back);
				llyt_background.setPadding(px, 0, 0, 0);
			}
		}
		
		if (btn_jiancha != null) {
			// The button shows for group-related faceids, or for a received faceid 1 message
			// linked to the current user with a non-zero answer; both cases need isFrom to be 0,
			// and bindButton may still hide it afterwards.
			if (FishWorkUtil.isGroupRelated(faceid) && rosterType == 0) {
				btn_jiancha.setVisibility(View.VISIBLE);
				bindButton(context, params, answer, btn_jiancha, faceid, linkcode, pos);
				btn_jiancha.setOnClickListener(new SignCardClickListener5(this, btn_jiancha, context, params));
			} else if (isSend == 0 && faceid == 1 && linkcode == callback.getAppCore().getUserCode() && answer != 0 && rosterType == 0) {
				btn_jiancha.setVisibility(View.VISIBLE);
				bindButton(context, params, answer, btn_jiancha, faceid, linkcode, pos);
				btn_jiancha.setOnClickListener(new SignCardClickListener5(this, btn_jiancha, context, params));
			} else {
				btn_jiancha.setVisibility(View.GONE);
			}
		}
		
		if (workchat_rlyt_friend_signcard != null) {
			// With linkcode 0 the friend section is hidden, and neither its head nor its name is
			// loaded.
			if (linkcode == 0) {
				workchat_rlyt_friend_signcard.setVisibility(View.GONE);
			} else {
				workchat_rlyt_friend_signcard.setVisibility(View.VISIBLE);
				
				if(workchat_iv_friendhead != null){
					if(bitmapCache == null){
						bitmapCache = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					Bitmap avatar = bitmapCache.getBitmap(linkcode);
					if(avatar == null){
						workchat_iv_friendhead.setImageDrawable(bitmapCache.getCachedDrawable(R.drawable.ic_head_default));
					}else{
						workchat_iv_friendhead.setImageBitmap(avatar);
					}
				}
				
				String linkname = params.getString("linkName");
				if (workchat_tv_friendname != null && linkname != null && !linkname.equals("")) {
					ExpressionSpanHelper.setExpressionText(workchat_tv_friendname, linkname, 0.6f, context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f, true);
					refreshLinkName(context, params, linkname);
				}
			
			}
		}
			// 鱼之类型背景色设置，下面content为空时，workchat_rlyt_friend_signcard的背景色为空
		if (targetFish == 1) {
			// targetFish 1 overrides the per-faceid tints below with a single grey background.
			if (content == null || content.trim().equals("")) {
				workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
			} else {
				workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
			}
		} else {
			if (workchat_rlyt_friend_signcard != null) {
				// Faceid groups pick the section tint: 5 and 30 to 33 blue, 20 to 24 dark grey, 16
				// to 19, 25 to 27 and 58 red, and any other id green.
				switch (faceid) {
				case 30:
				case 31:
				case 32:
				case 33:
				case 5:
					if (content == null || content.trim().length() == 0) {
						workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
					} else {
						workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_light_blue);
					}
					break;
					
				case 21:
				case 22:
				case 23:
				case 24:
				case 20:
					if (content == null || content.trim().length() == 0) {
						workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
					} else {
						workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_army_light_gray);
					}
					break;
					
				case 19:
				case 18:
				case 17:
				case 16:
				case 25:
				case 26:
				case 27:
				case 58:
					if (content == null || content.trim().length() == 0) {
						workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
					} else {
						workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_light_red);
					}
					break;
			
				default:
					if (content == null || content.trim().length() == 0) {
						workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
					} else {
						workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_light_green);
					}
					break;
				}
			}
		}
		
		if (workchat_rl_super != null) {
			// A non-zero supercode shows the supervisor section; when there is content and a
			// friend is linked, the friend section's drawable chosen above is replaced by a flat
			// colour.
			if (supercode != 0) {
				if (targetFish == 1) {
					if (content == null || content.trim().length() == 0) {
						workchat_rl_super.setBackgroundDrawable(null);
					} else {
						if (linkcode != 0) {
							workchat_rlyt_friend_signcard.setBackgroundColor(0xffd7d7d7);
						}
						workchat_rl_super.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
					}
				} else {
					if (content == null || content.trim().length() == 0) {
						workchat_rl_super.setBackgroundDrawable(null);
					} else {
						if (linkcode != 0) {
							workchat_rlyt_friend_signcard.setBackgroundColor(0xff96e2c7);
						}
						workchat_rl_super.setBackgroundResource(R.drawable.yuban_light_green);
					}
				}
				
				workchat_rl_super.setVisibility(View.VISIBLE);
				
				String supername = params.getString("superName");
				
				if (workchat_tv_supername != null) {
					// A missing or blank superName is handed to PlayerNameTask3 with the
					// supercode; otherwise the given name is shown directly.
					if (supername == null || supername.trim().length() == 0) {
						new PlayerNameTask3(this, workchat_tv_supername, supercode).execute();
					} else  {
						workchat_tv_supername.setText(supername);
					}
				}
				
				if(workchat_iv_superhead != null){
					if(bitmapCache == null){
						bitmapCache = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					Bitmap avatar = bitmapCache.getBitmap(supercode);
					if(avatar == null){
						workchat_iv_superhead.setImageDrawable(bitmapCache.getCachedDrawable(R.drawable.ic_head_default));
					}else{
						workchat_iv_superhead.setImageBitmap(avatar);
					}
				}
			} else {
				workchat_rl_super.setVisibility(View.GONE);
			}
		}
		
		if (workchat_tv_div != null) {
			// The divider shows only when both sections are present and the linked friend is not
			// the sender; for example, supercode 7, linkcode 9 and sender 9 hide it.
			if (supercode != 0 && linkcode != 0 && linkcode != senderCode) {
				workchat_tv_div.setVisibility(View.VISIBLE);
			} else {
				workchat_tv_div.setVisibility(View.GONE);
			}
		}
		
		if(android_view != null && android_bottom_view != null){
			// The spacers stay visible when there is content, for ticket faceids, or when neither
			// section is shown; they are hidden only for an empty non-ticket card that has a
			// friend or supervisor section.
			if((content == null || content.trim().equals("")) && !isTicketType(faceid)){
				if(linkcode == 0 && supercode == 0){
					android_view.setVisibility(View.VISIBLE);
					android_bottom_view.setVisibility(View.VISIBLE);
				}else{
					android_view.setVisibility(View.GONE);
					android_bottom_view.setVisibility(View.GONE);
				}
			}else{
				android_view.setVisibility(View.VISIBLE);
				android_bottom_view.setVisibility(View.VISIBLE);
			}
		}
		
		if (workchat_tv_frineddosomething != null) {
			workchat_tv_frineddosomething.setText(FishWorkUtil.getFishName(faceid));
		} 
		
		setTextOrSkip(workchat_tv_fishtype, FishWorkUtil.getFishActionName(faceid));
		
		// The label colour is grey for targetFish 1; otherwise it follows the faceid group, and
		// unlisted ids get the green default.
		String typeColor  = "";
		
		if (targetFish == 1) {
			typeColor  = "#bfbfbf";
		} else {
			switch (faceid) {
			case 0:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
				typeColor  = "#5ed3a9";
				break;
			case 16:
			case 17:
			case 18:
			case 19:
			case 25:
			case 26:
			case 27:
			case 58:
				typeColor  = "#ff5974";
				break;
			case 21:
			case 22:
			case 23:
			case 24:
			case 20:
				typeColor  = "#474747";
				break;
			case 1:	
			case 2:
			case 3:
			case 6:
				typeColor  = "#5ed3a9";
				break;
			case 28:
			case 29:
			case 5:
			case 30:
			case 31:
			case 32:
			case 33:
				typeColor  = "#14b9d6";
				break;
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
				typeColor  = "#5ed3a9";
				break;
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
				typeColor  = "#ff5974";
				break;
			default:
				typeColor  = "#5ed3a9";
				break;
			}
		}
		setTextColorFromHex(workchat_tv_fishtype, typeColor);
		
		// Only faceids 20 to 24 get white friend text, to match the dark grey section tint set
		// above for those ids when targetFish is not 1.
		switch (faceid) {
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
			setTextColorFromHex(workchat_tv_frineddosomething, "#ffffff");
			setTextColorFromHex(workchat_tv_friendname, "#ffffff");
			break;
		default:
			setTextColorFromHex(workchat_tv_frineddosomething, "#3e3e3e");
			setTextColorFromHex(workchat_tv_friendname, "#3e3e3e");
			break;
		}
		
		loadImageFromAsset(context, workchat_iv_head, FishWorkUtil.getFaceImagePath(faceid));
		bindOpenOnClick(context, workchat_iv_friendhead, linkcode);
		bindOpenOnClick(context, workchat_iv_superhead, supercode);
		
		float contentTextSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
		float locationTextSize = context.getResources().getDimension(R.dimen.wc_location_text_size);
		
		// Faceids 5 and 30 to 33 show a fixed name from getSpecialFishName instead of the content,
		// scaled by SpannableCache. All other ids render the content with expression spans and
		// hide the view when the content is empty.
		switch (faceid) {
		case 5:
		case 30:
		case 31:
		case 32:
		case 33:
			// 技能
			String skillName = FishWorkUtil.getSpecialFishName(faceid);
			// getInstance is keyed by the host activity's hash and its return value is ignored;
			// the scale is then read through the static getScale.
			SpannableCache.getInstance(callback.getHostActivity().hashCode());
			float scale = SpannableCache.getScale();
			ExpressionSpanHelper.setTextSizeScaled(workchat_tv_content, skillName, contentTextSize, scale);
			break;
		default:
			ExpressionSpanHelper.setExpressionText(workchat_tv_content, content, 0.8f, contentTextSize * 0.96f, true);
			if (content != null && content.length() > 0) {
				workchat_tv_content.setVisibility(View.VISIBLE);
			} else {
				workchat_tv_content.setVisibility(View.GONE);
			}
			break;
		} 
		
		if (wc_location != null && location_icon != null) {
			if (location != null && !location.equals("")) {
				
				// 微调内容之间的换行
				int length1 = location.length();
				int length2 = content == null ? 0 : content.length();
				// A location longer than 15 characters gets a line break after the 15th one, but
				// only when the content is shorter. For example, a 20-character location with
				// 10-character content becomes 15 characters, a newline, then 5.
				if (length1 > 15 && length2 < length1) {
					StringBuffer info = new StringBuffer(location);
					info.insert(15, "\n");
					location = info.toString();
				}
				
				SpannableCache.getInstance(callback.getHostActivity().hashCode());
				float scale = SpannableCache.getScale();
				ExpressionSpanHelper.setTextSizeScaled(wc_location, location, locationTextSize, scale);
				wc_location.setVisibility(View.VISIBLE);
				location_icon.setVisibility(View.VISIBLE);
			} else {
				wc_location.setVisibility(View.GONE);
				location_icon.setVisibility(View.GONE);
			}
		}
		
		return view;
	}

	/**
	 * Sets the button's look and enabled state from answer. Ticket faceids get grey and disabled
	 * for 0, 5 and 10, and red and enabled otherwise. Faceid 1 linked to the current user is
	 * hidden at 0, grey at 5, and green and enabled otherwise. Any other faceid gets icons for 0
	 * and 1, grey and disabled for 2, 5 and 10, and otherwise green and enabled, unless the
	 * current user sent the message or is linked, in which case the button is hidden.
	 */
	private void bindButton(Context context, AbstractEasyMap params, int answer, Button btnJiancha, int faceid, long linkcode, int pos) {
		if (btnJiancha == null) {
			return;
		}
		
		if (isTicketType(faceid)) {
			switch (answer) {
			case 0:
			case 5:
			case 10:
				styleButton(btnJiancha, R.drawable.yuban_light_gray, "\u9886", false);
				break;
			default:
				styleButton(btnJiancha, R.drawable.yuban_btn_red, "\u9886", true);
				break;
			}
			return;
		}
		
		if (faceid == 1 && linkcode == callback.getAppCore().getUserCode()) {
			switch (answer) {
			case 0:
				btnJiancha.setVisibility(View.GONE);
				break;
			case 5:
				styleButton(btnJiancha, R.drawable.yuban_light_gray, "\u8c05", false);
				btnJiancha.setVisibility(View.VISIBLE);
				break;
			default:
				styleButton(btnJiancha, R.drawable.yuban_btn_green, "\u8c05", true);
				btnJiancha.setVisibility(View.VISIBLE);
				break;
			}
			return;
		}
		
		switch (answer) {
		case 0:
			styleButton(btnJiancha, R.drawable.ic_fw_dialog_correct, "", false);
			break;
		case 1:
			styleButton(btnJiancha, R.drawable.ic_fw_dialog_error, "", false);
			break;
		case 2:
			styleButton(btnJiancha, R.drawable.yuban_fuli_btn_grey, "\u76d1", false);
			break;
		case 5:
		case 10:
			styleButton(btnJiancha, R.drawable.yuban_light_gray, "\u76d1", false);
			break;
		default:
			if (Long.parseLong(params.getString("senderCode")) == callback.getAppCore().getUserCode() 
					|| linkcode == callback.getAppCore().getUserCode()) {
				btnJiancha.setVisibility(View.GONE);
			} else {
				btnJiancha.setVisibility(View.VISIBLE);
				styleButton(btnJiancha, R.drawable.yuban_btn_green, "\u76d1", true);
				
				/**************************************************** 引导部分开始 ********************************************************/
				if (guideState != 0 || !FishWorkUtil.isGroupRelated(faceid)) {
					// Once guideState is non-zero, or for non-group faceids, an existing popup
					// only moves to this row's button.
					if (hintPopup != null) {
						hintPopup.updateAnchor(pos, btnJiancha);
					}
				} else if (hintPopup != null && hintPopup.isShowing()) {
					// 不覆盖重新显示
				} else {
					// guideState is reloaded from SettingsStore, and the popup is tried only when
					// the stored value is 0; after a successful show, 1 is saved under the same
					// key.
					guideState = SettingsStore.getLastTime(context, 57L);
					
					if (guideState == 0) {
						if (hintPopup == null) {
							hintPopup = new JDGuider(context, chatLayout, callback);
							if (hintPopup.show(callback.getContentView(), btnJiancha, pos)) {
								SettingsStore.saveLastTime(context, 57, 1);
								guideState = 1;
							} else {
								// A failed show drops the popup, so a later row can try again.
								hintPopup = null;
							}
						}
					} 
				}
				/************************************************** 引导部分结束 ********************************************************/
			}
			break;
		}
	}
	
	/**
	 * True only for faceids 50 through 54; createView, bindButton and SignCardClickListener5 all
	 * branch on it.
	 */
	static boolean isTicketType(int faceid) {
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
	
	@Override
	public boolean onItemClick(Context context, View view, int pos, AbstractEasyMap params, ViewGroup parent) {
		// Returns false so the row does not consume item clicks; the button has its own listener.
		return false;
	}
	
	@Override
	public void refresh() {
		// hintPopup keeps its reference after dismissal, so a later bindButton only moves its
		// anchor and does not create a new popup.
		if (hintPopup != null && hintPopup.isShowing()) {
			hintPopup.dismiss();
		}
		if (bitmapCache != null) {
			bitmapCache.release();
		}
	}

	/**
	 * Used by bindButton and SignCardClickListener5, so background, label and enabled state always
	 * change together.
	 */
	static void styleButton(Button button, int resId, String text, boolean enable) {
		button.setBackgroundResource(resId);
		button.setText(text);	
		button.setEnabled(enable);
	}
}
