/*
 * Builds the chat-list view for one sign card from a row's string map and drives its action
 * button. createView parses the row's fields and inflates the layout. It then sets the bubble
 * side, the button, the linked-friend and super panels with heads and names, the divider, the
 * margins, the colours, the content text and the location. applyActionButton chooses the button's
 * look from the face id and stored answer and may show a one-time guide. The package's click
 * listeners reuse styleButton, isSignedFace and fillSignMessage. headLoader and signHelper are
 * created lazily and shared by every card this item builds; refresh dismisses the guide and
 * releases the loader.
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
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class SignCardContent2 extends FaceChatItemBase {
	
	private final String tag = "SignCardLayout";
	
	/**
	 * Created on first need by either panel in createView and reused for later cards; refresh
	 * releases it.
	 */
	private BitmapLoader headLoader;
	/**
	 * Stays 0 until the guide has been shown or setting 57 says it was; once nonzero,
	 * applyActionButton only moves an existing guide's anchor.
	 */
	private int checkState;
	
	private JDGuider signHelper;
	
	public SignCardContent2(ChatListHost listHost, ChatItemHost itemHost) {
		super(listHost, itemHost);
		this.checkState = 0;
	}
	
	@Override
	public View createView(Context context, int position, AbstractEasyMap itemData) {
		String address = itemData.getString("location");
		String content = itemData.getString("content");
		// timing and debug traces are built but not logged
		String trace = "getContentView, content type:" + itemData.getString("content_type") + ", type:" + itemData.getString("type") + ", content:" + content;
		// Every numeric field is parsed without a guard, so a missing or non-numeric value throws
		// NumberFormatException before any view is built.
		final int faceid = Integer.parseInt(itemData.getString("faceid"));
		final int answer = Integer.parseInt(itemData.getString("answer"));
		int targetFish = Integer.parseInt(itemData.getString("targetFish"));
		long linkCode = Long.parseLong(itemData.getString("linkcode"));
		long sender = Long.parseLong(itemData.getString("senderCode"));
		long superCode = Long.parseLong(itemData.getString("supercode"));
		int isSend = Integer.parseInt(itemData.getString("isSend"));
		int isFrom = Integer.parseInt(itemData.getString("isFrom"));

		long time1 = System.currentTimeMillis();
		trace = "getContentView, start time1:" + time1;

		View signCardView = View.inflate(context, R.layout.yuban_nofish, null);

		long time2 = System.currentTimeMillis();
		trace = "getContentView, start time1_2:" + (time2 - time1);

		TextView wc_tv_content = (TextView) signCardView.findViewById(R.id.workchat_tv_content);
		TextView wc_tv_fishtype = (TextView) signCardView.findViewById(R.id.workchat_tv_fishtype);
		TextView wc_tv_location = (TextView) signCardView.findViewById(R.id.wc_tv_location);
		TextView wc_tv_friendname = (TextView) signCardView.findViewById(R.id.workchat_tv_friendname);
		TextView wc_tv_frineddosomething = (TextView) signCardView.findViewById(R.id.workchat_tv_frineddosomething);
		TextView wc_tv_supername = (TextView) signCardView.findViewById(R.id.workchat_tv_supername);
		TextView tv_div = (TextView) signCardView.findViewById(R.id.workchat_tv_div);
		ImageView wc_iv_head = (ImageView) signCardView.findViewById(R.id.workchat_iv_head);
		ImageView wc_iv_friendhead = (ImageView) signCardView.findViewById(R.id.workchat_iv_friendhead);
		ImageView wc_iv_superhead = (ImageView) signCardView.findViewById(R.id.workchat_iv_superhead);
		ImageView wc_iv_location = (ImageView) signCardView.findViewById(R.id.wc_iv_location);
		RelativeLayout workchat_rlyt_friend_signcard = (RelativeLayout) signCardView.findViewById(R.id.workchat_rlyt_friend_signcard);
		RelativeLayout workchat_rl_super = (RelativeLayout) signCardView.findViewById(R.id.workchat_rl_super);
		View margintopView = signCardView.findViewById(R.id.margintopView);
		View marginbottomView = signCardView.findViewById(R.id.marginbottomView);
		Button button = (Button) signCardView.findViewById(R.id.btn_jiancha);
		LinearLayout llyt_yuban_background = (LinearLayout) signCardView.findViewById(R.id.llyt_yuban_background);
		int contentPaddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (llyt_yuban_background != null) {
			// A card from this account, or one flagged isSend, uses the outgoing bubble padded on
			// the right; all others use the incoming bubble padded on the left.
			if (sender == callback.getAppCore().getAccountCode() || isSend == 1) {
				llyt_yuban_background.setBackgroundResource(R.drawable.chatto_bg);
				llyt_yuban_background.setPadding(0, 0, contentPaddingLeft, 0);
			} else {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);
				llyt_yuban_background.setPadding(contentPaddingLeft, 0, 0, 0);
			}
		}

		long time3 = System.currentTimeMillis();
		trace = "getContentView, start time2:" + (time3 - time2);

		if (button != null) {
			// Two cases show the button: a sign-card face not flagged isFrom, or a face-1 card
			// addressed to this account (linkCode equals the own account code) with a nonzero
			// answer. applyActionButton may still hide it afterwards.
			if (FaceWorkParams.isSignCardType(faceid) && isFrom == 0) {
				button.setVisibility(View.VISIBLE);
				applyActionButton(context, itemData, answer, button, faceid, linkCode, position);
				button.setOnClickListener(new SignCardClickListener4(this, button, context,
						itemData));
			} else if (isSend == 0 && faceid == 1 && linkCode == callback.getAppCore().getAccountCode() && answer != 0 && isFrom == 0) {
				button.setVisibility(View.VISIBLE);
				applyActionButton(context, itemData, answer, button, faceid, linkCode, position);
				button.setOnClickListener(new SignCardClickListener4(this, button, context,
						itemData));
			} else {
				button.setVisibility(View.GONE);
			}
		}

		long time4 = System.currentTimeMillis();
		trace = "getContentView, start time3:" + (time4 - time3);

		if (workchat_rlyt_friend_signcard != null) {
			if (linkCode == 0) {
				workchat_rlyt_friend_signcard.setVisibility(View.GONE);
			} else {
				workchat_rlyt_friend_signcard.setVisibility(View.VISIBLE);

				if (wc_iv_friendhead != null) {
					// Whichever panel runs first creates the loader; a head with no bitmap falls
					// back to the default drawable.
					if (headLoader == null) {
						headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}

					Bitmap bitmap = headLoader.getBitmap(linkCode);
					if (bitmap == null) {
						wc_iv_friendhead.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						wc_iv_friendhead.setImageBitmap(bitmap);
					}
				}

				String linkName = itemData.getString("linkName");
				if (wc_tv_friendname != null && linkName != null && !linkName.equals("")) {
					wc_tv_friendname.setText(linkName);
				}
			}
		}

		// With targetFish 1 the friend panel turns grey when there is content. Otherwise the face
		// group picks its background: 5 and 30 to 33 blue, 16 to 19, 25 to 27 and 58 red, 20 to 24
		// army grey, and anything else green. Every group clears the background when content is
		// blank.
		if (targetFish == 1) {
			if (content == null || content.trim().equals("")) {
				workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
			} else {
				workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
			}
		} else {
			if (workchat_rlyt_friend_signcard != null) {
				boolean hasContent = content != null && content.trim().length() != 0;
				
				switch (faceid) {
				case 5:
				case 30:
				case 31:
				case 32:
				case 33:
					if (hasContent) {
						workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_light_blue);
					} else {
						workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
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
					if (hasContent) {
						workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_light_red);
					} else {
						workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
					}
					break;
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
					if (hasContent) {
						workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_army_light_gray);
					} else {
						workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
					}
					break;
				default:
					if (hasContent) {
						workchat_rlyt_friend_signcard.setBackgroundResource(R.drawable.yuban_light_green);
					} else {
						workchat_rlyt_friend_signcard.setBackgroundDrawable(null);
					}
					break;
				}
			}
		}

		long time5 = System.currentTimeMillis();
		trace = "getContentView, start time4:" + (time5 - time4);

		if (workchat_rl_super != null) {
			if (superCode != 0) {
				if (targetFish == 1) {
					if (content == null || content.trim().length() == 0) {
						workchat_rl_super.setBackgroundDrawable(null);
					} else {
						// This overrides the friend-panel drawable chosen above with a flat
						// colour; in the branch below that happens only when the friend panel is
						// visible (linkCode not 0).
						workchat_rlyt_friend_signcard.setBackgroundColor(0xffd7d7d7);
						workchat_rl_super.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
					}
				} else {
					boolean hasContent = content != null && content.trim().length() != 0;
					
					if (hasContent) {
						if (linkCode != 0) {
							workchat_rlyt_friend_signcard.setBackgroundColor(0xff96e2c7);
						}

						workchat_rl_super.setBackgroundResource(R.drawable.yuban_light_green);
					} else {
						workchat_rl_super.setBackgroundDrawable(null);
					}
				}

				workchat_rl_super.setVisibility(View.VISIBLE);
				String superName = itemData.getString("superName");
				if (wc_tv_supername != null) {
					if (superName == null || superName.trim().length() == 0) {
						// With no stored super name, PlayerNameLoader2 fills the name
						// asynchronously with the nickname, or with the super code as text if the
						// fetch fails.
						PlayerNameLoader2 nameLoader = new PlayerNameLoader2(this, wc_tv_supername, superCode);
						nameLoader.execute();
					} else {
						wc_tv_supername.setText(superName);
					}
				}

				if (wc_iv_superhead != null) {
					if (headLoader == null) {
						headLoader = new BitmapLoader((AppCore) context.getApplicationContext());
					}

					Bitmap bitmap = headLoader.getBitmap(superCode);
					if (bitmap == null) {
						wc_iv_superhead.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					} else {
						wc_iv_superhead.setImageBitmap(bitmap);
					}
				}

			} else {
				workchat_rl_super.setVisibility(View.GONE);
			}
		}

		if (tv_div != null) {
			// The divider shows only when both a super and a linked friend exist and the linked
			// friend is not the sender.
			if (superCode == 0 || linkCode == 0 || linkCode == sender) {
				tv_div.setVisibility(View.GONE);
			} else {
				tv_div.setVisibility(View.VISIBLE);
			}
		}

		if (margintopView != null && marginbottomView != null) {
			// Margins show whenever there is content. With blank content they show for signed
			// faces 50 to 54 or when neither panel has a code, and are hidden otherwise.
			if (content == null || content.trim().equals("")) {
				if (isSignedFace(faceid)) {
					margintopView.setVisibility(View.VISIBLE);
					marginbottomView.setVisibility(View.VISIBLE);
				} else {
					if (linkCode == 0 && superCode == 0) {
						margintopView.setVisibility(View.VISIBLE);
						marginbottomView.setVisibility(View.VISIBLE);
					} else {
						margintopView.setVisibility(View.GONE);
						marginbottomView.setVisibility(View.GONE);
					}
				}
			} else {
				margintopView.setVisibility(View.VISIBLE);
				marginbottomView.setVisibility(View.VISIBLE);
			}
		}

		if (wc_tv_frineddosomething != null) {
			wc_tv_frineddosomething.setText(FaceWorkParams.getActionHint(faceid));
		}

		long time6 = System.currentTimeMillis();
		trace = "getContentView, start time5:" + (time6 - time5);

		this.setTextOrSkip(wc_tv_fishtype, FaceWorkParams.getFishName(faceid));

		long time7 = System.currentTimeMillis();
		trace = "getContentView, start time6:" + (time7 - time6);

		String colorStr = null;
		/* 设置type对应颜色 */
		if (targetFish == 1) {
			colorStr = "#bfbfbf";
		} else {
			switch (faceid) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 6:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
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
				colorStr = "#5ed3a9";
				break;
			case 5:
			case 30:
			case 31:
			case 32:
			case 33:
				colorStr = "#14b9d6";
				break;
			case 16:
			case 17:
			case 18:
			case 19:
				colorStr = "#ff5974";
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				colorStr = "#474747";
				break;
			case 25:
			case 26:
			case 27:
			case 50:
			case 51:
			case 52:
			case 53:
			case 54:
			case 58:
				colorStr = "#ff5974";
				break;
			case 28:
			case 29:
				colorStr = "#14b9d6";
				break;
			default:
				colorStr = "#5ed3a9";
				break;
			}
		}

		this.setTextColorFromHex(wc_tv_fishtype, colorStr);

		// Faces 20 to 24 draw the action hint and friend name in white; every other face uses dark
		// grey.
		boolean cAnswerMilitary;
		switch (faceid) {
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
			cAnswerMilitary = true;
			break;
		default:
			cAnswerMilitary = false;
			break;
		}

		if (cAnswerMilitary) {
			this.setTextColorFromHex(wc_tv_frineddosomething, "#ffffff");
			this.setTextColorFromHex(wc_tv_friendname, "#ffffff");
		} else {
			this.setTextColorFromHex(wc_tv_frineddosomething, "#3e3e3e");
			this.setTextColorFromHex(wc_tv_friendname, "#3e3e3e");
		}

		this.loadImageFromAsset(context, wc_iv_head, FaceWorkParams.getFaceImagePath(faceid));

		long time8 = System.currentTimeMillis();
		trace = "getContentView, start time7:" + (time8 - time7);

		/* 设置动态点击 */
		this.bindOpenOnClick(context, wc_iv_friendhead, linkCode);
		this.bindOpenOnClick(context, wc_iv_superhead, superCode);

		/* 设置消息内容 */
		float contentSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
		float locationSize = context.getResources().getDimension(R.dimen.wc_location_text_size);
		
		// For faces 5 and 30 to 33 the content area shows the face's rank description instead of
		// the row's content, and its visibility is left as inflated.
		boolean cStateSign;
		switch (faceid) {
		case 5:
		case 30:
		case 31:
		case 32:
		case 33:
			cStateSign = true;
			break;
		default:
			cStateSign = false;
			break;
		}
		
		if (cStateSign) {
			String rankexp = FaceWorkParams.getRankDescription(faceid);
			// The owner's cache is created before the scale is read.
			SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
			ExpressionSpanHelper.setTextSizeScaled(wc_tv_content, rankexp, contentSize, SpannableCache.getScale());
		} else {
			// Other faces render the row content with expressions at 0.96 of the content size, and
			// the view is hidden when the content is null or empty.
			ExpressionSpanHelper.setExpressionText(wc_tv_content, content, 0.8f, contentSize*0.96f, true);
			if (content != null && content.length() > 0) {
				wc_tv_content.setVisibility(View.VISIBLE);
			} else {
				wc_tv_content.setVisibility(View.GONE);
			}
		}

		long time9 = System.currentTimeMillis();
		trace = "getContentView, start time8:" + (time9 - time8);

		String alocation = null;
		if (address != null) {
			alocation = address;
		}

		if (wc_tv_location != null && wc_iv_location != null) {
			if (alocation != null && !alocation.equals("")) {
				// A location longer than 15 characters gets a line break after the 15th when the
				// content is shorter than the location. For example, a 20-character location
				// beside 10 characters of content becomes 15 characters, a newline, then 5.
				final int MAX_ALOCATION_COUNT = 15;
				int alocationcount = alocation.length();
				int contentcount = (content == null ? 0 : content.length());
				if (alocationcount > MAX_ALOCATION_COUNT && contentcount < alocationcount) {
					StringBuffer sbf_address = new StringBuffer(alocation);
					sbf_address = sbf_address.insert(MAX_ALOCATION_COUNT, "\n");
					alocation = sbf_address.toString();
				}

				SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
				ExpressionSpanHelper.setTextSizeScaled(wc_tv_location, alocation, locationSize, SpannableCache.getScale());
				wc_tv_location.setVisibility(View.VISIBLE);
				wc_iv_location.setVisibility(View.VISIBLE);
			} else {
				wc_tv_location.setVisibility(View.GONE);
				wc_iv_location.setVisibility(View.GONE);
			}
		}

		long time10 = System.currentTimeMillis();
		trace = "getContentView, start time9:" + (time10 - time9);

		return signCardView;
	}

	@Override
	public boolean onItemClick(Context context, View contentView, int position,
			AbstractEasyMap itemData, ViewGroup root) {
		return false;
	}

	@Override
	public void refresh() {
		if (signHelper != null && signHelper.isShowing()) {
			signHelper.dismiss();
		}
		// Dismisses a guide that is still showing, then frees the head loader's resources; the
		// field keeps the same instance.
		if (headLoader != null) {
			headLoader.release();
		}
	}
	
	/**
	 * Faces 50 to 54 are the signed faces: their button is labelled 领, and a tap answers without
	 * opening a dialog.
	 */
	static boolean isSignedFace(int faceid) {
		switch (faceid) {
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

	/**
	 * Signed faces: answers 0, 5 and 10 give a grey disabled button, and others a red enabled one.
	 * Face 1 addressed to this account: 5 is grey and disabled, 0 hides the button, and others are
	 * green. Any other face: 0 and 1 show the correct and error icons, 2, 5 and 10 are grey, and
	 * any other answer is green and enabled unless this account is the sender or the linked
	 * player, in which case the button hides.
	 */
	private void applyActionButton(Context context, AbstractEasyMap itemData, int answer, Button button, int faceid, long linkCode, int position) {
		if (button != null) {
			if (isSignedFace(faceid)) {
				switch (answer) {
				case 5:
				case 10:
				case 0:
					styleButton(button, R.drawable.yuban_light_gray, "领", false);
					break;
				default:
					styleButton(button, R.drawable.yuban_btn_red, "领", true);
					break;
				}
			} else if (faceid == 1 && linkCode == callback.getAppCore().getAccountCode()) { // 给我的
				switch (answer) {
				case 5:
					styleButton(button, R.drawable.yuban_light_gray, "谅", false);
					button.setVisibility(View.VISIBLE);
					break;
				case 0:
					button.setVisibility(View.GONE);
					break;
				default:
					styleButton(button, R.drawable.yuban_btn_green, "谅", true);
					button.setVisibility(View.VISIBLE);
					break;
				}
			} else {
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
					if (Long.parseLong(itemData.getString("senderCode")) == callback.getAppCore().getAccountCode() || linkCode == callback.getAppCore().getAccountCode()) {
						button.setVisibility(View.GONE);
						break;
					}
					
					button.setVisibility(View.VISIBLE);
					styleButton(button, R.drawable.yuban_btn_green, "监", true);
					
					String trace = "show, " + button.toString() + ", pos:"+ position;
					
					// the guide is shown only once; setting 57 remembers that it was shown
					if (checkState == 0 && FaceWorkParams.isSignCardType(faceid)) {
						if (signHelper == null || !signHelper.isShowing()) {
							checkState = SettingsStore.getLastTime(context, 57L);
							if (checkState == 0 && signHelper == null) {
								signHelper = new JDGuider(context, chatLayout, callback);
								if (signHelper.show(callback.getContentView(), button, position)) {
									SettingsStore.saveLastTime(context, 57, 1);
									checkState = 1;
									
								} else {
									signHelper = null;
								}
							}
						}
					} else {
						// Once a guide exists, each rebuilt green button moves its anchor to the
						// current row's button.
						if (signHelper != null) {
							signHelper.updateAnchor(position, button);
						}
					}
					
					break;
				}
			}
		}
	}

	static void styleButton(Button button, int background, String text, boolean enabled) {
		button.setBackgroundResource(background);
		button.setText(text);
		button.setEnabled(enabled);
	}

	/**
	 * Copies the row into an outgoing message addressed back to the card's sender. lMessageCode is
	 * first set to the sender code and then overwritten with the row's messageCode, which is the
	 * value kept. bCheck holds the row's own face id, while faceId holds the argument, which
	 * callers may change (the confirm listener passes 3). The byte and short fields take narrowing
	 * casts, so values outside their ranges wrap.
	 */
	static void fillSignMessage(AbstractEasyMap itemData, int param, int faceid, int answer, FaceChatMessage message) {
		message.lSenderCode = Long.parseLong(itemData.getString("senderCode"));
		message.lsToCode = new long[] { Long.parseLong(itemData.getString("senderCode")) };
		message.lMessageCode = Long.parseLong(itemData.getString("senderCode"));
		message.linkCode = Long.parseLong(itemData.getString("senderCode"));
		message.param = param;
		message.faceId = faceid;
		message.iPx = Integer.parseInt(itemData.getString("px"));
		message.iPy = Integer.parseInt(itemData.getString("py"));
		message.lGroup = Long.parseLong(itemData.getString("_group"));
		message.locaction = itemData.getString("location");
		message.strContent = itemData.getString("content");
		message.lMessageCode = Long.parseLong(itemData.getString("messageCode"));
		message.bCheck = (byte) Integer.parseInt(itemData.getString("faceid"));
		message.iTime = Integer.parseInt(itemData.getString("signtime"));
		message.bAnswer = (byte) answer;
		message.sSession = (short) Integer.parseInt(itemData.getString("session"));
	}

}
