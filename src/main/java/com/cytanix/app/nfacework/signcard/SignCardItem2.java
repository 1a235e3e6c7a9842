/*
 * Builds the view for one sign-card chat row from a string map. targetFish and faceId choose one
 * of five layouts, and then one shared body fills whichever widgets that layout contains:
 * backgrounds, text colours, the friend and super-player blocks, location and the like count. Head
 * images come from a lazily created BitmapLoader that refresh releases. Super-player names missing
 * from the row are filled in later by PlayerNameTask2. The like button is wired to
 * LikeClickListener; its click and FaceMessageTask's result rewrite the stored answer and rank
 * that the next createView reads back.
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
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

/**
 * 签到卡片列表项
 */
public final class SignCardItem2 extends FaceChatItemBase {
	
	/**
	 * Only dismissed in refresh, and only while it is showing.
	 */
	private JDGuider asyncLoader;
	/**
	 * Created on the first head image that needs it and shared by the friend and super heads.
	 * refresh releases it.
	 */
	private BitmapLoader	headLoader;
	private final String tag = "SignCardLayout";
	private int state = 0;
	
	public SignCardItem2(ChatListHost callback, ChatItemHost subCallback) {
		super(callback, subCallback);
	}
	
	/**
	 * Sets background, text and enabled state in one call. LikeClickListener also uses it to grey
	 * out the button on tap.
	 */
	static void setButtonState(Button button, int resId, String text, boolean enabled) {
		button.setBackgroundResource(resId);
		button.setText(text);
		button.setEnabled(enabled);
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap chatinfo) {

		String location = chatinfo.getString("location");
		String content = chatinfo.getString("content");
		String typeString = "getContentView, content type:" + chatinfo.getString("content_type") + ", type:" + chatinfo.getString("type") + ", content:" + content;
		// These fields are parsed without a fallback, so a missing or non-numeric value throws
		// NumberFormatException and no view is built.
		int faceId = Integer.parseInt(chatinfo.getString("faceid"));

		int answer = Integer.parseInt(chatinfo.getString("answer"));
		int targetFish = Integer.parseInt(chatinfo.getString("targetFish"));
		long friendCode = Long.parseLong(chatinfo.getString("linkcode"));
		long senderCode = Long.parseLong(chatinfo.getString("senderCode"));
		long superCode = Long.parseLong(chatinfo.getString("supercode"));
		int sendType = Integer.parseInt(chatinfo.getString("isSend"));// 0
																		// 来信息，1发信息
		Integer.parseInt(chatinfo.getString("isFrom"));

		long start1 = System.currentTimeMillis();
		String debugTime1 = "getContentView, start time1:" + start1;

		View chatView;
		// A row with targetFish 1 always uses the no-fish layout, whatever its faceId.
		if (targetFish == 1) {
			chatView = View.inflate(context, R.layout.yuban_nofish, null);
		} else {
			// Groups faceIds by layout. Any id not listed, such as 4, falls to default and gets
			// the same sign-card layout as the first group.
			switch (faceId) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 31:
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
			case 55:
			case 56:
			case 57:
				chatView = View.inflate(context, R.layout.yuban_signcard, null);
				break;
			case 5:
			case 32:
			case 33:
				chatView = View.inflate(context, R.layout.yuban_jinlongyu, null);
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
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 58:
				chatView = View.inflate(context, R.layout.yuban_fuli, null);
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
			case 28:
				chatView = View.inflate(context, R.layout.yuban_daka_chengfa, null);
				break;
			default:
				chatView = View.inflate(context, R.layout.yuban_signcard, null);
				break;
			}
		}
		long start1_2 = System.currentTimeMillis();
		String debugTime1_2 = "getContentView, start time1_2:" + (start1_2 - start1);

		// The five layouts do not all contain every id, so some lookups return null; the null
		// checks further down cover that case.
		TextView doSomething = (TextView) chatView.findViewById(R.id.workchat_tv_content);
		TextView fishType = (TextView) chatView.findViewById(R.id.workchat_tv_fishtype);
		TextView textViewLocation = (TextView) chatView.findViewById(R.id.wc_tv_location);
		TextView friendName = (TextView) chatView.findViewById(R.id.workchat_tv_friendname);
		TextView dosomething = (TextView) chatView.findViewById(R.id.workchat_tv_frineddosomething);
		TextView superName = (TextView) chatView.findViewById(R.id.workchat_tv_supername);
		TextView tvDiv = (TextView) chatView.findViewById(R.id.workchat_tv_div);
		ImageView contentImageView = (ImageView) chatView.findViewById(R.id.workchat_iv_head);
		ImageView friendHead = (ImageView) chatView.findViewById(R.id.workchat_iv_friendhead);
		ImageView superHead = (ImageView) chatView.findViewById(R.id.workchat_iv_superhead);
		ImageView imageViewLocation = (ImageView) chatView.findViewById(R.id.wc_iv_location);
		RelativeLayout friendLayout = (RelativeLayout) chatView.findViewById(R.id.workchat_rlyt_friend_signcard);
		RelativeLayout superLayout = (RelativeLayout) chatView.findViewById(R.id.workchat_rl_super);
		View top = chatView.findViewById(R.id.margintopView);
		View bottom = chatView.findViewById(R.id.marginbottomView);
		Button butto = (Button) chatView.findViewById(R.id.btn_jiancha);

