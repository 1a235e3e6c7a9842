/*
 * Builds the list item view for one sign card chat row from the string fields of an
 * AbstractEasyMap. It parses the row's codes and flags, then inflates the layout. It picks a
 * bubble background according to whether the current account sent the row. Through bindButton it
 * shows or hides an action button. It fills the friend and superior sections with avatars and
 * names, then applies faceId-based colours and sets the content and location text. The avatar
 * loader and the guide popup are instance state kept across createView calls; refresh dismisses
 * the popup and releases the loader. The static helpers set button looks, fill an outgoing message
 * from a row and classify faceIds.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * 签卡布局
 */
public final class SignCardLayout3 extends FaceChatItemBase {
	
	@SuppressWarnings("unused")
	private final String tag = "SignCardLayout";

	/**
	 * Guide popup anchored to an action button. bindButton creates it at most while popupShown is
	 * 0 and no popup exists yet.
	 */
	private JDGuider popup;
	/**
	 * Stays 0 until the guide has been shown, or until the stored setting under key 57 reports it
	 * as shown. Once it is nonzero, bindButton only re-anchors an existing popup.
	 */
	private int popupShown = 0;
	/**
	 * Created lazily by whichever avatar lookup runs first, shared by the friend and superior
	 * lookups, and released in refresh.
	 */
	private BitmapLoader headLoader;
	
