/*
 * Builds the view for one sign-card chat row from a message map and keeps the state those rows
 * share. createView inflates the layout and picks the bubble side. It sets the action button
 * through bindActionButton and wires it to SignCardClickListener2. It then fills the friend and
 * supervisor sections, the background and title colors chosen by face id and targetFish, the
 * content text and the location. One avatar loader and one guide popup are shared across calls;
 * refresh and dismissPopup close the popup, and the static helpers are reused by the click
 * listeners.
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
import com.cytanix.util.data.SettingsStore;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

/**
 * 签到卡布局的显示
 */
 public final class SignCardLayout extends FaceChatItemBase {

	private final String tag = "SignCardLayout";

	// 监察提示是否已显示过
    private int shownFlag = 0;
	/**
	 * At most one guide popup exists per layout; it is kept so later binds can move its anchor and
	 * so refresh and dismissPopup can close it.
	 */
	private JDGuider signCardPopup;	//监察guider
	/**
	 * Created lazily by the first row that needs a friend or supervisor avatar, then shared by
	 * both sections and released in refresh.
	 */
	private BitmapLoader avatarLoader;

	public SignCardLayout(ChatListHost host, ChatItemHost holder) {
		super(host, holder);
	}
	
	@Override
    public final View createView(Context context, int position, AbstractEasyMap map) {
		
        String address = map.getString("location"); // 地点
        String content = map.getString("content"); // 内容
        String indent = "getContentView, content type:" + map.getString("content_type") + ", type:" + map.getString("type") + ", content:" + content;

        // faceid, answer, targetFish, linkcode, senderCode, supercode, isSend and isFrom are all
        // parsed as numbers, so each must be present and numeric or the row throws
        // NumberFormatException.
        int faceId = Integer.parseInt(map.getString("faceid")); // 签到卡类型

        int answer = Integer.parseInt(map.getString("answer"));
        int targetFish = Integer.parseInt(map.getString("targetFish"));
        long linkCode = Long.parseLong(map.getString("linkcode"));
        long senderCode = Long.parseLong(map.getString("senderCode"));
        long superCode = Long.parseLong(map.getString("supercode"));
        int isSend = Integer.parseInt(map.getString("isSend"));
        int isFrom = Integer.parseInt(map.getString("isFrom"));
        
        long time1 = System.currentTimeMillis();
        indent = "getContentView, start time1:" + time1;

        // A new view is inflated on every call with no parent; no earlier row view is reused.
        View convertView = View.inflate(context, R.layout.yuban_signcard, null);
        // time2 - - - 使用inflate
        long time2 = System.currentTimeMillis();
        indent = "getContentView, start time1_2:" + (time2 - time1);

        TextView tvContent = (TextView) convertView.findViewById(R.id.workchat_tv_content);
        TextView tvFishType = (TextView) convertView.findViewById(R.id.workchat_tv_fishtype);
        TextView tvLocation = (TextView) convertView.findViewById(R.id.wc_tv_location);
        TextView tvFriendName = (TextView) convertView.findViewById(R.id.workchat_tv_friendname);
        TextView tvFriendDoSomethings = (TextView) convertView.findViewById(R.id.workchat_tv_frineddosomething);
        TextView superName = (TextView) convertView.findViewById(R.id.workchat_tv_supername);
        TextView divider = (TextView) convertView.findViewById(R.id.workchat_tv_div);
        ImageView imgHead = (ImageView) convertView.findViewById(R.id.workchat_iv_head);
        ImageView imgFriendHead = (ImageView) convertView.findViewById(R.id.workchat_iv_friendhead);
        ImageView superHead = (ImageView) convertView.findViewById(R.id.workchat_iv_superhead);
        ImageView locationIcon = (ImageView) convertView.findViewById(R.id.wc_iv_location);
        RelativeLayout rlytFriendSigncard = (RelativeLayout) convertView.findViewById(R.id.workchat_rlyt_friend_signcard);
        RelativeLayout supers = (RelativeLayout) convertView.findViewById(R.id.workchat_rl_super);
        View margintop = convertView.findViewById(R.id.margintopView);
        View marginbottom = convertView.findViewById(R.id.marginbottomView);

        //监察按钮
        Button btnJiancha = (Button)convertView.findViewById(R.id.btn_jiancha);
        
        LinearLayout backGroudYuban = (LinearLayout)convertView.findViewById(R.id.llyt_yuban_background);
        int paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
        if(null!=backGroudYuban){
        	// A row counts as outgoing when its sender is the current account or isSend is 1;
        	// outgoing bubbles are padded on the right, incoming ones on the left.
        	if(senderCode == callback.getAppCore().getAccountCode()||isSend == 1){ //自己发的
        		backGroudYuban.setBackgroundResource(R.drawable.chatto_bg);
        		backGroudYuban.setPadding(0, 0, paddingLeft, 0);
        	}else{ //接收的
        		backGroudYuban.setBackgroundResource(R.drawable.yuban_back);
        		backGroudYuban.setPadding(paddingLeft, 0, 0, 0);
        	}
        }
        
        // time3 - - - 控件声明
        long time3 = System.currentTimeMillis();
        indent = "getContentView, start time2:" + (time3 - time2);

        if(btnJiancha!=null){
            // Sign-card faces show the button whenever isFrom is 0. Other faces show it only for a
            // received face-1 card linked to this account with a nonzero answer; for example,
            // isSend 0, faceId 1, linkCode equal to the account code and answer 3 gives a visible
            // button.
            if(FaceWorkParams.isSignCardType(faceId)){
            	if (isFrom != 0) {//不为零则不显示
            		btnJiancha.setVisibility(View.GONE);
				}else {
					btnJiancha.setVisibility(View.VISIBLE);
	                // Styling comes before the listener is attached, and the listener keeps this
	                // row's map so a tap acts on the message it was built for.
	                bindActionButton(context, map, answer, btnJiancha, faceId, linkCode, position);
	                btnJiancha.setOnClickListener(new SignCardClickListener2(this,btnJiancha, context, map));
				}
            }else{
				if((isSend == 0) && (faceId == 1) 
						&& (linkCode == callback.getAppCore().getAccountCode()) && (answer != 0)){
					if (isFrom != 0) {//不为零则不显示
	            		btnJiancha.setVisibility(View.GONE);
					}else {
						btnJiancha.setVisibility(View.VISIBLE);
		                bindActionButton(context, map, answer, btnJiancha, faceId, linkCode, position);
		                btnJiancha.setOnClickListener(new SignCardClickListener2(this,btnJiancha, context, map));
					}
				}else{
					btnJiancha.setVisibility(View.GONE);
				}
            }
        }
        
        // time4 - - - 签到卡类型判断
        long time4 = System.currentTimeMillis();
        indent = "getContentView, start time3:" + (time4 - time3);
        if (rlytFriendSigncard != null) {
            // A linkCode of 0 hides the friend section entirely.
            if (linkCode == 0) {
                rlytFriendSigncard.setVisibility(View.GONE);
            } else {
                rlytFriendSigncard.setVisibility(View.VISIBLE);

                if (imgFriendHead != null) {
                    if (avatarLoader == null) {
                        avatarLoader = new BitmapLoader((AppCore) context.getApplicationContext());
                    }
                    // When the loader has no bitmap for the code, the cached default head drawable
                    // is shown instead.
                    Bitmap bitmapFriend = avatarLoader.getBitmap(linkCode);

                    if (bitmapFriend == null) {
                    	imgFriendHead.setImageDrawable(avatarLoader.getCachedDrawable(R.drawable.ic_head_default));
                    } else {
                    	imgFriendHead.setImageBitmap(bitmapFriend);
                    }
                }

                String nickName = map.getString("linkName");
                // The name is only set when non-empty; otherwise the view keeps its layout text.
                if (tvFriendName != null && nickName != null && !nickName.equals("")) {
                	ExpressionSpanHelper.setExpressionText(tvFriendName, nickName, 0.6f, context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size), true);
                }
            }
        }

        // targetFish 1 overrides every face color with gray; in each branch, blank content removes
        // the background instead of tinting it.
        if (targetFish == 1) {
            if (content == null || content.trim().equals("")) {
                rlytFriendSigncard.setBackgroundDrawable(null);
            } else {
                rlytFriendSigncard.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
            }
        } else {
            if (null != rlytFriendSigncard) {
                // Faces not listed fall to green; for example, faceId 52 with content gets
                // yuban_light_green here even though its title color below is red.
                switch (faceId) {
                case 5:
                case 30:
                case 31:
                case 32:
                case 33:
                    if (content == null || content.trim().length() == 0) {
                        rlytFriendSigncard.setBackgroundDrawable(null);
                    } else {
                        rlytFriendSigncard.setBackgroundResource(R.drawable.yuban_light_blue);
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
                        rlytFriendSigncard.setBackgroundDrawable(null);
                    } else {
                        rlytFriendSigncard.setBackgroundResource(R.drawable.yuban_light_red);
                    }
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                    if (content == null || content.trim().length() == 0) {
                        rlytFriendSigncard.setBackgroundDrawable(null);
                    } else {
                        rlytFriendSigncard.setBackgroundResource(R.drawable.yuban_army_light_gray);
                    }
                    break;
                default:
                    if (content == null || content.trim().length() == 0) {
                        rlytFriendSigncard.setBackgroundDrawable(null);
                    } else {
                        rlytFriendSigncard.setBackgroundResource(R.drawable.yuban_light_green);
                    }
                    break;
                }
            }
        }

        long time5 = System.currentTimeMillis();
        indent = "getContentView, start time4:" + (time5 - time4);
        if (supers != null) {
            // A superCode of 0 hides the supervisor section.
            if (superCode == 0l) {
                supers.setVisibility(View.GONE);
            } else {

                if (targetFish == 1) {
                    if (content == null || content.trim().length() == 0) {
                        supers.setBackgroundDrawable(null);
                    } else {
                    	// With a supervisor and content, the friend section is repainted in a flat
                    	// color that replaces the drawable chosen above.
                    	rlytFriendSigncard.setBackgroundColor(0xffd7d7d7);
                    	supers.setBackgroundResource(R.drawable.yuban_nofish_light_gray);
                    }
                } else {
                    if (content == null || content.trim().length() == 0) {
                        supers.setBackgroundDrawable(null);
                    } else {
                        // Only repainted when the friend section is shown, that is, when linkCode
                        // is nonzero.
                        if (linkCode != 0) {
                        	rlytFriendSigncard.setBackgroundColor(0xff96e2c7);
                        }
                        supers.setBackgroundResource(R.drawable.yuban_light_green);
                    }
                }

                supers.setVisibility(View.VISIBLE);

                String supername = map.getString("superName");
                if (superName != null) {
                    // A blank superName falls back to an asynchronous lookup, and the TextView is
                    // filled when PlayerNameTask finishes, with either the nickname or the code.
                    if (supername == null || supername.trim().length() == 0) {
                        new PlayerNameTask(this, superName, superCode).execute();
                    } else {
                        superName.setText(supername);
                    }
                }

                if (null != superHead) {
                    if (avatarLoader == null) {
                    	avatarLoader = new BitmapLoader((AppCore) context.getApplicationContext());
                    }
                    Bitmap bitmapSupers = avatarLoader.getBitmap(superCode);

                    if (bitmapSupers == null) {
                        superHead.setImageDrawable(avatarLoader.getCachedDrawable(R.drawable.ic_head_default));
                    } else {
                        superHead.setImageBitmap(bitmapSupers);
                    }
                }
            }
        }

        if (divider != null) {
            // The divider appears only when there is a supervisor and a friend other than the
            // sender; for example, superCode 7, linkCode 9 and senderCode 3 show it, while
            // linkCode 3 hides it.
            if (superCode == 0 || (linkCode == 0 || linkCode == senderCode)) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

        }

        if (margintop != null && marginbottom != null) {
            // Margins show whenever there is content or a special face; for blank content they
            // show only when neither friend nor supervisor is present, that is, when linkCode and
            // superCode are both 0.
            if (!(content == null || content.trim().equals("")) || isSpecialFace(faceId)) {
                margintop.setVisibility(View.VISIBLE);
                marginbottom.setVisibility(View.VISIBLE);
            } else {
                if (linkCode == 0 && superCode == 0) {
                    margintop.setVisibility(View.VISIBLE);
                    marginbottom.setVisibility(View.VISIBLE);
                }else{
                    margintop.setVisibility(View.GONE);
                    marginbottom.setVisibility(View.GONE);
                }
            }
        }

        // time6 - - - 设定辅助文字
        long time6 = System.currentTimeMillis();
        indent = "getContentView, start time5:" + (time6 - time5);
        // 做点什么字眼
        if (tvFriendDoSomethings != null) {
            tvFriendDoSomethings.setText(FaceWorkParams.getActionHint(faceId));
        }
        // time7 - - - 设定颜色
        long time7 = System.currentTimeMillis();
        indent = "getContentView, start time6:" + (time7 - time6);
        setTextOrSkip(tvFishType, FaceWorkParams.getFishName(faceId));

        // Title color follows face groups, with targetFish 1 forcing gray; for example, faceId 52
        // with targetFish 0 gives #ff5974, while faceId 28 gives #14b9d6.
        String color = "#5ed3a9";	//默认颜色
        if (targetFish == 1) {
            color = "#bfbfbf";
        } else {
            switch (faceId) {
            case 5:
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
                color = "#14b9d6";
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                color = "#474747";
                break;
            case 16:
            case 17:
            case 18:
            case 19:
            case 25:
            case 26:
            case 27:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 58:
                color = "#ff5974";
                break;
            default:
            	color = "#5ed3a9";
            	break;
            }
        }
        setTextColorFromHex(tvFishType, color);

        // 深色底的签到卡文字用白色
        boolean isDarkColor;
        // Faces 20 to 24 are the ones drawn on the army gray background above when targetFish is
        // not 1, so their friend text switches to white.
        switch (faceId) {
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
            isDarkColor = true;
            break;
        default:
            isDarkColor = false;
            break;
        }

        if(isDarkColor){
            setTextColorFromHex(tvFriendDoSomethings, "#ffffff");
            setTextColorFromHex(tvFriendName, "#ffffff");
        }else{
            setTextColorFromHex(tvFriendDoSomethings, "#3e3e3e");
            setTextColorFromHex(tvFriendName, "#3e3e3e");
        }

        loadImageFromAsset(context, imgHead, FaceWorkParams.getFaceImagePath(faceId));
        long time8 = System.currentTimeMillis();
        indent = "getContentView, start time7:" + (time8 - time7);

        // Each avatar is bound with its own code: linkCode for the friend and superCode for the
        // supervisor.
        bindOpenOnClick(context, imgFriendHead, linkCode);
        bindOpenOnClick(context, superHead, superCode);
        
        float contentSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
        float addressSize = context.getResources().getDimension(R.dimen.wc_location_text_size);
        
        boolean nowText ;
        // Faces 5 and 30 to 33 show the rank description instead of the message content, and in
        // that branch tvContent's visibility is left as inflated.
        switch (faceId) {
        case 5:
        case 30:
        case 31:
        case 32:
        case 33:
        	nowText = true;
        	break;
        default:
        	nowText = false;
        	break;
        }
        if (nowText) {
        	String posTitle = FaceWorkParams.getRankDescription(faceId);
        	// The instance returned for the host activity's hash is not kept; the scale is then
        	// read statically.
        	SpannableCache.getInstance(callback.getHostActivity().hashCode());
			float scale = SpannableCache.getScale();
        	ExpressionSpanHelper.setTextSizeScaled(tvContent, posTitle, contentSize, scale);
		} else {
			ExpressionSpanHelper.setExpressionText(tvContent, content, 0.8f, contentSize * 0.96f, true);
			
			// Hidden for null or empty content, so a card without text takes no space.
			if (content != null && content.length() > 0) {
				tvContent.setVisibility(View.VISIBLE);
			}else{
				tvContent.setVisibility(View.GONE);
			}
		}

        long time88 = System.currentTimeMillis();
        indent = "getContentView, start time8:" + (time88 - time8);

        if (tvLocation != null && locationIcon != null) {
            // An empty or null address hides both the text and the pin icon.
            if (address == null || address.equals("")) {
                tvLocation.setVisibility(View.GONE);
                locationIcon.setVisibility(View.GONE);
            } else {
            	int locationLen = address == null ? 0 : address.length();
            	int contentLen = content == null ? 0 : content.length();
            	
            	// A long address is broken after its fifteenth character only when the content is
            	// shorter; for example, a 20-character address with 10 characters of content
            	// becomes 15 characters, a newline and the remaining 5.
            	if(locationLen > 15){//大于15
            		if(contentLen < locationLen){//且内容长度小于地址段
            			StringBuffer sb = new StringBuffer(address);
            			sb.insert(15, "\n");
            			address = sb.toString();	//换行
            		}
            	}
				
            	SpannableCache.getInstance(callback.getHostActivity().hashCode());
            	float scale = SpannableCache.getScale();
            	ExpressionSpanHelper.setTextSizeScaled(tvLocation, address, addressSize, scale);
            	
                tvLocation.setVisibility(View.VISIBLE);
                locationIcon.setVisibility(View.VISIBLE);
            }
        }
        
        long time9 = System.currentTimeMillis();
        indent = "getContentView, start time9:" + (time9 - time88);

        return convertView;
    
    }
	
	@Override
    public final void refresh() {
    	// Closes any showing guide and releases the shared avatar loader.
    	if (signCardPopup != null && signCardPopup.isShowing()) {
            signCardPopup.dismiss();
        }
		if (avatarLoader != null) avatarLoader.release();
	}
	
	@Override
    public final boolean onItemClick(Context context, View v, int position, AbstractEasyMap msg, ViewGroup parent) {
        return false;
    }
	
	/**
	 * Chooses the button's look from face id and answer; position is only used to anchor the guide
	 * popup.
	 */
	private void bindActionButton(Context context, AbstractEasyMap map, int answer, Button button, int faceId, long linkCode, int position){
		if(button != null){
			if(isSpecialFace(faceId)){
				// Special faces: answer 0, 5 or 10 gives a gray, disabled 领 button; any other
				// answer, such as 3, gives a red, enabled one.
				switch (answer) {
				case 0:
				case 5:
				case 10:
					applyButtonStyle(button, R.drawable.yuban_light_gray, "领", false);
					break;
				default:
					applyButtonStyle(button, R.drawable.yuban_btn_red, "领", true);
					break;
				}
			}else if(faceId == 1 && linkCode == callback.getAppCore().getAccountCode()){
				// Face-1 cards linked to this account: answer 0 hides the button, 5 shows it gray
				// and disabled, and anything else shows it green and enabled with 谅.
				switch (answer) {
				case 0:
					button.setVisibility(View.GONE);
					break;
				case 5:
					applyButtonStyle(button, R.drawable.yuban_light_gray, "谅", false);
					button.setVisibility(View.VISIBLE);
					break;
				default:
					applyButtonStyle(button, R.drawable.yuban_btn_green, "谅", true);
					button.setVisibility(View.VISIBLE);
					break;
				}
			}else{
				// Other faces: 0 and 1 show the correct or error icon, 2 and 5 or 10 show disabled
				// 监 styles, and any other answer is the open state handled below.
				switch (answer) {
				case 0:
					applyButtonStyle(button, R.drawable.ic_fw_dialog_correct,"",false);
					break;
				case 1:
					applyButtonStyle(button, R.drawable.ic_fw_dialog_error,"",false);
					break;
				case 2:
					applyButtonStyle(button, R.drawable.yuban_fuli_btn_grey, "监", false);
					break;
				case 5:
				case 10:
					applyButtonStyle(button, R.drawable.yuban_light_gray, "监", false);
					break;
					
				default:
					long friendCode = Long.parseLong(map.getString("senderCode"));
					// No supervise button when the card was sent by this account or is linked to
					// it.
					if (friendCode == callback.getAppCore().getAccountCode() ||
							linkCode == callback.getAppCore().getAccountCode()) {
						button.setVisibility(View.GONE);
					}else{
						button.setVisibility(View.VISIBLE);
						applyButtonStyle(button, R.drawable.yuban_btn_green, "监", true);
						String debugText = "show, "+button.toString()+", pos:"+position;
						// While shownFlag is 0 and the face is a sign-card type, the persisted
						// setting is re-read; once it or a successful show makes shownFlag
						// nonzero, later rows only move an existing popup's anchor.
						if (shownFlag == 0
								&&FaceWorkParams.isSignCardType(faceId)) {
							if (signCardPopup == null || !signCardPopup.isShowing()) {
								// A popup is only created when the stored flag is 0 and none
								// exists yet, so a popup that is merely hidden is not replaced.
								shownFlag = SettingsStore.getLastTime(context, 57L);
								if (shownFlag == 0
										&&signCardPopup == null) {
									signCardPopup = new JDGuider(context, chatLayout, callback);
									// If show returns false, no flag is saved.
									if (signCardPopup.show(callback.getContentView(), button, position)) {
										//只提示一次，显示后记下
										SettingsStore.saveLastTime(context, 57, 1);
										shownFlag = 1;
									} else {
										signCardPopup = null;
									}
								}
							}
						}else{
							// Moves an existing guide to this row's button and position.
							if (signCardPopup != null) {
								signCardPopup.updateAnchor(position, button);
							}
						}
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Package-visible so the click listeners can mark a button answered; a disabled button stops
	 * further clicks on it.
	 */
	static void applyButtonStyle(Button button, int backgrouId, String text, boolean enable) {
		button.setBackgroundResource(backgrouId);
		button.setText(text);
		button.setEnabled(enable);
	}
	
	/**
	 * Faces 50 to 54 are the special faces that SignCardClickListener2 answers in one tap.
	 */
	static boolean isSpecialFace(int faceId) {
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
	
	/**
	 * 关闭监察提示，有提示被关闭时返回true
     * */
    public final boolean dismissPopup() {
    	// Unlike refresh, leaves the avatar loader in use.
    	if (signCardPopup != null && signCardPopup.isShowing()) {
    		signCardPopup.dismiss();
    		return true;
    	}
    	return false;
	}
    
}
