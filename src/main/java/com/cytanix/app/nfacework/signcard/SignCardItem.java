/*
 * Builds the list row for a sign-card chat message. createView inflates one layout and reads face
 * id, answer, codes and flags from the row's parameter map. From these it sets backgrounds,
 * visibility, names, heads, content and location. bindButton picks the action button's look from
 * the face id and stored answer, and SignCardClickListener2 takes over on a tap. This item keeps
 * one BitmapLoader and one JDGuider popup across rows, and refresh releases them.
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
 * 
 * 功能：签到签证
 *
 */
public final class SignCardItem extends FaceChatItemBase {

	private final String tag = "SignCardLayout";
	/**
	 * Guide popup anchored to a check button. It stays null until a show succeeds and is set back
	 * to null when show fails.
	 */
	private JDGuider popup;
	/**
	 * Created lazily by createView and shared by the friend and super head lookups; refresh calls
	 * release on it.
	 */
	private BitmapLoader headLoader;
	/**
	 * Stays 0 until the guide has been shown or the stored flag says it was. Once it is non-zero,
	 * later binds only move the popup's anchor.
	 */
	private int showCount = 0;
	
	public SignCardItem(ChatListHost chatHost, ChatItemHost itemHost){
		super(chatHost, itemHost);
	}
	
	/**
	 * Checks four groups in order, and the first match returns: sign faces, praise faces, face 1
	 * linked to the current account, then every other face. For sign and praise faces, answer 0, 5
	 * or 10 gives a disabled grey button and any other answer an enabled red one.
	 */
	private void bindButton(Context context, AbstractEasyMap params, int answer,
			Button btnCheck, int faceId, long linkCode, int position) {
		if (btnCheck == null) return;
		
		if (isSignFace(faceId)) {
			switch (answer) {
			case 0:
			case 5:
			case 10:
				setButtonState(btnCheck, R.drawable.yuban_light_gray, "领", false);
				break;
			default:
				setButtonState(btnCheck, R.drawable.yuban_btn_red, "领", true);
				break;
			}
			return;
		}
		
		if (FishWorkUtil.isPraiseAction(faceId)) {
			switch (answer) {
			case 0:
			case 5:
			case 10:
				setButtonState(btnCheck, R.drawable.yuban_light_gray, "赞", false);
				break;
			default:
				setButtonState(btnCheck, R.drawable.yuban_btn_red, "赞", true);
				break;
			}
			
			return;
		} 
		
		// Face 1 gets the 谅 button only when linkCode is the current account. Answer 0 hides it, 5
		// shows it disabled, and any other answer shows it enabled and green.
		if (faceId == 1 && linkCode == callback.getAppCore().getAccountCode()) {
			switch (answer) {
			case 0:
				btnCheck.setVisibility(View.GONE);
				break;
			case 5:
				setButtonState(btnCheck, R.drawable.yuban_light_gray, "谅", false);
				btnCheck.setVisibility(View.VISIBLE);
				break;
			default:
				setButtonState(btnCheck, R.drawable.yuban_btn_green, "谅", true);
				btnCheck.setVisibility(View.VISIBLE);
				break;
			}
			
			return;
		}
		
		// For the remaining faces, answer 0 or 1 shows a correct or error icon with no text.
		// Answer 2, 5 or 10 shows a disabled 监 button, and any other answer leads to the enabled
		// case below.
		switch (answer) {
		case 0:
			setButtonState(btnCheck, R.drawable.ic_fw_dialog_correct, "", false);
			break;
		case 1:
			setButtonState(btnCheck, R.drawable.ic_fw_dialog_error, "", false);
			break;
		case 2:
			setButtonState(btnCheck, R.drawable.yuban_fuli_btn_grey, "监", false);
			break;
		case 5:
		case 10:
			setButtonState(btnCheck, R.drawable.yuban_light_gray, "监", false);
			break;
		default:
			long senderCode = Long.parseLong(params.getString("senderCode"));
			// The enabled 监 button is hidden when the current account is the card's sender or its
			// link. For example, a senderCode equal to getAccountCode() hides it.
			if (senderCode == callback.getAppCore().getAccountCode() || linkCode == callback.getAppCore().getAccountCode()) {
				btnCheck.setVisibility(View.GONE);
				break;
			}
			
			btnCheck.setVisibility(View.VISIBLE);
			setButtonState(btnCheck, R.drawable.yuban_btn_green, "监", true);
			String s = "show, " + btnCheck.toString() + ", pos:" + position;
			// The guide is tried only for group-related faces while showCount is 0 and no popup is
			// showing. The value stored under key 57 is read first, so a show saved earlier
			// suppresses it.
			if (showCount == 0 && FishWorkUtil.isGroupRelated(faceId)) {
				if (popup != null && popup.isShowing()) break;
				
				showCount = SettingsStore.getLastTime(context, 57L);
				if (showCount == 0 && popup == null) {
					popup = new JDGuider(context, chatLayout, callback);
					// On success, 1 is saved under key 57 and showCount becomes 1. On failure the
					// popup is dropped, so a later bind can try again.
					if (popup.show(callback.getContentView(), btnCheck, position)) {
						SettingsStore.saveLastTime(context, 57, 1);
						showCount = 1;
					} else {
						popup = null;
					}
				}
				
				break;
			}
			
			// Rows bound after the guide is up move its anchor to this button and position.
			if (popup != null) {
				popup.updateAnchor(position, btnCheck);
			}
			
		break;	
		}
	}
	