		LinearLayout llytBack = (LinearLayout) chatView.findViewById(R.id.llyt_yuban_background);
		int leftPadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (llytBack != null) {
			// A row counts as outgoing when the sender is the current user or isSend is 1.
			// Outgoing rows get the outgoing bubble with right padding, and incoming rows get left
			// padding.
			if (senderCode == this.callback.getAppCore().getMyCode() || sendType == 1) {
				llytBack.setBackgroundResource(R.drawable.chatto_bg);
				llytBack.setPadding(0, 0, leftPadding, 0);
			} else {
				llytBack.setBackgroundResource(R.drawable.yuban_back);
				llytBack.setPadding(leftPadding, 0, 0, 0);
			}

		}

		long start2 = System.currentTimeMillis();
		String debugTime2 = "getContentView, start time2:" + (start2 - start1_2);

		// The button is hidden first and shown again only by the like-button block near the end,
		// for praise actions.
		if (butto != null)
			butto.setVisibility(View.GONE);

		long start3 = System.currentTimeMillis();
		String debugTime3 = "getContentView, start time3:" + (start3 - start2);

		if (friendLayout != null) {
			// A friendCode of 0 means the row has no friend, so the whole friend block is hidden.
			if (friendCode == 0) {
				friendLayout.setVisibility(View.GONE);
			} else {
				friendLayout.setVisibility(View.VISIBLE);
				if (friendHead != null) {
					if (headLoader == null) headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					// Falls back to the cached default head drawable when no bitmap is available
					// for the code.
					Bitmap bitmap = headLoader.getBitmap(friendCode);
					if (bitmap == null) {
						friendHead.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						friendHead.setImageBitmap(bitmap);
					}
				}
				String linkName = chatinfo.getString("linkName");
				if (friendName != null && linkName != null && !linkName.equals("")) {
					// The friend name is drawn at 96% of the content text size.
					float sizeing = context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f;
					ExpressionSpanHelper.setExpressionText(friendName, linkName, 0.6f, sizeing, true);
					refreshLinkName(context, chatinfo, linkName);
				}

			}
		}

