/*
 * Builds the chat-list view for a sign card message. createView inflates the card layout and uses
 * the string fields of the item map to decide the bubble side, the action button, the
 * linked-friend and superior rows with their backgrounds and heads, the fish type label and its
 * colour, and the content and location text. updateButton sets the button's background, label and
 * enabled state from the item's answer value, and can show a one-time JDGuider tip. The head
 * BitmapLoader and the tip are shared by every view this instance builds, and refresh releases or
 * dismisses them.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class SignCardContent extends FaceChatItemBase {
	
	private final String logTag = "SignCardLayout";
	
	/**
	 * Created lazily by the first view that needs a head image and then shared by all later views;
	 * refresh calls release on it.
	 */
	private BitmapLoader headLoader;
	/**
	 * Stays 0 until the sign tip has been shown or the stored flag under key 57 reads non-zero;
	 * while it is 0, updateButton keeps checking whether to show the tip.
	 */
	private int popupShown = 0;
	/**
	 * The sign tip popup; null when none has been created or when its last show attempt failed.
	 */
	private JDGuider signPopup;
	
	public SignCardContent(ChatListHost adapter, ChatItemHost callback) {
		super(adapter, callback);
	}

	@Override
	public final View createView(Context context, int position, AbstractEasyMap item) {
		String location = item.getString("location");
		String content = item.getString("content");
		String log = "getContentView, content type:" + item.getString("content_type")
					+ ", type:" + item.getString("type")
					+ ", content:" + content;
		
		// Every field below is parsed with parseInt or parseLong, so a missing or non-numeric
		// value in the item map throws a NumberFormatException and no view is built.
		int faceId = Integer.parseInt(item.getString("faceid"));//签到类型
		int answer = Integer.parseInt(item.getString("answer"));//确认
		int targetFish = Integer.parseInt(item.getString("targetFish"));//是否目标鱼
		long linkCode = Long.parseLong(item.getString("linkcode"));//关联用户
		long senderCode = Long.parseLong(item.getString("senderCode"));//签收人
		long superCode = Long.parseLong(item.getString("supercode"));//上级
		int isSend = Integer.parseInt(item.getString("isSend"));//是否是自己发的记录
		int isFrom = Integer.parseInt(item.getString("isFrom"));//签收卡片本身就是别人签的
		
		long starttime1 = System.currentTimeMillis();
		log = "getContentView, start time1:" + starttime1;
		
		View mView = View.inflate(context, R.layout.yuban_fuli, null);
		long starttime1_2 = System.currentTimeMillis();
		log = "getContentView, start time1_2:" + (starttime1_2-starttime1);
		TextView contentTV =(TextView)mView.findViewById(R.id.workchat_tv_content);
    	TextView fishType = (TextView)mView.findViewById(R.id.workchat_tv_fishtype);
    	TextView locationTV =(TextView)mView.findViewById(R.id.wc_tv_location);
    	TextView friendNameTV =(TextView)mView.findViewById(R.id.workchat_tv_friendname);
    	TextView frinedDoSomeTV =(TextView)mView.findViewById(R.id.workchat_tv_frineddosomething);
    	TextView superNameTV =(TextView)mView.findViewById(R.id.workchat_tv_supername);
    	TextView divTV = ((TextView)mView.findViewById(R.id.workchat_tv_div));
    	
    	ImageView headIV = (ImageView)mView.findViewById(R.id.workchat_iv_head);
    	ImageView friendHeadIV = (ImageView)mView.findViewById(R.id.workchat_iv_friendhead);
    	ImageView superHeadIV = (ImageView)mView.findViewById(R.id.workchat_iv_superhead);
		ImageView forwardIV = (ImageView)mView.findViewById(R.id.wc_iv_location);
		
		RelativeLayout friendLayout = (RelativeLayout)mView.findViewById(R.id.workchat_rlyt_friend_signcard);
		RelativeLayout superLayout = (RelativeLayout)mView.findViewById(R.id.workchat_rl_super);
		
		View marginTopView = mView.findViewById(R.id.margintopView);
    	View marginBottomView = mView.findViewById(R.id.marginbottomView);
    	Button yuban_lingqu = (Button)mView.findViewById(R.id.btn_jiancha);
    	LinearLayout llyt_yuban_background = (LinearLayout)mView.findViewById(R.id.llyt_yuban_background);
    	
    	int contentPadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
    	if (llyt_yuban_background!=null) {
    		// A card sent by the current account, or one flagged isSend, gets the chatto_bg bubble
    		// padded on the right; every other card gets the yuban_back bubble padded on the left.
    		if (senderCode==callback.getAppCore().getAccountCode()|| isSend==1) {
    			llyt_yuban_background.setBackgroundResource(R.drawable.chatto_bg);
    			llyt_yuban_background.setPadding(0, 0, contentPadding, 0);
			} else {
				llyt_yuban_background.setBackgroundResource(R.drawable.yuban_back);
				llyt_yuban_background.setPadding(contentPadding, 0, 0, 0);
			}
		}
    	
		long starttime2 = System.currentTimeMillis();
		log = "getContentView, start time2:" + (starttime2-starttime1_2);
		
		int yjyell_backgroundId = 0;
    	if (yuban_lingqu!=null) {
			// The button shows for sign card face ids that were not received from someone else. It
			// also shows for face id 1 when the current account is the linked user, the card is
			// not its own, the answer is non-zero and isFrom is 0. In every other case it is
			// hidden.
			if (FaceWorkParams.isSignCardType(faceId) && isFrom == 0) {
				yuban_lingqu.setVisibility(View.VISIBLE);
				updateButton(context, item, answer, yuban_lingqu, faceId, linkCode,position);
				yuban_lingqu.setOnClickListener(new SignCardClickListener(this, yuban_lingqu,context, item));
			} else if (isSend == 0 && faceId == 1
					&& linkCode == callback.getAppCore().getAccountCode()
					&& answer != 0 && isFrom == 0) {//审核
				yuban_lingqu.setVisibility(View.VISIBLE);
				updateButton(context, item, answer, yuban_lingqu, faceId, linkCode,position);

				yuban_lingqu.setOnClickListener(new SignCardClickListener(this, yuban_lingqu, context, item));
			} else{
				yuban_lingqu.setVisibility(View.GONE);
			}
		}
    	
    	long starttime3 = System.currentTimeMillis();
		log = "getContentView, start time3:" + (starttime3-starttime2);
    	
    	if (friendLayout!=null) {
			// A link code of 0 means there is no linked user, so the whole friend row is hidden.
			if (linkCode ==0) {
				friendLayout.setVisibility(View.GONE);
			}else{
				friendLayout.setVisibility(View.VISIBLE);
				if (friendHeadIV!=null) {
					if (headLoader==null) {
						AppCore appCore = (AppCore)context.getApplicationContext();
						headLoader = new BitmapLoader(appCore);
					}
					// If the loader has no bitmap yet for this code, the cached default head
					// drawable is shown instead.
					Bitmap bitmap = headLoader.getBitmap(linkCode);
					if (bitmap==null) {
						friendHeadIV.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					}else{
						friendHeadIV.setImageBitmap(bitmap);
					}
				}
				
	    		String linkPlayerName = item.getString("linkName");
	    		if (friendNameTV!=null&&linkPlayerName!=null&&!linkPlayerName.equals("")) {
	    			ExpressionSpanHelper.setExpressionText(friendNameTV, linkPlayerName, 0.6f
							, context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
				}
			}
		}
    	
    	//目标鱼
    	if (targetFish==1) {
        	// A target-fish card gets the grey background, or none at all when the content is
        	// blank; the face id plays no part in this case.
        	if (content == null||content.trim().equals("")) {//没数据显示为透明
        		friendLayout.setBackgroundDrawable(null);
        	} else{
        		friendLayout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
        	}
		} else {
			if (friendLayout!=null) {
				// The face id picks the friend row's background: blue for 5 and 30 to 33, red for
				// 16 to 19, 25 to 27 and 58, army grey for 20 to 24, and green for the rest. A
				// blank content always gives no background.
				switch (faceId) {
				case 5:
				case 30:
				case 31:
				case 32:
				case 33:
		        		if (content == null||content.trim().length() == 0) {//没数据显示为透明
		        			friendLayout.setBackgroundDrawable(null);
		        		} else{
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
						if (content == null||content.trim().length() == 0) {//没数据显示为透明
		        			friendLayout.setBackgroundDrawable(null);
		        		} else{
			        		friendLayout.setBackgroundResource(R.drawable.yuban_light_red);
		        		}
						break;
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
		        	if (content == null||content.trim().length() == 0) {//没数据显示为透明
		        			friendLayout.setBackgroundDrawable(null);
		        		} else{
		        			friendLayout.setBackgroundResource(R.drawable.yuban_army_light_gray);
		        		}
						break;
				default:
					if (content == null||content.trim().length() == 0) {//没数据显示为透明
	        			friendLayout.setBackgroundDrawable(null);
	        		} else{
	        			friendLayout.setBackgroundResource(R.drawable.yuban_light_green);
	        		}
					break;
				}
			}
		}
    	
    	long starttime4 = System.currentTimeMillis();
		log = "getContentView, start time4:" + (starttime4-starttime3);
    	
    	if (superLayout!=null) {
    		// The superior row is shown only for a non-zero super code, and its background follows
    		// the same target-fish and blank-content rules. When content is present, the friend
    		// row's background is also replaced by a flat colour; for a card that is not a target
    		// fish, this happens only when a linked user exists.
    		if (superCode!=0) {
    			if (targetFish==1) {//目标鱼时背景变化
    				if (content == null || content.trim().length() == 0) {
    					superLayout.setBackgroundDrawable(null);
    				} else {
    					String superName_hongdian = "#D7D7D7";
    					friendLayout.setBackgroundColor(Color.parseColor(superName_hongdian));
    					superLayout.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
    				}
    			} else if (content != null && content.trim().length() != 0) {
    				if (linkCode != 0) {
    					String superName_hongdian = "#96E2C7";
    					friendLayout.setBackgroundColor(Color.parseColor(superName_hongdian));
    				}
    		        superLayout.setBackgroundResource(R.drawable.yuban_light_green);
    			} else {
    				superLayout.setBackgroundDrawable(null);
    			}
        		superLayout.setVisibility(View.VISIBLE);
        		String superPlayerName = item.getString("superName");
	    		if (superNameTV!=null) {
	    			// A blank superName starts a PlayerNameLoader, which later fills the text with
	    			// the nickname or the super code.
	    			if (superPlayerName==null|| superPlayerName.trim().length()==0) {
	    				new PlayerNameLoader(this, superNameTV, superCode).execute();
	    			} else {
		    			superNameTV.setText(superPlayerName);
					}
				}
        		if (superHeadIV!=null) {
					if (headLoader==null) {
						AppCore appCore = (AppCore)context.getApplicationContext();
						headLoader = new BitmapLoader(appCore);
					}
					Bitmap bitmap = headLoader.getBitmap(superCode);
					if (bitmap==null) {
						superHeadIV.setImageDrawable(headLoader.getCachedDrawable(R.drawable.ic_head_default));
					}else{
						superHeadIV.setImageBitmap(bitmap);
					}
				}
			}else{
				superLayout.setVisibility(View.GONE);
			}
		}
    	
    	if (divTV!=null) {
        	// The divider shows only when both a superior and a linked user exist and the linked
        	// user is not the sender. For example, super 7, link 3 and sender 9 show it, while
        	// link 9 hides it.
        	if (superCode != 0 && linkCode != 0 && linkCode != senderCode) {//关联签收,显示一条分割线
        		divTV.setVisibility(View.VISIBLE);
    		}else{
    			divTV.setVisibility(View.GONE);
    		}
        }
    	
    	if (marginTopView!=null&&marginBottomView!=null) {
    		// The top and bottom spacers stay visible when there is content, when the face id
    		// requires people, or when neither a linked user nor a superior exists. They are
    		// hidden only for a blank card that has at least one of those rows.
    		if ((content != null && !content.trim().equals("")) || requiresPeople(faceId)) {
				marginTopView.setVisibility(View.VISIBLE);
				marginBottomView.setVisibility(View.VISIBLE);
			}else{
				if (linkCode==0&&superCode==0) {
					marginTopView.setVisibility(View.VISIBLE);
					marginBottomView.setVisibility(View.VISIBLE);
				}else{
					marginTopView.setVisibility(View.GONE);
					marginBottomView.setVisibility(View.GONE);
				}
			}
		}
    	if (frinedDoSomeTV!=null) {
    		frinedDoSomeTV.setText(FaceWorkParams.getActionHint(faceId));
		}

    	long starttime5 = System.currentTimeMillis();
		log = "getContentView, start time5:" + (starttime5-starttime4);
		
		setTextOrSkip(fishType, FaceWorkParams.getFishName(faceId));
		
		long starttime6 = System.currentTimeMillis();
		log = "getContentView, start time6:" + (starttime6-starttime5);
    	
		String type_color = "";
		//目标鱼
		if (targetFish==1) {
			type_color = "#bfbfbf";
			setTextColorFromHex(fishType, type_color);
		}else{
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
				type_color = "#5ed3a9";
				break;
			case 5:
			case 30:
			case 31:
			case 32:
			case 33:
				type_color = "#14b9d6";
				break;
			case 16:
			case 17:
			case 18:
			case 19:
				type_color = "#ff5974";
				break;
			case 20:
			case 21:
			case 22:
			case 23:
			case 24:
				type_color = "#474747";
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
				type_color = "#ff5974";
				break;
			case 28:
			case 29:
				type_color = "#14b9d6";
				break;
			default:
				type_color = "#5ed3a9";
				break;
			}
			setTextColorFromHex(fishType, type_color);
		}
    	
		// Face ids 20 to 24, the same ids that get the army grey friend row above, switch the
		// friend action and name text to white; every other id uses dark grey.
		switch (faceId) {
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:{
			yjyell_backgroundId = 1;
		}
			break;

		default:
			yjyell_backgroundId = 0;
			break;
		}
		if (yjyell_backgroundId!=0) {
        	String color = "#ffffff";
        	setTextColorFromHex(frinedDoSomeTV, color);
        	setTextColorFromHex(friendNameTV, color);
		}else{
			String color = "#3e3e3e";
        	setTextColorFromHex(frinedDoSomeTV, color);
        	setTextColorFromHex(friendNameTV, color);
		}
		loadImageFromAsset(context, headIV, FaceWorkParams.getFaceImagePath(faceId));
		
		long starttime7 = System.currentTimeMillis();
		log = "getContentView, start time7:" + (starttime7-starttime6);
		
		//头像点击事件
		bindOpenOnClick(context, friendHeadIV, linkCode);
		bindOpenOnClick(context, superHeadIV, superCode);
		
		float size = context.getResources().getDimension(R.dimen.wc_content_text_size);
		float locaction_size = context.getResources().getDimension(R.dimen.wc_location_text_size);

		// Face ids 5 and 30 to 33 show the rank description for the id instead of the message
		// content, scaled by SpannableCache's scale once the cache for the host activity has been
		// obtained.
		boolean isGenre = false;
		switch (faceId) {
		case 5:
		case 30:
		case 31:
		case 32:
		case 33:
			isGenre = true;
			break;
		}
		if (isGenre) {
			String rank = FaceWorkParams.getRankDescription(faceId);
			SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
			ExpressionSpanHelper.setTextSizeScaled(contentTV, rank, size, SpannableCache.getScale());
		} else {
			// Other ids show the content with expressions at 0.96 of the content text size, and
			// the view is hidden when the content is null or empty.
			ExpressionSpanHelper.setExpressionText(contentTV, content, 0.8f, 0.96f*size, true);
			if (content!=null&&content.length()>0){
				contentTV.setVisibility(View.VISIBLE);
			} else {
				contentTV.setVisibility(View.GONE);
			}
		}
		long starttime8 = System.currentTimeMillis();
		log = "getContentView, start time8:" + (starttime8-starttime7);

		if (locationTV!=null&&forwardIV!=null) {
        	if (location!=null&&!location.equals("")) {
        		int locationLength = location.length();
    			int contentLength = content==null?0:content.length();
        		//位置过长时插入换行
    			if (locationLength>15&&contentLength<locationLength) {
					// A location longer than 15 characters that is also longer than the content
					// gets a line break after its 15th character. For example, a 20-character
					// location with a 10-character content becomes 15 characters, a newline, then
					// 5 characters.
					StringBuffer sb = new StringBuffer(location);
					sb.insert(15, "\n");
					location = sb.toString();
				}
        		SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
        		ExpressionSpanHelper.setTextSizeScaled(locationTV, location, locaction_size, SpannableCache.getScale());
        		locationTV.setVisibility(View.VISIBLE);
        		forwardIV.setVisibility(View.VISIBLE);
			} else {
				locationTV.setVisibility(View.GONE);
				forwardIV.setVisibility(View.GONE);
			}
		}
		long starttime9 = System.currentTimeMillis();
		log = "getContentView, start time9:" + (starttime9-starttime8);
		return mView;

	}

	@Override
	public final void refresh() {
		// Dismisses a visible sign tip and releases the head loader. signPopup keeps its
		// reference, so updateButton will not create a second tip after a shown one.
		if (signPopup != null && signPopup.isShowing()) {
			signPopup.dismiss();
		}
		if (headLoader!=null) {
			headLoader.release();
		}
	}

	@Override
	public final boolean onItemClick(Context context, View view
			, int position, AbstractEasyMap item, ViewGroup parent) {
		return false;
	}

	/**
	 * Chooses the button's look from the answer value in three groups: face ids that require
	 * people, face id 1 linked to the current account, and all other cards. For the first group,
	 * answers 0, 5 and 10 give a disabled grey button and any other answer gives an enabled red
	 * one.
	 */
	private void updateButton(Context context, AbstractEasyMap item, int answer, Button yuban_lingqu, int faceId, long linkCode,int pos) {
		if (yuban_lingqu!=null) {
			if (requiresPeople(faceId)) {
				switch (answer) {
				case 0:
				case 5:
				case 10:
					styleButton(yuban_lingqu, R.drawable.yuban_light_gray,"领",false);
					break;
				default:
					styleButton(yuban_lingqu, R.drawable.yuban_btn_red,"领", true);
					break;
				}
			}else{
				// For face id 1 linked to the current account, answer 0 hides the button, answer 5
				// shows it grey and disabled, and any other value shows it green and enabled.
				if (faceId == 1 && linkCode == callback.getAppCore().getAccountCode()) {
					switch (answer) {
					case 0:
						yuban_lingqu.setVisibility(View.GONE);
						break;
					case 5:
						styleButton(yuban_lingqu, R.drawable.yuban_light_gray,"谅",false);
						yuban_lingqu.setVisibility(View.VISIBLE);
						break;
					default :
						styleButton(yuban_lingqu, R.drawable.yuban_btn_green,"谅", true);
						yuban_lingqu.setVisibility(View.VISIBLE);
						break;
					}
				}else{
					// Answers 0 and 1 show the correct and error icons, while 2, 5 and 10 show
					// disabled grey variants; only other values can make the button active.
					switch (answer) {//监督
					case 0:
						styleButton(yuban_lingqu, R.drawable.ic_fw_dialog_correct,"",false);
						break;
					case 1:
						styleButton(yuban_lingqu, R.drawable.ic_fw_dialog_error,"",false);
						break;
					case 2:
						styleButton(yuban_lingqu, R.drawable.yuban_fuli_btn_grey,"监",false);
						break;
					case 5:
					case 10://审核通过后应该也是灰色
						styleButton(yuban_lingqu, R.drawable.yuban_light_gray,"监",false);
						break;
					default :
						// The active button is hidden on cards sent by the current account or
						// linked to it.
						if (Long.parseLong(item.getString("senderCode")) == callback.getAppCore().getAccountCode()//是自己发的记录
								|| linkCode == callback.getAppCore().getAccountCode()
								) {//不显示监督按钮
							yuban_lingqu.setVisibility(View.GONE);
						} else {
							yuban_lingqu.setVisibility(View.VISIBLE);
							styleButton(yuban_lingqu, R.drawable.yuban_btn_green,"监", true);
							
							String strInfo="show, " + yuban_lingqu.toString() + ", pos:"+pos;
							// The tip is tried only while popupShown is 0 and the face id is a
							// sign card type. The stored flag under key 57 is read first, and a
							// tip is created only if that flag is 0 and none exists yet. A
							// successful show stores 1 under the key and sets popupShown to 1; a
							// failed show drops the popup so a later call can try again.
							if (popupShown == 0 && FaceWorkParams.isSignCardType(faceId)) {// 签收卡片的提示框
								
								if (signPopup==null || !signPopup.isShowing()) {
									popupShown = SettingsStore.getLastTime(context, 57L);
									if (popupShown == 0 && signPopup == null) {
										signPopup = new JDGuider(context, chatLayout, callback);
				                		if (signPopup.show(callback.getContentView(), yuban_lingqu, pos)) {
				                			SettingsStore.saveLastTime(context, 57, 1);
				                			popupShown = 1;
				                		} else {
				                			signPopup = null;
				                		}
									}
								}
							} else if(signPopup != null){
								signPopup.updateAnchor(pos, yuban_lingqu);
							}
						}
						break;
					}
				}
				
			}
		}
	}
	
	/**
	 * Sets background, label and enabled state together; callers pass an empty label for buttons
	 * that show only an icon.
	 */
	static void styleButton(Button button, int background, String word, boolean bEnable) {
		button.setBackgroundResource(background);
		button.setText(word);
		button.setEnabled(bEnable);
	}

	/**
	 * True only for face ids 50 to 54. These ids submit on tap without any dialog and always keep
	 * the top and bottom spacers visible.
	 */
	static boolean requiresPeople(int faceId) {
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