	/**
	 * Used by bindButton and by all three click listeners, so every state change sets the
	 * background, text and enabled flag together.
	 */
	static void setButtonState(Button btn, int resId, String text, boolean enabled) {
		btn.setBackgroundResource(resId);
		btn.setText(text);
		btn.setEnabled(enabled);
	}
	
	/**
	 * Faces 30 and 50 to 54 count as sign faces: they get the 领 button and always show the content
	 * margins.
	 */
	static boolean isSignFace(int faceId) {
		switch (faceId) {
		case 30:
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
	public final View createView(Context context, int position, AbstractEasyMap params) {
		String location = params.getString("location");
		String content = params.getString("content");
		String s = "getContentView, content type:" + params.getString("content_type") 
				+ ", type:" + params.getString("type") 
				+ ", content:" + content
		;
		int faceId = Integer.parseInt(params.getString("faceid"));
		int answer = Integer.parseInt(params.getString("answer"));
		int targetFish = Integer.parseInt(params.getString("targetFish"));
		long linkCode = Long.parseLong(params.getString("linkcode"));
		long senderCode = Long.parseLong(params.getString("senderCode"));
		long superCode = Long.parseLong(params.getString("supercode"));
		int isSend = Integer.parseInt(params.getString("isSend"));
		int isFrom = Integer.parseInt(params.getString("isFrom"));
		int rank = Integer.parseInt(params.getString("rank"));
        long start = System.currentTimeMillis();
        String s1 = "getContentView, start time1:" + start;
		
		View inflate = View.inflate(context, R.layout.yuban_fuli, null);
		 long mid1 = System.currentTimeMillis();
         String s2 = "getContentView, start time1_2:" + (mid1 - start);
		TextView contentView = (TextView) inflate.findViewById(R.id.workchat_tv_content);
		TextView fishView = (TextView) inflate.findViewById(R.id.workchat_tv_fishtype);
		TextView locationView = (TextView) inflate.findViewById(R.id.wc_tv_location);
		TextView friendnameView = (TextView) inflate.findViewById(R.id.workchat_tv_friendname);
		TextView doSthView = (TextView) inflate.findViewById(R.id.workchat_tv_frineddosomething);
		TextView superNameView = (TextView) inflate.findViewById(R.id.workchat_tv_supername);
		TextView divView = (TextView) inflate.findViewById(R.id.workchat_tv_div);
		TextView likeView = (TextView) inflate.findViewById(R.id.tv_like);
		
		ImageView headView = (ImageView) inflate.findViewById(R.id.workchat_iv_head);
		ImageView friendheadView = (ImageView) inflate.findViewById(R.id.workchat_iv_friendhead);
		ImageView superheadView = (ImageView) inflate.findViewById(R.id.workchat_iv_superhead);
		ImageView locationIconView = (ImageView) inflate.findViewById(R.id.wc_iv_location);
		RelativeLayout signCardView = (RelativeLayout) inflate.findViewById(R.id.workchat_rlyt_friend_signcard);
		RelativeLayout superLayout = (RelativeLayout) inflate.findViewById(R.id.workchat_rl_super);
		
		View artboardView = inflate.findViewById(R.id.margintopView);
		View artboardView2 = inflate.findViewById(R.id.marginbottomView);
		Button btnCheck =  (Button) inflate.findViewById(R.id.btn_jiancha);
		
		LinearLayout rootView = (LinearLayout) inflate.findViewById(R.id.llyt_yuban_background);
		int hPadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (rootView != null) {
			// Rows sent by the current account, or flagged with isSend 1, use the outgoing
			// background with right padding. All other rows use the incoming background with left
			// padding.
			if (senderCode == callback.getAppCore().getAccountCode() || isSend == 1) {
				rootView.setBackgroundResource(R.drawable.chatto_bg);
				rootView.setPadding(0, 0, hPadding, 0);
			} else {
				rootView.setBackgroundResource(R.drawable.yuban_back);
				rootView.setPadding(hPadding, 0, 0, 0);
			}
		}
		
		long mid2 = System.currentTimeMillis();
        String s3 = "getContentView, start time2:" + (mid2 - mid1);
		if (btnCheck != null) {
			// The button is shown in three cases. Group-related faces need isFrom 0 and a non-zero
			// version code. Praise faces need a link that is not the current account. Face 1 needs
			// a received row (isSend 0, isFrom 0) linked to the current account with an answer
			// other than 0. Each shown case binds the button state and attaches a new
			// SignCardClickListener2; anything else hides the button.
			if (FishWorkUtil.isGroupRelated(faceId) && isFrom == 0 && callback.getAppCore().getVersionCode() != 0) {
				btnCheck.setVisibility(View.VISIBLE);
				bindButton(context, params, answer, btnCheck, faceId, linkCode, position);
				btnCheck.setOnClickListener(new SignCardClickListener2(this, btnCheck, context, params));
			} else if (FishWorkUtil.isPraiseAction(faceId) && linkCode != callback.getAppCore().getAccountCode()) {
				btnCheck.setVisibility(View.VISIBLE);
				bindButton(context, params, answer, btnCheck, faceId, linkCode, position);
				btnCheck.setOnClickListener(new SignCardClickListener2(this, btnCheck, context, params));
			} else if (isSend == 0 && faceId == 1 && linkCode == callback.getAppCore().getAccountCode() 
					&& answer != 0 && isFrom == 0) {
				btnCheck.setVisibility(View.VISIBLE);
				bindButton(context, params, answer, btnCheck, faceId, linkCode, position);
				btnCheck.setOnClickListener(new SignCardClickListener2(this, btnCheck, context, params));
			} else {
				btnCheck.setVisibility(View.GONE);
			}
		}
		long mid3 = System.currentTimeMillis();
        String s4 = "getContentView, start time3:" + (mid3 - mid2);
		
		if (signCardView != null) {
			// A linkCode of 0 means the card has no linked friend, so the friend block is hidden.
			if (linkCode == 0) {
				signCardView.setVisibility(View.GONE);
			} else {
				signCardView.setVisibility(View.VISIBLE);
				if (friendheadView != null) {
					if (headLoader == null) {
						headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					// A head the loader cannot supply falls back to the cached default drawable.
					Bitmap bitmap = headLoader.getBitmap(linkCode);
					if (bitmap == null) {
						friendheadView.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						friendheadView.setImageBitmap(bitmap);
					}
				}
				
				String linkName = params.getString("linkName");
				if (friendnameView != null && linkName != null && !linkName.equals("")) {
					friendnameView.setText(linkName);
					refreshLinkName(context, params, linkName);
				}
			}
		}
		
		// targetFish 1 overrides the per-face tint. Blank or whitespace-only content clears the
		// background, and any other content gets the light gray drawable.
		if (targetFish == 1) {
			if (content == null || content.trim().equals("")) {
				signCardView.setBackgroundDrawable(null);
			} else {
				signCardView.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
			}
		} else if (signCardView != null) {
			// The card is tinted only when content is non-blank. Faces 5 and 31 to 33 are blue; 16
			// to 19, 25 to 27, 29, 30 and 58 are red; 20 to 24 are army gray; every other face is
			// green.
			switch (faceId) {
			case 5:
			case 31:
			case 32:
			case 33:
				if (content == null || content.trim().length() == 0) {
					signCardView.setBackgroundDrawable(null);
				} else {
					signCardView.setBackgroundResource(R.drawable.yuban_light_blue);
				}
				break;
			case 16:
			case 17:
			case 18:
			case 19:
			case 25:
			case 26:
			case 27:
			case 29:
			case 30:
			case 58:
				if (content == null || content.trim().length() == 0) {
					signCardView.setBackgroundDrawable(null);
				} else {
					signCardView.setBackgroundResource(R.drawable.yuban_light_red);
				}
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				if (content == null || content.trim().length() == 0) {
					signCardView.setBackgroundDrawable(null);
				} else {
					signCardView.setBackgroundResource(R.drawable.yuban_army_light_gray);
				}
				
				break;
			default:
				if (content == null || content.trim().length() == 0) {
					signCardView.setBackgroundDrawable(null);
				} else {
					signCardView.setBackgroundResource(R.drawable.yuban_light_green);
				}
				
				break;
			}
		}
		long mid4 = System.currentTimeMillis();
        String s5 = "getContentView, start time4:" + (mid4 - mid3);
		
		//将超级带过来
		if (superLayout != null) {
			// When a super player is present, non-blank content recolours the card and, for
			// targetFish other than 1, tints the super block green. The card colour is set only if
			// a link exists. Blank content clears the super block's background.
			if (superCode != 0) {
				if (targetFish == 1) {
					if (content != null && !content.trim().equals("")) {
						signCardView.setBackgroundColor(-2631721);
					} else {
						superLayout.setBackgroundDrawable(null);
					}
				} else {
					if (content != null && !content.trim().equals("")) {
						if (linkCode != 0) {
							signCardView.setBackgroundColor(-6888761);
						}
						
						superLayout.setBackgroundResource(R.drawable.yuban_light_green);
					} else {
						superLayout.setBackgroundDrawable(null);
					}
				}
				superLayout.setVisibility(View.VISIBLE);
				String str = params.getString("superName");
				if (superNameView != null) {
					if (str == null || str.trim().length() == 0) {
						// With no superName in params, PlayerNameTask fetches the name later and
						// writes either the nickname or the numeric code into superNameView.
						new PlayerNameTask(this, superNameView, superCode).execute();
					} else {
						superNameView.setText(str);
					}
				}
				
				if (superheadView != null) {
					if (headLoader == null) {
						headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					Bitmap bitmap = headLoader.getBitmap(superCode);
					if (bitmap == null) {
						superheadView.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						superheadView.setImageBitmap(bitmap);
					}
				}
			} else {
				superLayout.setVisibility(View.GONE);
			}
		}
		
		if (divView != null) {
			// The divider shows only when both the super and link codes are set and the link
			// differs from the sender. For example, super 7, link 9 and sender 3 shows it.
			if (superCode == 0 || linkCode == 0 || linkCode == senderCode) {
				divView.setVisibility(View.GONE);
			} else {
				divView.setVisibility(View.VISIBLE);
			}
		}
		
		if (artboardView != null && artboardView2 != null) {
			// Margins show when there is text or the face is a sign face. They also show when
			// neither a link nor a super block is present. A card with only those blocks and no
			// text hides them.
			if ((content != null && !content.trim().equals("")) || isSignFace(faceId)) {
				artboardView.setVisibility(View.VISIBLE);
				artboardView2.setVisibility(View.VISIBLE);
			} else {
				if (linkCode == 0 && superCode == 0) {
					artboardView.setVisibility(View.VISIBLE);
					artboardView2.setVisibility(View.VISIBLE);
				} else {
					artboardView.setVisibility(View.GONE);
					artboardView2.setVisibility(View.GONE);
				}
			}
		}
		
		if (doSthView != null) doSthView.setText(FishWorkUtil.getFishName(faceId));
		long mid5 = System.currentTimeMillis();
        String s6 = "getContentView, start time5:" + (mid5 - mid4);
		
		setTextOrSkip(fishView, FishWorkUtil.getFishActionName(faceId));
		long mid6 = System.currentTimeMillis();
        String s7 = "getContentView, start time6:" + (mid6 - mid5);
		setTextColorFromHex(fishView, "#ff5974");
		
		boolean isArmy = false;
		switch (faceId) {
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
			isArmy = true;
			break;
		}
		
		// Army faces 20 to 24 sit on the army gray tint, so their action text and friend name are
		// drawn white instead of dark gray.
		if (isArmy) {
			setTextColorFromHex(doSthView, "#ffffff");
			setTextColorFromHex(friendnameView, "#ffffff");
		} else {
			setTextColorFromHex(doSthView, "#3e3e3e");
			setTextColorFromHex(friendnameView, "#3e3e3e");
		}
		
		loadImageFromAsset(context, headView, FishWorkUtil.getFaceImagePath(faceId));
		
		long mid7 = System.currentTimeMillis();
        String s8 = "getContentView, start time7:" + (mid7 - mid6);
		
		// Opening a head is bound for both the friend and the super head, including when the block
		// is hidden because its code is 0.
		bindOpenOnClick(context, friendheadView, linkCode);
		bindOpenOnClick(context, superheadView, superCode);
		
		float ScaleDencity = context.getResources().getDimension(R.dimen.wc_content_text_size);

		float LocationScaleDencity = context.getResources().getDimension(R.dimen.wc_location_text_size);
		
		// Faces 5 and 30 to 33 replace the message content with the fixed text from
		// getSpecialFishName. It is sized by the content dimension and the SpannableCache scale,
		// which is looked up by the host activity's hash.
		boolean isSpecial = false;
		switch (faceId) {
		case 5:
		case 30:
		case 31:
		case 32:
		case 33:
			isSpecial = true;
			break;
		}
		
		if (isSpecial) {
			String str = FishWorkUtil.getSpecialFishName(faceId);
			
			SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
			Float tempScale = SpannableCache.getScale();
			ExpressionSpanHelper.setTextSizeScaled(contentView, str, ScaleDencity, tempScale);
		} else {
			// Other faces render the content with expression spans at 0.96 of the content text
			// size. The view is hidden when content is null or empty.
			ExpressionSpanHelper.setExpressionText(contentView, content, 0.8F, 0.96F * ScaleDencity, true);
			if (content !=null && content.length() > 0) {
				contentView.setVisibility(View.VISIBLE);
			} else {
				contentView.setVisibility(View.GONE);
			}
		}
		
		long mid8 = System.currentTimeMillis();
        String s9 = "getContentView, start time8:" + (mid8 - mid7);
		if (locationView != null && locationIconView !=null) {
			if (location == null || location.equals("")) {
				locationView.setVisibility(View.GONE);
				locationIconView.setVisibility(View.GONE);
			} else {
				int locationLength = location.length();//地点长度
				int contentLenght;//内容长度
				if (content == null) {
					contentLenght = 0;
				} else {
					contentLenght = content.length();
				}
				// A location longer than 15 characters is split onto two lines when the content is
				// shorter than it. For example, a 20-character location with 10-character content
				// becomes 15 characters, a newline, then 5.
				if (locationLength > 15 && contentLenght < locationLength) {//截取地点，显示在两行
					StringBuffer sb = new StringBuffer(location);
					sb.insert(15,"\n");
					location = sb.toString();
				}
				
				SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
				Float tempScale = SpannableCache.getScale();
				ExpressionSpanHelper.setTextSizeScaled(locationView, location, LocationScaleDencity, tempScale);
				locationView.setVisibility(View.VISIBLE);
				locationIconView.setVisibility(View.VISIBLE);
			}
		}
		
		long mid9 = System.currentTimeMillis();
        String s10 = "getContentView, start time9:" + (mid9 - mid8);
		// The like count shows only for praise faces with a positive rank, as a space followed by
		// the number.
		if (FishWorkUtil.isPraiseAction(faceId) && rank > 0) {
			likeView.setText(" " + rank);
			likeView.setVisibility(View.VISIBLE);
		} else {
			likeView.setVisibility(View.GONE);
		}
		
		return inflate;
	}
	
	@Override
	public final void refresh() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		if (headLoader != null) headLoader.release();
	}
	
	@Override
	public final boolean onItemClick(Context context, View convertView, int position, AbstractEasyMap itemData, ViewGroup parent) {
		return false;
	}
}
