/*
 * Builds the chat-list view for a sign-card message. createView reads string fields from the
 * params map and parses the numeric ones. It inflates a new layout and shows, hides and colors
 * each block from those values: linkcode drives the friend block, supercode the super block, and
 * faceid, isFrom, isSend and answer the action button, whose look bindActionButton sets. The
 * bitmap loader and the guide popup are created when first needed and kept in fields across calls;
 * refresh closes the popup and releases the loader. styleButton and isSignFace are also called by
 * the send listener and the send task.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class SignCardChatItem extends FaceChatItemBase {

	private final String logTag = "SignCardLayout";
	private BitmapLoader imageLoader;
	/**
	 * Holds 0 until the guide tip is known to be shown; bindActionButton reloads it from the
	 * stored value under key 57 and sets 1 after a successful show.
	 */
	private int tipState = 0;
	/**
	 * Created only while null; reset to null when show fails, so a later bind can try again.
	 */
	private JDGuider popup;

	public SignCardChatItem(ChatListHost callback, ChatItemHost item) {
		super(callback, item);
	}

	@Override
	public boolean onItemClick(Context context, View view, int position, AbstractEasyMap params, ViewGroup parent) {

		// Returns false, so this item does not handle the row click; the button's own listener
		// carries the action.
		return false;
	}

	@Override
	public void refresh() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		if (imageLoader != null) {
			imageLoader.release();
		}
	}

	/**
	 * Returns true only when a showing popup was closed, so the caller can tell whether anything
	 * was dismissed.
	 */
	public final boolean dismissPopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
			return true;
		}
		return false;
	}

	@Override
	public View createView(Context context, int position, AbstractEasyMap params) {
		String location = params.getString("location");
		String content = params.getString("content");
		String content_type = params.getString("content_type");
		String type = params.getString("type");
		String msg = "getContentView, content type:" + content_type + ", type:" + type + ", content:" + content;
		// Each of these values is parsed before the layout is inflated, so a missing or
		// non-numeric faceid, answer, targetFish, linkcode, senderCode, supercode, isSend or
		// isFrom throws NumberFormatException and no view is built.
		int faceid = Integer.parseInt(params.getString("faceid"));
		int answer = Integer.parseInt(params.getString("answer"));
		int targetFish = Integer.parseInt(params.getString("targetFish"));
		long linkcode = Long.parseLong(params.getString("linkcode"));
		long sendcode = Long.parseLong(params.getString("senderCode"));
		long supercode = Long.parseLong(params.getString("supercode"));

		int isSend = Integer.parseInt(params.getString("isSend"));
		int isFrom = Integer.parseInt(params.getString("isFrom"));
		long start1 = System.currentTimeMillis();
		msg = "getContentView, start time1:" + start1;

		TextView text_content;
		TextView text_fishtype;
		TextView text_location;
		TextView text_friendname;
		TextView text_friendsomething;
		TextView text_supername;
		TextView line;
		ImageView iv_head;
		ImageView iv_friend_head;
		ImageView iv_location;
		ImageView iv_super_head;
		RelativeLayout full_friend_layout;
		RelativeLayout
		super_layout;
		View margintopView;
		View marginbottomView;
		Button btn_jiancha;
		LinearLayout llyt_yuban_background;
		final int padding_left = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);

		// Each call inflates and returns a new layout; nothing from an earlier call is reused.
		View contentLayout = View.inflate(context, R.layout.yuban_nofish, null);

		long start1_2 = System.currentTimeMillis();
		msg = "getContentView, start time1_2:" + (start1_2 - start1);
		// findViewById returns null when the layout lacks an id, which is why most blocks below
		// check the view for null first.
		text_content = (TextView) contentLayout.findViewById(R.id.workchat_tv_content);
		text_fishtype = (TextView) contentLayout.findViewById(R.id.workchat_tv_fishtype);
		text_location = (TextView) contentLayout.findViewById(R.id.wc_tv_location);
		text_friendname = (TextView) contentLayout.findViewById(R.id.workchat_tv_friendname);
		text_friendsomething = (TextView) contentLayout.findViewById(R.id.workchat_tv_frineddosomething);
		text_supername = (TextView) contentLayout.findViewById(R.id.workchat_tv_supername);
		line = (TextView) contentLayout.findViewById(R.id.workchat_tv_div);
		iv_head = (ImageView) contentLayout.findViewById(R.id.workchat_iv_head);
		iv_friend_head = (ImageView) contentLayout.findViewById(R.id.workchat_iv_friendhead);
		iv_super_head = (ImageView) contentLayout.findViewById(R.id.workchat_iv_superhead);
		iv_location = (ImageView) contentLayout.findViewById(R.id.wc_iv_location);
		full_friend_layout = (RelativeLayout) contentLayout.findViewById(R.id.workchat_rlyt_friend_signcard);
		super_layout = (RelativeLayout) contentLayout.findViewById(R.id.workchat_rl_super);
		margintopView = contentLayout.findViewById(R.id.margintopView);
		marginbottomView = contentLayout.findViewById(R.id.marginbottomView);
		btn_jiancha = (Button) contentLayout.findViewById(R.id.btn_jiancha);
		llyt_yuban_background = (LinearLayout) contentLayout.findViewById(R.id.llyt_yuban_background);

		// A message from another account gets yuban_back with the padding on the left, unless
		// isSend is 1; own messages and isSend 1 get chatto_bg with the padding on the right.
		if (llyt_yuban_background != null && sendcode != callback.getAppCore().getAccountCode() && isSend != 1) {
			llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);
			llyt_yuban_background.setPadding(padding_left, 0, 0, 0);
		} else if (llyt_yuban_background != null) {
			llyt_yuban_background.setBackgroundResource(R.drawable.chatto_bg);
			llyt_yuban_background.setPadding(0, 0, padding_left, 0);
		}

		long start2 = System.currentTimeMillis();
		msg = "getContentView, start time2:" + (start2 - start1_2);

		// The button shows in two cases: FishWorkUtil.isAttendanceAction is true for the face and
		// isFrom is 0, or the second test below holds. Both cases bind the same look and listener;
		// every other row hides the button.
		if (btn_jiancha != null) {
			if (FishWorkUtil.isAttendanceAction(faceid) && isFrom == 0) {
				btn_jiancha.setVisibility(View.VISIBLE);
				bindActionButton(context, params, answer, btn_jiancha, faceid, linkcode, position);
				btn_jiancha.setOnClickListener(new FaceChatClickListener(this, btn_jiancha, context, params));
			} else if (isSend == 0 && faceid == 1 && linkcode == callback.getAppCore().getAccountCode() && answer != 0 && isFrom == 0) {
				btn_jiancha.setVisibility(View.VISIBLE);
				bindActionButton(context, params, answer, btn_jiancha, faceid, linkcode, position);
				btn_jiancha.setOnClickListener(new FaceChatClickListener(this, btn_jiancha, context, params));
			} else {
				btn_jiancha.setVisibility(View.GONE);
			}
		}

		long start3 = System.currentTimeMillis();
		msg = "getContentView, start time3:" + (start3 - start2);

		if (full_friend_layout != null) {
			// linkcode 0 hides the whole friend block, so no avatar or name is loaded.
			if (linkcode == 0) {
				full_friend_layout.setVisibility(View.GONE);
			} else {
				full_friend_layout.setVisibility(View.VISIBLE);
				if (iv_friend_head != null) {
					// The application context must be an AppCore for this cast to work.
					if (imageLoader == null) {
						imageLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					Bitmap b = imageLoader.getBitmap(linkcode);
					// When the loader has no bitmap for the code, the cached default head drawable
					// is shown.
					if (b == null) {
						Drawable defaultDrawable = imageLoader.getCachedDrawable(R.drawable.ic_head_default);
						iv_friend_head.setImageDrawable(defaultDrawable);
					} else {
						iv_friend_head.setImageBitmap(b);
					}
				}
				String linkname = params.getString("linkName");
				if (text_friendname != null) {
					// A null or empty linkName leaves the name view as inflated and skips
					// refreshLinkName.
					if (linkname != null && !linkname.equals("")) {
						ExpressionSpanHelper.setExpressionText(text_friendname, linkname, 0.6f, context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f, true);
						refreshLinkName(context, params, linkname);
					}
				}
			}
		}
		// Non-blank content gives the friend block a light gray background; blank or null content
		// clears it.
		if (content != null && !content.trim().equals("")) {
			full_friend_layout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
		} else {
			full_friend_layout.setBackgroundDrawable(null);
		}

		long start4 = System.currentTimeMillis();
		msg = "getContentView, start time4:" + (start4 - start3);
		if (super_layout != null) {
			// supercode 0 hides the super block. targetFish 1 picks gray tones and any other value
			// green ones, but only for non-blank content; blank content clears the super
			// background. In the green case the friend block is tinted only when linkcode is
			// nonzero.
			if (supercode != 0) {
				if (targetFish == 1) {
					if (content != null && content.trim().length() != 0) {
						full_friend_layout.setBackgroundColor(0xffd7d7d7);
						super_layout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
					} else {
						super_layout.setBackgroundDrawable(null);
					}
				} else {
					if (content != null && content.trim().length() != 0) {
						if (linkcode != 0) {
							full_friend_layout.setBackgroundColor(0xff96e2c7);
						}
						super_layout.setBackgroundResource(R.drawable.yuban_light_green);
					} else {
						super_layout.setBackgroundDrawable(null);
					}
				}
				super_layout.setVisibility(View.VISIBLE);
				String super_name = params.getString("superName");
				if (text_supername != null) {
					// A null or blank superName is passed to a NameLoadTask with supercode instead
					// of being shown directly.
					if (super_name == null || super_name.trim().length() == 0) {
						new NameLoadTask(this, text_supername, supercode).execute();
					} else {
						ExpressionSpanHelper.setExpressionText(text_supername, super_name, 0.6f, context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f, true);
					}
				}
				if (iv_super_head != null) {
					if (imageLoader == null) {
						imageLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}
					Bitmap b = imageLoader.getBitmap(supercode);
					if (b == null) {
						Drawable defaultDrawable = imageLoader.getCachedDrawable(R.drawable.ic_head_default);
						iv_super_head.setImageDrawable(defaultDrawable);
					} else {
						iv_super_head.setImageBitmap(b);
					}
				}
			} else {
				super_layout.setVisibility(View.GONE);
			}
		}

		if (line != null) {
			// The divider shows only when both codes are nonzero and the link is not the sender;
			// for example, supercode 7, linkcode 9 and sendcode 9 hides it.
			if (supercode != 0 && linkcode != 0 && linkcode != sendcode) {
				line.setVisibility(View.VISIBLE);
			} else {
				line.setVisibility(View.GONE);
			}
		}
		if (margintopView != null && marginbottomView != null) {
			// The margins show for non-blank content or a sign face (50 to 54), or when there is
			// neither a link nor a super code. They are hidden only for blank, non-sign rows that
			// have at least one of those blocks.
			if ((content != null && !content.trim().equals("")) || isSignFace(faceid)) {
				margintopView.setVisibility(View.VISIBLE);
				marginbottomView.setVisibility(View.VISIBLE);
			} else {
				if (linkcode == 0 && supercode == 0) {
					margintopView.setVisibility(View.VISIBLE);
					marginbottomView.setVisibility(View.VISIBLE);
				} else {
					margintopView.setVisibility(View.GONE);
					marginbottomView.setVisibility(View.GONE);
				}
			}
		}
		if (text_friendsomething != null) {
			text_friendsomething.setText(FishWorkUtil.getFishName(faceid));
		}

		long start5 = System.currentTimeMillis();
		msg = "getContentView, start time5:" + (start5 - start4);

		setTextOrSkip(text_fishtype, FishWorkUtil.getFishActionName(faceid));

		long start6 = System.currentTimeMillis();
		msg = "getContentView, start time6:" + (start6 - start5);

		String fishColor;
		// targetFish 1 overrides every face with #bfbfbf. Otherwise faces 5 and 28 to 33 get
		// #14b9d6; 16 to 19, 25 to 27, 50 to 54 and 58 get #ff5974; 20 to 24 get #474747. Every
		// other id, listed or not, gets #5ed3a9.
		if (targetFish == 1) {
			fishColor = "#bfbfbf";
		} else {
			switch (faceid) {
			case 5:
			case 30:
			case 31:
			case 32:
			case 33:
				fishColor = "#14b9d6";
				break;
			case 28:
			case 29:
				fishColor = "#14b9d6";
				break;
			case 17:
			case 16:
			case 18:
			case 19:
				fishColor = "#ff5974";
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				fishColor = "#474747";
				break;
			case 27:
			case 26:
			case 25:
				fishColor = "#ff5974";
				break;

			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
				fishColor = "#ff5974";
				break;
			case 58:
				fishColor = "#ff5974";
				break;
			case 0:
			case 10:
			case 8:
			case 9:
			case 15:
			case 14:
			case 13:
			case 12:
			case 11:
			case 1:
			case 3:
			case 2:
			case 6:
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
				fishColor = "#5ed3a9";
				break;
			default:
				fishColor = "#5ed3a9";
				break;
			}
		}
		setTextColorFromHex(text_fishtype, fishColor);
		boolean white = false;
		// Only faces 20 to 24, the ones labeled in #474747, get white friend text; all others get
		// #3e3e3e.
		switch (faceid) {
		case 24:
		case 23:
		case 22:
		case 21:
		case 20:
			white = true;
			break;
		default:
			white = false;
			break;
		}
		if (white) {
			setTextColorFromHex(text_friendsomething, "#ffffff");
			setTextColorFromHex(text_friendname, "#ffffff");
		} else {
			setTextColorFromHex(text_friendsomething, "#3e3e3e");
			setTextColorFromHex(text_friendname, "#3e3e3e");
		}
		String iconPath = FishWorkUtil.getFaceImagePath(faceid);
		loadImageFromAsset(context, iv_head, iconPath);

		long start7 = System.currentTimeMillis();
		msg = "getContentView, start time7:" + (start7 - start6);

		// Both avatars are bound with their codes as given, including 0.
		bindOpenOnClick(context, iv_friend_head, linkcode);
		bindOpenOnClick(context, iv_super_head, supercode);
		float contentSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
		float locationSize = context.getResources().getDimension(R.dimen.wc_location_text_size);
		// Faces 5 and 30 to 33 show FishWorkUtil.getSpecialFishName instead of the content. Their
		// size is scaled by SpannableCache.getScale, read after getInstance is called with the
		// host activity's hash code. This branch leaves the content view's visibility unchanged.
		switch (faceid) {
		case 5:
		case 30:
		case 31:
		case 32:
		case 33:
			String name = FishWorkUtil.getSpecialFishName(faceid);
			SpannableCache.getInstance(callback.getHostActivity().hashCode());
			ExpressionSpanHelper.setTextSizeScaled(text_content, name, contentSize, SpannableCache.getScale());
			break;
		default:
			ExpressionSpanHelper.setExpressionText(text_content, content, 0.8f, contentSize * 0.96f, true);
			// The check uses length rather than trim, so content made only of spaces keeps the
			// view visible.
			if (content != null && content.length() > 0) {
				text_content.setVisibility(View.VISIBLE);
			} else {
				text_content.setVisibility(View.GONE);
			}
			break;
		}

		long start8 = System.currentTimeMillis();
		msg = "getContentView, start time8:" + (start8 - start7);

		if (text_location != null && iv_location != null) {
			// The literal text "null" counts as no location.
			if (location != null && !location.equals("") && !location.equals("null")) {
				int locationlength = location.length();
				int contentlength = content == null ? 0 : content.length();
				// A location longer than 15 characters is broken after the 15th only when the
				// content is shorter. A 20-character location with 10-character content becomes 15
				// characters, a newline and 5 characters; with 25-character content it stays on
				// one line.
				if (locationlength > 15 && contentlength < locationlength) {
					StringBuffer buffer = new StringBuffer(location);
					buffer.insert(15, "\n");
					location = buffer.toString();
				}
				SpannableCache.getInstance(callback.getHostActivity().hashCode());
				ExpressionSpanHelper.setTextSizeScaled(text_location, location, locationSize, SpannableCache.getScale());
				text_location.setVisibility(View.VISIBLE);
				iv_location.setVisibility(View.VISIBLE);
			} else {
				text_location.setVisibility(View.GONE);
				iv_location.setVisibility(View.GONE);
			}
		}
		long end = System.currentTimeMillis();
		msg = "getContentView, start time9:" + (end - start8);
		return contentLayout;
	}

	/**
	 * Face 1 linked to this account uses the first set of labels: answer 0 hides the button, 5
	 * disables it in gray, and anything else enables it in green. Other faces with answers 0, 1,
	 * 2, 5 or 10 get disabled styles without a visibility change. Any other answer hides the
	 * button when this account is the sender or the link; otherwise it is enabled and may trigger
	 * the guide tip.
	 */
	private void bindActionButton(Context context, AbstractEasyMap params, int answer, final Button action_button, int faceid, long linkcode, int position) {
		if (action_button != null) {
			if (faceid == 1 && linkcode == callback.getAppCore().getAccountCode()) {
				switch (answer) {
				case 0:
					action_button.setVisibility(View.GONE);
					break;
				case 5:
					styleButton(action_button, R.drawable.yuban_light_gray, "谅", false);
					action_button.setVisibility(View.VISIBLE);
					break;
				default:
					styleButton(action_button, R.drawable.yuban_btn_green, "谅", true);
					action_button.setVisibility(View.VISIBLE);
					break;
				}
			} else {
				switch (answer) {
				case 0:
					styleButton(action_button, R.drawable.ic_fw_dialog_correct, "", false);
					break;
				case 1:
					styleButton(action_button, R.drawable.ic_fw_dialog_error, "", false);
					break;
				case 2:
					styleButton(action_button, R.drawable.yuban_fuli_btn_grey, "监", false);
					break;
				case 5:
				case 10:
					styleButton(action_button, R.drawable.yuban_light_gray, "监", false);
					break;
				default:
					if ((Long.parseLong(params.getString("senderCode")) == callback.getAppCore().getAccountCode()) || linkcode == callback.getAppCore().getAccountCode()) {
						action_button.setVisibility(View.GONE);
					} else {
						action_button.setVisibility(View.VISIBLE);
						styleButton(action_button, R.drawable.yuban_btn_green, "监", true);
						String msg = "show, " + action_button.toString() + ", pos:" + position;
						// The tip is tried only while tipState is 0 and
						// FishWorkUtil.isGroupRelated is true for the face. A popup that is
						// already showing ends the method here, before the stored value is read.
						if (tipState == 0 && FishWorkUtil.isGroupRelated(faceid)) {
							if (popup != null && popup.isShowing()) {
								return;
							}
							// Reading the stored value keeps a tip already recorded under key 57
							// from being shown again by this item.
							tipState = SettingsStore.getLastTime(context, 57L);
							if (tipState == 0 && popup == null) {
								popup = new JDGuider(context, chatLayout, callback);
								// Only a successful show stores 1 under key 57 and sets tipState;
								// a failed show drops the popup so a later bind can build a new
								// one.
								if (popup.show(callback.getContentView(), action_button, position)) {
									SettingsStore.saveLastTime(context, 57, 1);
									tipState = 1;
								} else {
									popup = null;
								}
							}
						} else if (popup != null) {
							popup.updateAnchor(position, action_button);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Fills a reply to the message in params: it goes back to that message's sender with the given
	 * param, faceId and answer, as the send listeners of the other sign-card items build it.
	 */
	void fillMessage(AbstractEasyMap params, int param, int faceId, int answer, FaceChatMessage msg) {
		// senderCode serves as the sender, the only recipient and the link code.
		msg.lSenderCode = Long.parseLong(params.getString("senderCode"));
		msg.lsToCode = new long[] { msg.lSenderCode };
		msg.linkCode = msg.lSenderCode;
		msg.param = param;
		msg.faceId = faceId;
		msg.iPx = Integer.parseInt(params.getString("px"));
		msg.iPy = Integer.parseInt(params.getString("py"));
		msg.lGroup = Long.parseLong(params.getString("_group"));
		msg.locaction = params.getString("location");
		msg.strContent = params.getString("content");
		msg.lMessageCode = Long.parseLong(params.getString("messageCode"));
		// The casts narrow the values, so anything out of range wraps; for example, faceid 300 is
		// stored in bCheck as 44.
		msg.bCheck = (byte) Integer.parseInt(params.getString("faceid"));
		msg.iTime = Integer.parseInt(params.getString("signtime"));
		msg.bAnswer = (byte) answer;
		msg.sSession = (short) Integer.parseInt(params.getString("session"));
	}

	/**
	 * Sets background, label and enabled state together, so each call puts the button fully into
	 * one state.
	 */
	static void styleButton(Button button, int bgResId, String text, boolean enable) {
		button.setBackgroundResource(bgResId);
		button.setText(text);
		button.setEnabled(enable);
	}

	/**
	 * True only for ids 50 to 54; 58 returns false even though it shares their label color.
	 */
	static boolean isSignFace(int faceId) {
		switch (faceId) {
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
			return true;
		default:
			return false;
		}
	}

}