		// Background tints follow the same faceId groups as the layouts, but they are cleared
		// whenever the content is empty or whitespace, because the checks trim it.
		if (targetFish == 1) {
			if (content != null && !content.trim().equals(""))
				friendLayout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
			else
				friendLayout.setBackgroundDrawable(null);
		} else {
			if (friendLayout != null) {
				switch (faceId) {
				case 5:
				case 32:
				case 33:
					if (content != null && content.trim().length() != 0) {
						friendLayout.setBackgroundResource(R.drawable.yuban_light_blue);
					} else {
						friendLayout.setBackgroundDrawable(null);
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
					if (content != null && content.trim().length() != 0) {
						friendLayout.setBackgroundResource(R.drawable.yuban_light_red);
					} else {
						friendLayout.setBackgroundDrawable(null);
					}
					break;
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
					if (content != null && content.trim().length() != 0) {
						friendLayout.setBackgroundResource(R.drawable.yuban_army_light_gray);
					} else {
						friendLayout.setBackgroundDrawable(null);
					}
					break;
				default:
					if (content != null && content.trim().length() != 0)
						friendLayout.setBackgroundResource(R.drawable.yuban_light_green);
					else
						friendLayout.setBackgroundDrawable(null);
					break;
				}
			}

		}
		long start4 = System.currentTimeMillis();
		String debugTime4 = "getContentView, start time4:" + (start4 - start3);
		if (superLayout != null) {
			// A super player is shown only for a nonzero superCode. When content is present, the
			// super block takes the tinted drawable and the friend block gets a flat colour
			// instead: grey for no-fish rows, green otherwise.
			if (superCode != 0) {
				if (targetFish == 1) {
					if (content != null && content.trim().length() != 0) {
						friendLayout.setBackgroundColor(0xffd7d7d7);
						superLayout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
					} else {
						superLayout.setBackgroundDrawable(null);
					}
				} else {
					if (content != null && content.trim().length() != 0) {
						if (friendCode != 0)
							friendLayout.setBackgroundColor(0xff96e2c7);
						superLayout.setBackgroundResource(R.drawable.yuban_light_green);
					} else {
						superLayout.setBackgroundDrawable(null);
					}
				}
				superLayout.setVisibility(View.VISIBLE);

				// 超人名字设置
				String super_name = chatinfo.getString("superName");
				if (superName != null) {
					// With no stored super name, the view is filled when the asynchronous lookup
					// finishes, showing either the nickname or the code.
					if (super_name == null || super_name.trim().length() == 0) {
						new PlayerNameTask2(this, context, superName, superCode).execute();
					} else {
						superName.setText(super_name);
					}
				}

				if (superHead != null) {
					if (headLoader == null) headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					Bitmap bitmap = headLoader.getBitmap(superCode);
					if (bitmap == null) {
						superHead.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						superHead.setImageBitmap(bitmap);
					}
				}
			} else {
				superLayout.setVisibility(View.GONE);
			}
		}
		if (tvDiv != null) {
			// The divider appears only when both a super player and a friend are present and the
			// friend is not the sender.
			if (superCode != 0 && friendCode != 0 && (friendCode != senderCode)) {
				tvDiv.setVisibility(View.VISIBLE);
			} else {
				tvDiv.setVisibility(View.GONE);
			}
		}
		/*
		 * 顶部和底部空隙的显示：内容不为空时显示；内容为空且 faceId 为 50~54 时显示；
		 * 其余情况下好友和超人 code 都为 0 时显示，否则隐藏
		 */
		if (top != null && bottom != null) {
			if (content == null || content.trim().equals("")) {
				boolean isnofish = (faceId == 50 || faceId == 51
						|| faceId == 52 || faceId == 53 || faceId == 54);
				if (!isnofish) {
					if (friendCode != 0 || superCode != 0) {
						top.setVisibility(View.GONE);
						bottom.setVisibility(View.GONE);
					} else {
						top.setVisibility(View.VISIBLE);
						bottom.setVisibility(View.VISIBLE);
					}
				} else {
					top.setVisibility(View.VISIBLE);
					bottom.setVisibility(View.VISIBLE);
				}
			} else {
				top.setVisibility(View.VISIBLE);
				bottom.setVisibility(View.VISIBLE);
			}
		}
		if (dosomething != null) {
			String fishName = FishWorkUtil.getFishName(faceId);
			dosomething.setText(fishName);
		}
		long start5 = System.currentTimeMillis();
		String debugTime5 = "getContentView, start time5:" + (start5 - start4);
		setTextOrSkip(fishType, FishWorkUtil.getFishActionName(faceId));
		long start6 = System.currentTimeMillis();
		String debugTime6 = "getContentView, start time6:" + (start6 - start5);
		// Picks the action-label colour. No-fish rows are grey whatever their faceId. For example,
		// faceId 21 gives #474747, and isArmy below then turns the action and friend-name text
		// white.
		String color = "#5ed3a9";
		if (targetFish == 1) {
			color = "#bfbfbf";
		} else {
			switch (faceId) {
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				color = "#474747";
				break;
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 58:
			case 16:
			case 17:
			case 18:
			case 19:
			case 25:
			case 26:
			case 27:
				color = "#ff5974";
				break;
			case 5:
			case 32:
			case 33:
				color = "#14b9d6";
				break;
			default:
				color = "#5ed3a9";
				break;
			}
		}
		setTextColorFromHex(fishType, color);
		boolean isArmy = (faceId == 20 || faceId == 21
				|| faceId == 22 || faceId == 23 || faceId == 24);
		if (isArmy) {
			setTextColorFromHex(dosomething, "#ffffff");
			setTextColorFromHex(friendName, "#ffffff");
		} else {
			setTextColorFromHex(dosomething, "#3e3e3e");
			setTextColorFromHex(friendName, "#3e3e3e");
		}
		String faceimagepath = FishWorkUtil.getFaceImagePath(faceId);
		loadImageFromAsset(context, contentImageView, faceimagepath);
		long start7 = System.currentTimeMillis();
		String debugTime7 = "getContentView, start time7:" + (start7 - start6);

		bindOpenOnClick(context, friendHead, friendCode);
		bindOpenOnClick(context, superHead, superCode);
		float contentsizeing = context.getResources().getDimension(R.dimen.wc_content_text_size);
		float locationsizeing = context.getResources().getDimension(R.dimen.wc_location_text_size);
		/* 内容显示 */
		boolean isgold = (faceId == 5 || faceId == 32
				|| faceId == 33);
		// For faceIds 5, 32 and 33 the row's content is not shown. The special fish name is drawn
		// instead, scaled by the SpannableCache scale.
		if (isgold) {
			String string = FishWorkUtil.getSpecialFishName(faceId);
			SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
			ExpressionSpanHelper.setTextSizeScaled(doSomething, string, contentsizeing, SpannableCache.getScale());
		} else {
			ExpressionSpanHelper.setExpressionText(doSomething, content, 0.8f, contentsizeing * 0.96f, true);
			// This check uses length, not trim, so whitespace-only content keeps this view visible
			// even though the backgrounds and gaps above treat it as empty.
			if (content != null && content.length() > 0) doSomething.setVisibility(View.VISIBLE);
			else
				doSomething.setVisibility(View.GONE);
		}
		long start8 = System.currentTimeMillis();
		String debugTime8 = "getContentView, start time8:" + (start8 - start7);
		if (textViewLocation != null && imageViewLocation != null) {
			// The literal text null, after trimming, is treated the same as a missing location.
			if (location == null || location.equals("") || location.trim().equals("null")) {
				textViewLocation.setVisibility(View.GONE);
				imageViewLocation.setVisibility(View.GONE);
			} else {
				/* 长地址显示两行效果优化 */
				int leng = location.length();
				int con_leng = content == null ? 0 : content.length();
				// A long location is split onto two lines when the content is shorter than it. For
				// example, a 20-character location with 5-character content becomes its first 15
				// characters, a newline, and the last 5. Index 15 is always in range because the
				// length exceeds 15.
				if (leng > 15 && con_leng < leng) {
					StringBuffer sb = new StringBuffer(location);
					sb.insert(15, "\n");
					location = sb.toString();
				}
				// 地址显示
				SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
				ExpressionSpanHelper.setTextSizeScaled(textViewLocation, location, locationsizeing, SpannableCache.getScale());
				textViewLocation.setVisibility(View.VISIBLE);
				imageViewLocation.setVisibility(View.VISIBLE);
			}

		}
		String debugTime9 = "getContentView, start time9:" + (System.currentTimeMillis() - start8);
		
		LinearLayout from = (LinearLayout) chatView.findViewById(R.id.lly_from);
		if (from != null) {
			from.setVisibility(View.VISIBLE);
		}
		TextView upperclass = (TextView) chatView.findViewById(R.id.tv_up_class);
		if (upperclass != null) {
			upperclass.setText(chatinfo.getString("fromRoom"));
		}
		// Parsed without a fallback. Only praise actions with a positive rank show it, with a
		// leading space, so rank 3 shows as " 3".
		int rank = Integer.parseInt(chatinfo.getString("rank"));
		TextView rankTextView = (TextView) chatView.findViewById(R.id.tv_like);
		if (rankTextView != null) {
			if (FishWorkUtil.isPraiseAction(faceId) && rank > 0) {
				rankTextView.setText(" " + rank);
				rankTextView.setVisibility(View.VISIBLE);
			} else {
				rankTextView.setVisibility(View.GONE);
			}
		}
		Button checkBtn = butto;
		if (checkBtn != null) {
			// The like button appears only for praise actions whose friend is not the current
			// user. For faceId 15 on a row whose isSend is nonzero, it stays hidden but is still
			// given a state and a listener.
			if (FishWorkUtil.isPraiseAction(faceId) && friendCode != callback.getAppCore().getMyCode()) {
				if (faceId == 15 && sendType != 0) {
					checkBtn.setVisibility(View.GONE);
					
				} else {
					checkBtn.setVisibility(View.VISIBLE);
				}
				if (checkBtn != null && FishWorkUtil.isPraiseAction(faceId)) {
					// Answers 0, 5 and 10 draw a disabled grey button. Any other value, including
					// the -1 that FaceMessageTask writes on failure, draws an enabled green one.
					switch (answer) {
					case 0:
					case 5:
					case 10:
						setButtonState(checkBtn, R.drawable.yuban_light_gray, "赞", false);
						break;
					default:
						setButtonState(checkBtn, R.drawable.yuban_btn_green, "赞", true);
						break;
					}
				}

				// The listener keeps the whole row map and reads its fields again when tapped.
				checkBtn.setOnClickListener(new LikeClickListener(this, checkBtn, context, chatinfo));
			} else {
				checkBtn.setVisibility(View.GONE);
			}
		}
		return chatView;
	}

	@Override
	public void refresh() {
		// Dismisses the guider only when one exists and is showing, then releases the head-image
		// loader.
		if (asyncLoader != null && asyncLoader.isShowing()) {
			asyncLoader.dismiss();
		}
		if (headLoader != null) headLoader.release();
	}

	@Override
	public boolean onItemClick(Context context, View convertView, int position, AbstractEasyMap itemData, ViewGroup parent) {
		// Returns false, so this item does not consume the click.
		return false;
	}
}
