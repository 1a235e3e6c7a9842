/*
 * Builds the chat-list view for a sign card from its AbstractEasyMap fields. createView inflates a
 * fresh layout and picks the bubble side. It decides whether the action button is shown, lets
 * bindButton style it from the stored answer and attaches a SignCardClickListener4. It then fills
 * the linked-user row, the super-group row, the content and the location. styleButton and
 * isRewardFace are shared with the click listeners so the button can be restyled after a tap. The
 * image loader and a one-time guide popup persist across createView calls and are released in
 * refresh.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.content.res.Resources;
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

public final class SignCardLayout extends FaceChatItemBase {

	private final String logTag = "SignCardLayout";
	
	/**
	 * Created lazily on first need in createView and shared by all rows built by this instance;
	 * refresh releases it.
	 */
	private BitmapLoader imageLoader;
	
	/**
	 * Stays 0 until the guide popup has been shown, either by this instance or as recorded under
	 * settings key 57; once it is 1, bindButton only re-anchors an existing popup.
	 */
	private int popupShownFlag = 0;
	
	/**
	 * Null until a popup is shown successfully; it is reset to null when show() fails so a later
	 * row can try again.
	 */
	private JDGuider actionPopup;
	
	@Override
	public boolean onItemClick(Context ctx, View v, int pos, AbstractEasyMap m, ViewGroup parent) {
		return false;
	}
	
	public SignCardLayout(ChatListHost chatHost, ChatItemHost host) {
		super(chatHost, host);
	}

	/**
	 * Styles the button from the stored answer within three face groups; 5 is the value the click
	 * listeners store before sending, so it always yields a disabled button.
	 */
	private void bindButton(Context ctx, AbstractEasyMap map, int answer, Button button, int faceId, long fishcode, int pos) {
		if (button == null) {
			return;
		}
		
		// Reward faces with answer 0, 5 or 10 are greyed and disabled; any other answer, for
		// example 3, gives an enabled red button.
		if (isRewardFace(faceId)) {
			switch (answer) {
			case 0:
			case 5:
			case 10:
				styleButton(button, R.drawable.yuban_light_gray, "领", false);
				break;
			default:
				styleButton(button, R.drawable.yuban_btn_red, "领", true);
				break;
			}
		} else if (faceId == 1 && fishcode == callback.getAppCore().getUserCode()) {// 如果是谅解鱼，显示为谅解图标
			// In the faceId 1 branch, answer 0 hides the button, answer 5 greys it out, and any
			// other answer shows an enabled green one.
			switch (answer) {
			case 0:
				button.setVisibility(View.GONE);
				break;
			case 5:
				styleButton(button, R.drawable.yuban_light_gray, "谅", false);
				button.setVisibility(View.VISIBLE);
				break;
			default:
				styleButton(button, R.drawable.yuban_btn_green, "谅", true);
				button.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			// For other faces, answers 0, 1, 2, 5 and 10 each get a fixed disabled look; only the
			// default case can enable the button.
			switch (answer) {
			case 0:
				styleButton(button, R.drawable.ic_fw_dialog_correct, "", false);
				break;
			case 1:
				styleButton(button, R.drawable.ic_fw_dialog_error, "", false);
				break;
			case 2:
				styleButton(button, R.drawable.yuban_fuli_btn_grey, "监", false);
				break;
			case 5:
			case 10:
				styleButton(button, R.drawable.yuban_light_gray, "监", false);
				break;
			default:
				// The button is enabled only when neither the sender nor the linked user is the
				// current user; for example, the user's own card hides it.
				if (Long.parseLong(map.getString("senderCode")) != callback.getAppCore().getUserCode() && fishcode != callback.getAppCore().getUserCode()) {
					button.setVisibility(View.VISIBLE);
					styleButton(button, R.drawable.yuban_btn_green, "监", true);
					
					String string = "show, " + button.toString() + ", pos:" + pos;
					// The guide popup is attempted only while the flag is 0 and the face is
					// group-related; otherwise an existing popup just follows the latest bound
					// button.
					if (popupShownFlag==0 && FishWorkUtil.isGroupRelated(faceId)) {
						if (actionPopup == null || !actionPopup.isShowing()) {
							// The stored value is re-read on each attempt, so a popup already
							// shown in an earlier session stops any new one.
							popupShownFlag = SettingsStore.getLastTime(ctx, 57L);							
							// A popup object that exists but is not showing is not replaced here.
							if (popupShownFlag==0 && actionPopup==null) {
								actionPopup = new JDGuider(ctx, chatLayout, callback);
								if (actionPopup.show(callback.getContentView(), button, pos)) {
									// Persisting 1 under key 57 makes later instances read a
									// non-zero flag and skip the popup.
									SettingsStore.saveLastTime(ctx, 57, 1);
									popupShownFlag = 1;
								} else {
									actionPopup = null;
								}
							}
						}
					} else {
						if (actionPopup != null) {
							actionPopup.updateAnchor(pos, button);
						}
					}
				}else {
					button.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
	
	/**
	 * A disabled button ignores taps, which is how cards that were already answered stay locked.
	 */
	static void styleButton(Button button, int resId, String text, boolean enabled) {
		button.setBackgroundResource(resId);
		button.setText(text);
		button.setEnabled(enabled);
	}
	
	/**
	 * True only for faces 50 through 54 inclusive.
	 */
	static boolean isRewardFace(int faceId) {
		switch (faceId) {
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
	public View createView(Context ctx, int pos, AbstractEasyMap map) {
		String location = map.getString("location");
		String content = map.getString("content");
		String s = "getContentView, content type:" + map.getString("content_type") + ", type:" + map.getString("type") + ", content:" + content;
		int faceId = Integer.parseInt(map.getString("faceid"));

		int answer = Integer.parseInt(map.getString("answer"));
		int targetFish = Integer.parseInt(map.getString("targetFish"));
		long fishcode = Long.parseLong(map.getString("linkcode"));
		long sendCode = Long.parseLong(map.getString("senderCode"));
		long superCode = Long.parseLong(map.getString("supercode"));
		int isSend = Integer.parseInt(map.getString("isSend"));
		int isFrom = Integer.parseInt(map.getString("isFrom"));
		
		long t1 = System.currentTimeMillis();
		String string3 = "getContentView, start time1:" + t1;
		// A new view is inflated on every call, so each row gets its own button and listener.
		View signCardLayout = View.inflate(ctx, R.layout.yuban_daka_chengfa, null);
		
		long t1_2 = System.currentTimeMillis();
		String string3_2 = "getContentView, start time1_2:" + (t1_2 - t1);

		TextView contentText = (TextView) signCardLayout.findViewById(R.id.workchat_tv_content);// 内容
		TextView nfishNameText = (TextView) signCardLayout.findViewById(R.id.workchat_tv_fishtype);// 鱼名
		TextView locationText = (TextView) signCardLayout.findViewById(R.id.wc_tv_location);// 地点
		TextView ufishNameText = (TextView) signCardLayout.findViewById(R.id.workchat_tv_friendname);// 用户鱼名
		TextView userAction = (TextView) signCardLayout.findViewById(R.id.workchat_tv_frineddosomething);// 用户行为
		TextView superNameText = (TextView) signCardLayout.findViewById(R.id.workchat_tv_supername);// 超级群名称
		TextView textChuanyueView = (TextView) signCardLayout.findViewById(R.id.workchat_tv_div);
		ImageView imgUserHead = (ImageView) signCardLayout.findViewById(R.id.workchat_iv_head);
		ImageView imgUserFish = (ImageView) signCardLayout.findViewById(R.id.workchat_iv_friendhead);
		ImageView imgSuperHead = (ImageView) signCardLayout.findViewById(R.id.workchat_iv_superhead);
		ImageView imgLocat = (ImageView) signCardLayout.findViewById(R.id.wc_iv_location);
		RelativeLayout userFishLayout = (RelativeLayout) signCardLayout.findViewById(R.id.workchat_rlyt_friend_signcard);// 用户鱼名所在的布局
		RelativeLayout superGroupLayout = (RelativeLayout) signCardLayout.findViewById(R.id.workchat_rl_super);// 超级群名称所在布局
		View topMargin = signCardLayout.findViewById(R.id.margintopView);
		View bottomMargin = signCardLayout.findViewById(R.id.marginbottomView);
		Button btnJianCha = (Button) signCardLayout.findViewById(R.id.btn_jiancha);
		LinearLayout layout = (LinearLayout) signCardLayout.findViewById(R.id.llyt_yuban_background); 
		if (layout != null) {
			int paddingLeft = ctx.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
			// Cards sent by the current user, or flagged isSend 1, use the outgoing bubble with
			// right padding; all others use the incoming bubble with left padding.
			if (sendCode == callback.getAppCore().getUserCode() || isSend == 1) {
				layout.setBackgroundResource(R.drawable.chatto_bg);
				layout.setPadding(0, 0, paddingLeft, 0);
			} else {
				layout.setBackgroundResource(R.drawable.yuban_back);
				layout.setPadding(paddingLeft, 0, 0, 0);
			}
		}	

		long t2 = System.currentTimeMillis();
		String string4 = "getContentView, start time2:" + (t2 - t1_2);
		if (btnJianCha != null) {
			// The button is shown for group-related faces, and for received faceId 1 cards that
			// are linked to the current user and have a non-zero answer; isFrom must be 0 in both
			// cases.
			if (FishWorkUtil.isGroupRelated(faceId) && isFrom == 0) {
				btnJianCha.setVisibility(View.VISIBLE);
			    bindButton(ctx, map, answer, btnJianCha, faceId, fishcode, pos);
				btnJianCha.setOnClickListener(new SignCardClickListener4(this, btnJianCha, ctx, map));						    
			} else if (isSend == 0 && faceId == 1 && fishcode == callback.getAppCore().getUserCode() && answer != 0 && isFrom == 0) {
				btnJianCha.setVisibility(View.VISIBLE);
				bindButton(ctx, map, answer, btnJianCha, faceId, fishcode, pos);
				btnJianCha.setOnClickListener(new SignCardClickListener4(this, btnJianCha, ctx, map));
		    } else {
				btnJianCha.setVisibility(View.GONE);
			}
		}

		long t3 = System.currentTimeMillis();
		String string5 = "getContentView, start time3:" + (t3 - t2);
		if (userFishLayout != null) {
			if (fishcode == 0L) {
				userFishLayout.setVisibility(View.GONE);// 不管纠察还是谅解鱼，当没有fishcode时隐藏user鱼布局
			} else {
				userFishLayout.setVisibility(View.VISIBLE);

				if (imgUserFish != null) {
					if (imageLoader == null) {
						imageLoader = new BitmapLoader((AppCore) ctx.getApplicationContext());
					}
					// The loader returns null when it has no image for the code, and the default
					// head is shown instead.
					Bitmap userFish = imageLoader.getBitmap(fishcode);					
					if (userFish == null) {
						imgUserFish.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						imgUserFish.setImageBitmap(userFish);
					}
				}
				
				String friendName = map.getString("linkName");
				// The name is set only when linkName is non-empty; otherwise the layout's own text
				// stays.
				if (ufishNameText != null && friendName != null && !friendName.equals("")) {
					ufishNameText.setText(friendName);
					refreshLinkName(ctx, map, friendName);
				}
			}
		}

		if (userFishLayout != null) {
			// The linked-user row gets a background only when the content has non-blank text.
			if (content != null && content.trim().length() != 0) {
				userFishLayout.setBackgroundResource(R.drawable.yuban_army_light_gray);
			} else {
				userFishLayout.setBackgroundDrawable(null);
			}
		}

		long t4 = System.currentTimeMillis();
		String string6 = "getContentView, start time4:" + (t4 - t3);
		if (superGroupLayout != null) {
			if (superCode != 0) {
				// With a super group present, targetFish 1 gives grey tones and any other value
				// green; both replace the linked-user background set just above.
				if (targetFish == 1) {
					if (content != null && content.trim().length() != 0) {
						userFishLayout.setBackgroundColor(0xffd7d7d7);
						superGroupLayout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
					} else {
						superGroupLayout.setBackgroundDrawable(null);
					}
				} else {
					if (content != null && content.trim().length() != 0) {
						// The green tint is applied to the linked-user row only when there is a
						// linked user.
						if (fishcode != 0) {
							userFishLayout.setBackgroundColor(0xff96e2c7);
						}
						superGroupLayout.setBackgroundResource(R.drawable.yuban_light_green);
					} else {
						superGroupLayout.setBackgroundDrawable(null);
					}
				}
				superGroupLayout.setVisibility(View.VISIBLE);
				String superName = map.getString("superName");
				if (superNameText != null) {
					// A blank superName falls back to loading the name asynchronously from the
					// super code.
					if (superName != null && superName.trim().length() != 0) {
						superNameText.setText(superName);
					} else {
						new PlayerNameLoader(this, superNameText, superCode).execute();
					}
				}

				if (imgSuperHead != null) {
					if (imageLoader == null) {
						imageLoader = new BitmapLoader((AppCore) ctx.getApplicationContext());
					}
					Bitmap superHead = imageLoader.getBitmap(superCode);
					if (superHead == null) {
						imgSuperHead.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						imgSuperHead.setImageBitmap(superHead);
					}
				}
			} else {
				superGroupLayout.setVisibility(View.GONE);
			}
		}

		if (textChuanyueView != null) {
			// The divider shows only when both a super group and a linked user exist and the
			// linked user is not the sender.
			if (superCode == 0 || fishcode == 0 || fishcode == sendCode) {
				textChuanyueView.setVisibility(View.GONE);
			} else {
				textChuanyueView.setVisibility(View.VISIBLE);
			}
		}

		if (topMargin != null && bottomMargin != null) {
			// The margins are hidden only for blank content on a non-reward face that has a linked
			// user or a super group; for example, blank content with fishcode 0 and superCode 0
			// keeps them.
			if ((content == null || content.trim().equals("")) && !isRewardFace(faceId)) {
				if (fishcode == 0 && superCode == 0) {
					topMargin.setVisibility(View.VISIBLE);
					bottomMargin.setVisibility(View.VISIBLE);
				} else {
					topMargin.setVisibility(View.GONE);
					bottomMargin.setVisibility(View.GONE);
				}
			} else {
				topMargin.setVisibility(View.VISIBLE);
				bottomMargin.setVisibility(View.VISIBLE);
			}
		}
		if (userAction != null) {
			userAction.setText(FishWorkUtil.getFishName(faceId));
		}

		long t5 = System.currentTimeMillis();
		String string7 = "getContentView, start time5:" + (t5 - t4);
		setTextOrSkip(nfishNameText, FishWorkUtil.getFishActionName(faceId));

		long t6 = System.currentTimeMillis();
		String string8 = "getContentView, start time6:" + (t6 - t5);
		setTextColorFromHex(nfishNameText, "#474747");
		setTextColorFromHex(userAction, "#ffffff");
		setTextColorFromHex(ufishNameText, "#ffffff");

		loadImageFromAsset(ctx, imgUserHead, FishWorkUtil.getFaceImagePath(faceId));

		long t7 = System.currentTimeMillis();
		String string9 = "getContentView, start time7:" + (t7 - t6);
		bindOpenOnClick(ctx, imgUserFish, fishcode);
		bindOpenOnClick(ctx, imgSuperHead, superCode);

		Resources resources = ctx.getResources();
		float contentSize = resources.getDimension(R.dimen.wc_content_text_size);
		float locateSize = resources.getDimension(R.dimen.wc_location_text_size);
		
		ExpressionSpanHelper.setExpressionText(contentText, content, 0.8f, contentSize * 0.96f, true);
		// Visibility uses the raw length rather than the trimmed one, so content made only of
		// spaces still shows, even though the blank checks above treat it as empty.
		if (content != null && content.length() > 0) {
			contentText.setVisibility(View.VISIBLE);
		} else {
			contentText.setVisibility(View.GONE);
		}

		long t8 = System.currentTimeMillis();
		String string10 = "getContentView, start time8:" + (t8 - t7);

		if (locationText != null && imgLocat != null) {
			if (location != null && !location.equals("")) {
				int len1 = location.length();
				int len2 = content == null ? 0 : content.length();
				// A long location gets a line break after its 15th character when the content is
				// shorter; for example, a 20-character location with 10 characters of content is
				// split, but with 25 characters of content it is not.
				if (len1 > 15 && len2 < len1) {
					StringBuffer buffer = new StringBuffer(location);
					buffer.insert(15, "\n");
					location = buffer.toString();
				}
				// getInstance is called with the host activity's hash before the static getScale
				// is read, and its return value is not kept.
				SpannableCache.getInstance(callback.getHostActivity().hashCode());
				ExpressionSpanHelper.setTextSizeScaled(locationText, location, locateSize, SpannableCache.getScale());
				locationText.setVisibility(View.VISIBLE);
				imgLocat.setVisibility(View.VISIBLE);
			} else {
				locationText.setVisibility(View.GONE);
				imgLocat.setVisibility(View.GONE);
			}
		}

		String string11 = "getContentView, start time9:" + (System.currentTimeMillis() - t8);
		return signCardLayout;
	}
	
	@Override
	public void refresh() {
		if ((actionPopup != null) && actionPopup.isShowing()) {
			actionPopup.dismiss();
		}
		if (imageLoader != null) {
			imageLoader.release();
		}		
	}
}