	public SignCardLayout3(ChatListHost c, ChatItemHost b) {
		super(c, b);
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap data) {
		long start;
		
		// Every numeric field is parsed straight from the row's strings, so a non-numeric value
		// throws NumberFormatException and the item is not built.
		int faceId = Integer.parseInt(data.getString("faceid"));
		
		int target = Integer.parseInt(data.getString("targetFish"));
		
		int answer = Integer.parseInt(data.getString("answer"));
		long targetCode = Long.parseLong(data.getString("linkcode"));
		long senderCode = Long.parseLong(data.getString("senderCode"));
		String content = data.getString("content");
		String location = data.getString("location");
		long superCode = Long.parseLong(data.getString("supercode"));
		int isSend = Integer.parseInt(data.getString("isSend"));
		int isFrom = Integer.parseInt(data.getString("isFrom"));
		
		String contentType = data.getString("content_type");
		String type = data.getString("type");
	    String log1 = "getContentView, content type:"+contentType+", type:"+type+", content:"+content;
	    
	    start = System.currentTimeMillis();
	    String startTag = "getContentView, start time1:" + start;
	    
		View signCardLayout = View.inflate(context, R.layout.yuban_jinlongyu, null);
		
		
		long middletime1 = System.currentTimeMillis();
	    String log2 = "getContentView, start time1_2:" + (middletime1 - start);
		TextView fishContent_TV = (TextView) signCardLayout.findViewById(R.id.workchat_tv_content);
		TextView fishType_TV = (TextView) signCardLayout.findViewById(R.id.workchat_tv_fishtype);
		TextView locationContent_TV = (TextView) signCardLayout.findViewById(R.id.wc_tv_location);
		TextView friendName_TV = (TextView) signCardLayout.findViewById(R.id.workchat_tv_friendname);
		TextView friendDoSomeThing_TV = (TextView) signCardLayout.findViewById(R.id.workchat_tv_frineddosomething);
		TextView superName_TV = (TextView) signCardLayout.findViewById(R.id.workchat_tv_supername);
		TextView div_TV = (TextView) signCardLayout.findViewById(R.id.workchat_tv_div);
		
		ImageView fishImage_IV = (ImageView) signCardLayout.findViewById(R.id.workchat_iv_head);
		ImageView friendHead_IV = (ImageView) signCardLayout.findViewById(R.id.workchat_iv_friendhead);
		ImageView superHead_IV = (ImageView) signCardLayout.findViewById(R.id.workchat_iv_superhead);
		ImageView location_IV = (ImageView)signCardLayout.findViewById(R.id.wc_iv_location);

		RelativeLayout friendLayout = (RelativeLayout) signCardLayout.findViewById(R.id.workchat_rlyt_friend_signcard);
		RelativeLayout superLayout = (RelativeLayout) signCardLayout.findViewById(R.id.workchat_rl_super);
		
		View topBlank = signCardLayout.findViewById(R.id.margintopView);
		View bottomBlank = signCardLayout.findViewById(R.id.marginbottomView);
		
		final Button checkButton = (Button) signCardLayout.findViewById(R.id.btn_jiancha);
		
		LinearLayout backLayout = (LinearLayout) signCardLayout.findViewById(R.id.llyt_yuban_background);
		final Resources r = context.getResources();
		int paddingWidth = r.getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
		if (backLayout != null) {
			// A row counts as incoming only when someone else sent it and isSend is not 1.
			// Incoming rows get the yuban_back bubble with left padding; all other rows get
			// chatto_bg with right padding.
			if (!(senderCode == callback.getAppCore().getAccountCode()) && !(isSend == 1)) {
				backLayout.setBackgroundResource(R.drawable.yuban_back);
				backLayout.setPadding(paddingWidth, 0, 0, 0);
			} else {
				backLayout.setBackgroundResource(R.drawable.chatto_bg);
				backLayout.setPadding(0, 0, paddingWidth, 0);
			}
		}
		
		long middletime2 = System.currentTimeMillis();
	    String log3 = "getContentView, start time2:" + (middletime2 - middletime1);
		
		//添加按钮
		if (checkButton != null) {
			// The button is shown in two cases. The first is a sign card type with isFrom 0. The
			// second is a faceId 1 row that was not sent by the current account, targets the
			// current account, has a nonzero answer and has isFrom 0. Every other row hides it.
			if (FaceWorkParams.isSignCardType(faceId) && isFrom == 0) {
				checkButton.setVisibility(View.VISIBLE);
				bindButton(context, data, answer, checkButton, faceId, targetCode, position);
				checkButton.setOnClickListener(new FaceButtonClick(this, checkButton, context, data));//添加监听
			} else if (isSend == 0 && faceId == 1 && targetCode == callback.getAppCore().getAccountCode()  && answer != 0 && isFrom == 0) {
				checkButton.setVisibility(View.VISIBLE);
				bindButton(context, data, answer, checkButton, faceId, targetCode, position);
				checkButton.setOnClickListener(new FaceButtonClick(this, checkButton, context, data));
			} else {
				checkButton.setVisibility(View.GONE);
			}
		}
		
		long middletime3 = System.currentTimeMillis();
	    String log4 = "getContentView, start time3:" + (middletime3 - middletime2);
	    
		//绑定好友信息
		if (friendLayout != null) {
			// A targetCode of 0 means there is no linked friend, so the whole friend section is
			// hidden.
			if (targetCode == 0) {
				friendLayout.setVisibility(View.GONE);
			} else {
				friendLayout.setVisibility(View.VISIBLE);
				if (friendHead_IV != null) {
					if (headLoader == null) headLoader = new BitmapLoader((AppCore)context.getApplicationContext());
					Bitmap headBitmap = headLoader.getBitmap(targetCode);
					// When the loader returns no bitmap for the code, the cached default head
					// drawable is shown instead.
					if (headBitmap == null) {
						Drawable df = headLoader.getCachedDrawable(R.drawable.ic_head_default);
						friendHead_IV.setImageDrawable(df);
					} else 
						friendHead_IV.setImageBitmap(headBitmap);
				}
				//绑定好友姓名
				String targetName = data.getString("linkName");
				// The name is replaced only when linkName is non-empty; otherwise the layout's
				// existing text stays.
				if (friendName_TV != null && targetName != null && !targetName.equals("")) {
					friendName_TV.setText(targetName);
				}
			}
		}
		
		//target为1时：空内容采用空背景，非空内容采用浅灰色
		if (target == 1) {
			if (content == null || content.trim().equals("")) {
				friendLayout.setBackgroundDrawable(null);
			} else {
				friendLayout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
			}
		} else {
			if (friendLayout != null) {
				// The faceId group picks the tint, but blank content always clears the background.
				// For example, faceId 17 with text gets light red, while faceId 17 with only
				// spaces gets no background.
				switch (faceId) {
				case 5:
				case 30:
				case 31:
				case 32:
				case 33:
					if (content == null || content.trim().length() == 0) {
						friendLayout.setBackgroundDrawable(null);
					} else {
						friendLayout.setBackgroundResource(R.drawable.yuban_light_blue);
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
					if (content == null || content.trim().length() == 0) {
						friendLayout.setBackgroundDrawable(null);
					} else {
						friendLayout.setBackgroundResource(R.drawable.yuban_light_red);
					}
					break;
					
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
					if (content == null || content.trim().length() == 0) {
						friendLayout.setBackgroundDrawable(null);
					} else {
						friendLayout.setBackgroundResource(R.drawable.yuban_army_light_gray);
					}
					break;
					
				default:
					if (content == null || content.trim().length() == 0) {
						friendLayout.setBackgroundDrawable(null);
					} else {
						friendLayout.setBackgroundResource(R.drawable.yuban_light_green);
					}
					break;
				}
			}
		}
		
		long middletime4 = System.currentTimeMillis();
	    String log5 = "getContentView, start time4:" + (middletime4 - middletime3);
	    
	    //上级主页布局隐藏  |  显示，以及其数据的绑定
		if (superLayout != null) {
			// A superCode of 0 means there is no superior, so that section is hidden.
			if (superCode == 0) {
				superLayout.setVisibility(View.GONE);
			} else {
				if (target == 1) {
					if (content == null || content.trim().length() == 0) {
						superLayout.setBackgroundDrawable(null);
					} else {
						// This replaces the friend background chosen earlier with a solid gray
						// colour whenever a superior is present and the content is not blank.
						friendLayout.setBackgroundColor(0xFFD7D7D7);
						superLayout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
					}
				} else {
					if (content == null || content.trim().length() == 0) {
						superLayout.setBackgroundDrawable(null);
					} else {
						// The friend strip is recoloured solid green only when a friend is
						// present. The superior strip then uses the light green drawable whatever
						// the faceId group is.
						if (targetCode != 0) {
							friendLayout.setBackgroundColor(0xFF96E2C7);
						}
						superLayout.setBackgroundResource(R.drawable.yuban_light_green);
					}
				}
				
				superLayout.setVisibility(View.VISIBLE);
				String anchor = data.getString("superName");
				if (superName_TV != null) {
					// A non-blank superName from the row is used directly. Otherwise
					// PlayerNameTask3 fetches the name in the background and writes it into
					// superName_TV later.
					if (anchor != null && anchor.trim().length() != 0) {
						superName_TV.setText(anchor);
					} else {
						new PlayerNameTask3(this, superName_TV, superCode).execute();
					}
				}
				if (superHead_IV != null) {
					if (headLoader == null) headLoader = new BitmapLoader((AppCore)context.getApplicationContext());
					Bitmap headBitmap = headLoader.getBitmap(superCode);
					if (headBitmap == null) {
						Drawable df = headLoader.getCachedDrawable(R.drawable.ic_head_default);
						superHead_IV.setImageDrawable(df);
					} else 
						superHead_IV.setImageBitmap(headBitmap);
				}
			}
		}
		
		if (div_TV != null) {
			// The divider appears only when both a superior and a friend are present and the
			// friend is not the sender.
			if (superCode != 0 && targetCode != 0 && targetCode != senderCode) {
				div_TV.setVisibility(View.VISIBLE);
			} else {
				div_TV.setVisibility(View.GONE);
			}
		}

		if (topBlank != null && bottomBlank != null) {
			// Blank content on a face outside 50–54 shows the spacers only when neither friend nor
			// superior is present. Non-blank content, or any face from 50 to 54, always shows
			// them.
			if (((content == null || content.trim().equals("")) && !isCheckFace(faceId))) {
				if (targetCode == 0 && superCode == 0) {
					topBlank.setVisibility(View.VISIBLE);
					bottomBlank.setVisibility(View.VISIBLE);
				} else {
					topBlank.setVisibility(View.GONE);
					bottomBlank.setVisibility(View.GONE);
				}
			} else {
				topBlank.setVisibility(View.VISIBLE);
				bottomBlank.setVisibility(View.VISIBLE);
			}
		}
		
		if (friendDoSomeThing_TV != null) {
			friendDoSomeThing_TV.setText(FaceWorkParams.getActionHint(faceId));
		}
		
		long middletime5 = System.currentTimeMillis();
	    String log6 = "getContentView, start time5:" + (middletime5 - middletime4);
	    
	    setTextOrSkip(fishType_TV, FaceWorkParams.getFishName(faceId));
	    
	    long middletime6 = System.currentTimeMillis();
	    String log7 = "getContentView, start time6:" + (middletime6 - middletime5);
		
	    String color;
	    // target 1 forces light gray for every face. Otherwise faceId groups pick the colour, and
	    // unlisted ids fall to the same green as the first group. For example, faceId 7 gives
	    // #5ed3a9, faceId 52 gives #ff5974 and faceId 28 gives #14b9d6.
	    if (target == 1) {
	    	color = "#bfbfbf";//淡灰色
	    } else {
	    	switch (faceId) {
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
	    		color = "#5ed3a9";
	    		break;
	    	case 5:
	    	case 30:
	    	case 31:
	    	case 32:
	    	case 33:
	    		color = "#14b9d6";
	    		break;
	    	case 16:
	    	case 17:
	    	case 18:
	    	case 19:
	    		color = "#ff5974";//大红色
	    		break;
	    	case 20:
	    	case 21:
	    	case 22:
	    	case 23:
	    	case 24:
	    		color = "#474747";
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
	    		color = "#ff5974";//大红色
	    		break;
	    	case 28:
	    	case 29:
	    		color = "#14b9d6";
	    		break;
			default:
	    		color = "#5ed3a9";
	    		break;
	    	}
	    }
		setTextColorFromHex(fishType_TV, color);
		
		boolean gray = false;
		// Faces 20–24 are the ones drawn with the army gray background above, and they get white
		// friend text; every other face uses dark gray.
		switch (faceId) {
	    case 20:
	    case 21:
	    case 22:
	    case 23:
	    case 24:
	    	gray = true;
	    	break;
		}
		if (gray) {
	    	setTextColorFromHex(friendDoSomeThing_TV, "#ffffff");
	    	setTextColorFromHex(friendName_TV, "#ffffff");
	    } else {
	    	setTextColorFromHex(friendDoSomeThing_TV, "#3e3e3e");
    		setTextColorFromHex(friendName_TV, "#3e3e3e");
	    }
		
		loadImageFromAsset(context, fishImage_IV, FaceWorkParams.getFaceImagePath(faceId));
		
		long middletime7 = System.currentTimeMillis();
	    String log8 = "getContentView, start time7:" + (middletime7 - middletime6);
	    
		bindOpenOnClick(context, friendHead_IV, targetCode);
		bindOpenOnClick(context, superHead_IV, superCode);
		
		float fishContent_TV_size = r.getDimension(R.dimen.wc_content_text_size);
		float locationContent_TV_size = r.getDimension(R.dimen.wc_location_text_size);

		boolean bluefface = false;
		switch (faceId) {
		case 5:
		case 30:
		case 31:
		case 32:
		case 33:
			bluefface = true;
			break;
		}
		// Faces 5 and 30–33 show FaceWorkParams' rank description instead of the row content,
		// sized with the SpannableCache scale. Other faces render the content as expression text
		// at 96% of the content size and hide the view when the content is empty.
		if (bluefface) {
			String sc = FaceWorkParams.getRankDescription(faceId);
			// getInstance is called with the host activity's hash code before the static getScale
			// is read; its return value is not used.
			SpannableCache.getInstance(callback.getHostActivity().hashCode());
			ExpressionSpanHelper.setTextSizeScaled(fishContent_TV, sc, fishContent_TV_size, SpannableCache.getScale());
		} else {
			ExpressionSpanHelper.setExpressionText(fishContent_TV, content, 0.8f, fishContent_TV_size * 0.96f, true);
			if (content != null && content.length() > 0) {
				fishContent_TV.setVisibility(View.VISIBLE);
			} else {
				fishContent_TV.setVisibility(View.GONE);
			}
		}
		
		long middletime8 = System.currentTimeMillis();
	    String log9 = "getContentView, start time8:" + (middletime8 - middletime7);

		//暂无位置信息隐藏
		if (locationContent_TV != null && location_IV != null) {
			// A null or empty location hides both the location text and its icon.
			if (location == null || location.equals("")) {
				locationContent_TV.setVisibility(View.GONE);
				location_IV.setVisibility(View.GONE);
			} else {
				int locaLength = location.length();
				int contentLength = content == null ? 0 : content.length();
				// A line break is inserted after the 15th character only when the location is
				// longer than 15 characters and longer than the content. For example, a
				// 20-character location with 10 characters of content is split, but the same
				// location with 30 characters of content is left unchanged.
				if (locaLength > 15 && contentLength < locaLength) {
					StringBuffer sb = new StringBuffer(location);
					sb.insert(15, "\n");
					location = sb.toString();
				}
			
				SpannableCache.getInstance(callback.getHostActivity().hashCode());
				ExpressionSpanHelper.setTextSizeScaled(locationContent_TV, location, locationContent_TV_size, SpannableCache.getScale());//设置位置信息
				
				locationContent_TV.setVisibility(View.VISIBLE);
				location_IV.setVisibility(View.VISIBLE);
			}
		}
		
		long end = System.currentTimeMillis();
	    String log10 = "getContentView, start time9:" + (end - middletime8);
		
		return signCardLayout;
	}
	
	@Override
	public final boolean onItemClick(Context context, View view, int position, AbstractEasyMap data, ViewGroup holder) {
		// Returns false, so the tap on the item itself is not handled by this layout.
		return false;
	}
	
	@Override
	public void refresh() {
		// The popup is dismissed only if it is currently showing. The loader is released but the
		// field is kept, so the next createView does not create a new one.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
		if (headLoader != null) {
			headLoader.release();
		}
	}

	// 按钮绑定
	private void bindButton(Context c, AbstractEasyMap data, int state, final Button button, int faceId, long targetCode, int position) {
		// Maps the stored answer state and the faceId to the button's look. For faces 50–54,
		// states 0, 5 and 10 give a disabled gray button and any other state gives an active red
		// one. For a faceId 1 row aimed at the current account, state 0 hides the button, 5
		// disables it and any other state makes it active green. All other faces show fixed
		// disabled looks for states 0, 1, 2, 5 and 10.
		if (button == null)
			return;
		if (isCheckFace(faceId)) {
			switch(state) {
			case 0:
			case 5:
			case 10:
				setButton(button, R.drawable.yuban_light_gray, "领", false);
				break;
			default:
				setButton(button, R.drawable.yuban_btn_red, "领", true);
				break;
			}
		} else if (faceId == 1 && targetCode == callback.getAppCore().getAccountCode()) {
			switch(state) {
			case 0:
				button.setVisibility(View.GONE);
				break;
			case 5:
				setButton(button, R.drawable.yuban_light_gray, "谅", false);
				button.setVisibility(View.VISIBLE);
				break;
			default:
				setButton(button, R.drawable.yuban_btn_green, "谅", true);
				button.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			switch(state) {
			case 0:
				setButton(button, R.drawable.ic_fw_dialog_correct, "", false);
				break;
			case 1:
				setButton(button, R.drawable.ic_fw_dialog_error, "", false);
				break;
			case 2:
				setButton(button, R.drawable.yuban_fuli_btn_grey, "监", false);
				break;
			case 5:
				setButton(button, R.drawable.yuban_light_gray, "监", false);
				break;
			case 10:
				setButton(button, R.drawable.yuban_light_gray, "监", false);
				break;
			default:
				// 自己发送或自己被监督的信息不显示监督按钮
				if (Long.parseLong(data.getString("senderCode")) == callback.getAppCore().getAccountCode()
						|| targetCode == callback.getAppCore().getAccountCode()) {
					button.setVisibility(View.GONE);
					break;
				}
				button.setVisibility(View.VISIBLE);
				setButton(button, R.drawable.yuban_btn_green, "监", true);
				String tag = "show, " + button.toString() + ", pos:" + position;
				// The guide is attempted only for sign card types while popupShown is 0, and the
				// stored setting under key 57 is checked first. If show succeeds, the setting is
				// saved as 1; if it fails, the popup is dropped so a later bind can try again. In
				// every other case an existing popup is moved to this button and position.
				if (popupShown == 0 && FaceWorkParams.isSignCardType(faceId)) {
					if (popup == null || !popup.isShowing()) {
						popupShown = SettingsStore.getLastTime(c, 57L);
						if (popupShown == 0 && popup == null) {
							popup = new JDGuider(c, chatLayout, callback);
							
							boolean done = popup.show(callback.getContentView(), button, position);
							if (done) {
								SettingsStore.saveLastTime(c, 57, 1);
								popupShown = 1;
							} else {
								popup = null;
							}
						}
					}
				} else {
					if (popup != null) {
						popup.updateAnchor(position, button);
					}
				}
			}
		}
	}
	
	/**
	 * Sets the background, text and enabled flag together, so every state in bindButton fully
	 * overwrites the previous look of a recycled button.
	 */
	static void setButton(Button btn, int bgRes, String text, boolean enabled) {
		btn.setBackgroundResource(bgRes);
		btn.setText(text);
		btn.setEnabled(enabled);
	}

	// 置为浅灰色的不可用状态
	static void setButtonState(SignCardLayout3 host, Button button, int bgRes, String text, boolean enabled) {
		setButton(button, R.drawable.yuban_light_gray, text, false);
	}

	// 用列表项数据填充要提交的消息
	static void fillMessage(SignCardLayout3 host, AbstractEasyMap data, int param, int faceId, int answer,
			FaceChatMessage message) {
		// The original sender becomes the sole recipient and the link code. The messageCode
		// assignment further down replaces the sender-based lMessageCode, so the message ends up
		// carrying the row's own code, which SendMessageTask uses to update that row.
		message.lSenderCode = Long.parseLong(data.getString("senderCode"));
		message.lsToCode = new long[] { Long.parseLong(data.getString("senderCode")) };
		message.lMessageCode = Long.parseLong(data.getString("senderCode"));
		message.linkCode = Long.parseLong(data.getString("senderCode"));
		message.param = param;
		message.faceId = faceId;
		message.iPx = Integer.parseInt(data.getString("px"));
		message.iPy = Integer.parseInt(data.getString("py"));
		message.lGroup = Long.parseLong(data.getString("_group"));
		message.locaction = data.getString("location");
		message.strContent = data.getString("content");
		message.lMessageCode = Long.parseLong(data.getString("messageCode"));
		// bCheck takes the row's own faceid, which can differ from the faceId argument; a send
		// listener passes 3, for instance. The value is truncated to a byte.
		message.bCheck = (byte) Integer.parseInt(data.getString("faceid"));
		message.iTime = Integer.parseInt(data.getString("signtime"));
		message.bAnswer = (byte) answer;
		message.sSession = (short) Integer.parseInt(data.getString("session"));
	}
	
	/**
	 * Returns true only for faceIds 50 to 54.
	 */
	static boolean isCheckFace(int faceId) {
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

	/**
	 * Gives the same answer as isCheckFace for every faceId.
	 */
	static boolean isFishingFace(SignCardLayout3 host, int faceId) {
		return isCheckFace(faceId);
	}

}
