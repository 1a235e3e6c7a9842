/*
 * Builds the chat-list row for a red yuban message from the bound map. createView inflates
 * fs_yuban_red, then shows or hides the robber's card, the destination or table-number line, the
 * location line and the action button according to bAction, the sender and answer. The button's
 * label follows bAction, its color and enabled state follow answer, and taps go to
 * YubanRedClickListener, which sends the request through YubanRedTask. A BitmapLoader for head
 * icons is created lazily and released by refresh().
 */
package com.cytanix.app.facesale.action;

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
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.animation.SpannableCache;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class YubanRedItem extends FaceChatItemBase {

    private BitmapLoader imageLoader;
    private final String tag = "CustomerLayout";

    public YubanRedItem(ChatListHost prChatList, ChatItemHost prChatItem) {
        super(prChatList, prChatItem);
    }

    /**
     * Every call inflates a fresh view and reads all values by string key; answer, bAction,
     * lRobCode, lLink and senderCode must be numeric strings, or the parse throws before anything
     * is inflated.
     */
    @Override
    public View createView(Context context, int key, AbstractEasyMap binder) {
        View view;
        TextView textContent;
        TextView textFishType;
        TextView textFriendName;
        TextView frineddosomething;
        TextView headtvone;
        TextView contentivone;
        LinearLayout llytivone;
        RelativeLayout rlytFriendsign;
        TextView location;
        Button btnDoSomething;
        ImageView workchat_iv_head;
        ImageView workchat_iv_friendhead;
        ImageView locationIcon;
        LinearLayout llytBackground;

        String strContent = binder.getString("strDesc");
        String strAnswer = binder.getString("strAnswer");
        String strAddr = binder.getString("strAddr");
        int answer = Integer.parseInt(binder.getString("answer"));
        int bAction = Integer.parseInt(binder.getString("bAction"));
        long lRobCode = Long.parseLong(binder.getString("lRobCode"));
        long lLink = Long.parseLong(binder.getString("lLink"));
        // senderCode and selfCode are stored in fields and compared below to choose the bubble
        // side and decide whether the button shows.
        senderCode = Long.parseLong(binder.getString("senderCode"));
        selfCode = callback.getAppCore().getAccountCode();

        float fsize = context.getResources().getDimension(R.dimen.wc_location_text_size);

        view = View.inflate(context, R.layout.fs_yuban_red, null);

        textContent = (TextView) view.findViewById(R.id.workchat_tv_content);
        llytBackground = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
        textFishType = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
        textFriendName = (TextView) view.findViewById(R.id.workchat_tv_friendname);
        frineddosomething = (TextView) view.findViewById(R.id.workchat_tv_frineddosomething);
        location = (TextView) view.findViewById(R.id.wc_tv_location);
        workchat_iv_head = (ImageView) view.findViewById(R.id.workchat_iv_head);
        workchat_iv_friendhead = (ImageView) view.findViewById(R.id.workchat_iv_friendhead);
        locationIcon = (ImageView) view.findViewById(R.id.wc_iv_location);
        headtvone = (TextView) view.findViewById(R.id.headline_tv_one);
        contentivone = (TextView) view.findViewById(R.id.content_tv_one);

        llytivone = (LinearLayout) view.findViewById(R.id.title_lv_one);
        rlytFriendsign = (RelativeLayout) view.findViewById(R.id.workchat_rlyt_friend_signcard);
        btnDoSomething = (Button) view.findViewById(R.id.btn_jiancha);

        // For bAction 32 and 42 the friend card is always hidden. Otherwise it shows only when
        // lRobCode is nonzero, filled with robName, the robber's head icon and strAnswer.
        if( bAction == 32 || bAction == 42){
            rlytFriendsign.setVisibility(View.GONE);
        } else {
            if (lRobCode != 0) {
                String name = binder.getString("robName");
                textFriendName.setText(name);
                // The loader is created on first need and kept for later createView calls on this
                // item.
                if (imageLoader == null) {
                    imageLoader = new BitmapLoader((AppCore) context.getApplicationContext());
                }
                Bitmap headIcon = imageLoader.getBitmap(lRobCode);
                // When no bitmap is available for lRobCode, the cached default head drawable is
                // shown instead.
                if (headIcon == null) {
                    Drawable drawable = imageLoader.getCachedDrawable(R.drawable.ic_head_default);
                    workchat_iv_friendhead.setImageDrawable(drawable);
                } else {
                    workchat_iv_friendhead.setImageBitmap(headIcon);
                }
                frineddosomething.setText(strAnswer);
                rlytFriendsign.setVisibility(View.VISIBLE);
            } else {
                rlytFriendsign.setVisibility(View.GONE);
            }
        }

        // 目的地
        if( isTransferAction(bAction)){
        	// Transfer actions (33 and 34) show a destination line from strGoal, 32 and 42 hide
        	// the line, and 40 shows the table number taken from lLink. Any other bAction leaves
        	// the line as the layout defines it.
        	String goal = binder.getString("strGoal");
        	headtvone.setText("目的地：");
        	contentivone.setText(goal);
        	llytivone.setVisibility(View.VISIBLE);
        }else if(bAction == 32 || bAction == 42){
        	llytivone.setVisibility(View.GONE);
        }else if(bAction == 40){
        	headtvone.setText("桌号：");
            contentivone.setText(String.valueOf(lLink));
        	llytivone.setVisibility(View.VISIBLE);
        }


        //气泡
        int strRightpadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
        // Own messages, where senderCode equals the account code, use yuban_bg with the padding on
        // the right; other messages use yuban_back with the same padding on the left.
        if (llytBackground != null) {
            if (senderCode == callback.getAppCore().getAccountCode()) {
                llytBackground.setBackgroundResource(R.drawable.yuban_bg);
                llytBackground.setPadding(0, 0, strRightpadding, 0);
            }else {
                llytBackground.setBackgroundResource(R.drawable.yuban_back);
                llytBackground.setPadding(strRightpadding, 0, 0, 0);

            }
        }

        float fSize = context.getResources().getDimension(R.dimen.wc_content_text_size);
        // Content is drawn at 96% of wc_content_text_size; for example, 20px becomes 19.2px.
        ExpressionSpanHelper.setExpressionText(textContent, strContent, 0.8f, 0.96f * fSize, true);
        // The fish name comes from bAction, and that name is passed along with bAction to build
        // the asset path for the fish icon.
        String fishType = FaceSaleUtils.fishName(bAction);
        setTextOrSkip(textFishType, fishType);
        loadImageFromAsset(context, workchat_iv_head, FaceSaleUtils.fishImagePath(context, bAction, fishType));
        bindOpenOnClick(context, workchat_iv_friendhead, lRobCode);
        // The action button shows only on messages sent by someone else; the sender's own rows
        // hide it.
        if (btnDoSomething != null && senderCode != selfCode) {
            btnDoSomething.setVisibility(View.VISIBLE);
            if (btnDoSomething != null) {
                // The label follows bAction: 32 and 40 share a label, 33 and 34 get the transfer
                // labels, and 42 gets its own. Any other value keeps the layout's text.
                switch (bAction) {
                    case 32:
                        btnDoSomething.setText("抢");
                        break;
                    case 33:
                        btnDoSomething.setText("搭");
                        break;
                    case 34:
                        btnDoSomething.setText("载");
                        break;
                    case 40:
                        btnDoSomething.setText("抢");
                        break;
						case 42:
								btnDoSomething.setText("领");
							}
					// Answers 2, 3 and 10 gray out and disable the button; any other answer, such
					// as 0, gets the red background and stays enabled.
					switch (answer) {
							case 2:
								btnDoSomething.setBackgroundResource(R.drawable.yuban_light_gray);
								btnDoSomething.setEnabled(false);
								break;
							case 3:
								btnDoSomething.setBackgroundResource(R.drawable.yuban_light_gray);
								btnDoSomething.setEnabled(false);
								break;
							case 10:
								btnDoSomething.setBackgroundResource(R.drawable.yuban_light_gray);
								btnDoSomething.setEnabled(false);
								break;
							default:
								btnDoSomething.setBackgroundResource(R.drawable.yuban_btn_red);
								btnDoSomething.setEnabled(true);
								break;
                }
            }
            // The listener is attached even when the button is disabled, and a disabled button
            // delivers no clicks.
            btnDoSomething.setOnClickListener(new YubanRedClickListener(this, btnDoSomething,
                    context, binder));
        } else {
            btnDoSomething.setVisibility(View.GONE);
        }

        // The location row and its icon appear only for transfer actions. Within those, a null or
        // empty strAddr makes the row INVISIBLE so it still keeps its space.
        if( isTransferAction(bAction)){
        	location.setVisibility(View.VISIBLE);
        	locationIcon.setVisibility(View.VISIBLE);
        	
        	// 地址
            if (location != null) {
                if (strAddr != null && !strAddr.equals("")) {
                    // The returned instance is not used; this call comes before the static
                    // getScale() read that scales the address text.
                    SpannableCache.getInstance(Integer.valueOf(callback.getHostActivity().hashCode()));
                    ExpressionSpanHelper.setTextSizeScaled(location, strAddr, fsize, SpannableCache.getScale());
                    location.setVisibility(View.VISIBLE);
                } else {
                    location.setVisibility(View.INVISIBLE);
                }
            }
        } else {
        	location.setVisibility(View.GONE);
        	locationIcon.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Returns true only for 33 and 34, the actions that show a destination line and an address.
     */
    private static boolean isTransferAction(int action){
    	switch(action){
    	case 33: //搭
    	case 34: //载
    		return true;
    	}
    	return false;
    }
    
    @Override
    public boolean onItemClick(Context context, View view, int position, AbstractEasyMap binder, ViewGroup parent) {
        return false;
    }


    @Override
    public void refresh() {
        if (imageLoader != null) {
            imageLoader.release();
        }
    }


    /**
     * Both are overwritten on each createView call and hold the values of the most recently built
     * row.
     */
    private long senderCode;
    private long selfCode;
}
