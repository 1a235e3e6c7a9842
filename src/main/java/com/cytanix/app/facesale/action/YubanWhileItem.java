/*
 * Builds the chat-list row for a white yuban message. createView inflates fs_yuban_while, fills
 * the robber card when lRobCode is nonzero, and picks the bubble side from the sender. An action
 * button shows only when the app's version code is 1 and the message came from someone else; its
 * look follows bAction and answer, and taps go to YubanWhileClickListener. A BitmapLoader for head
 * icons is created on first use and released by refresh().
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
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class YubanWhileItem extends FaceChatItemBase {

    private BitmapLoader imageLoader;
    private final String tag = "CustomerLayout";

    public YubanWhileItem(ChatListHost prChatList, ChatItemHost prChatItem) {
        super(prChatList, prChatItem);
    }

    @Override
    public View createView(Context context, int key, AbstractEasyMap binder) {
        View view;
        TextView textContent;
        LinearLayout llytBackground;
        TextView textFishType;
        TextView textFriendName;
        TextView frineddosomething;
        RelativeLayout rlytFriendsign;
        Button btnDoSomething;
        ImageView workchat_iv_head;
        ImageView workchat_iv_friendhead;

        String strContent = binder.getString("strDesc");
        String strAnswer = binder.getString("strAnswer");
        // bAction, lRobCode, senderCode and answer must be numeric strings in the map; a parse
        // failure throws before the view is inflated.
        int bAction = Integer.parseInt(binder.getString("bAction"));
        long lRobCode = Long.parseLong(binder.getString("lRobCode"));
        senderCode =  Long.parseLong(binder.getString("senderCode"));
        int answer = Integer.parseInt(binder.getString("answer"));
        status = callback.getAppCore().getVersionCode();
        selfCode = callback.getAppCore().getAccountCode();

        view = View.inflate(context, R.layout.fs_yuban_while, null);

        textContent = (TextView) view.findViewById(R.id.workchat_tv_content);
        llytBackground = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
        textFishType = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
        textFriendName = (TextView) view.findViewById(R.id.workchat_tv_friendname);
        frineddosomething = (TextView) view.findViewById(R.id.workchat_tv_frineddosomething);
        workchat_iv_head = (ImageView) view.findViewById(R.id.workchat_iv_head);
        workchat_iv_friendhead = (ImageView) view.findViewById(R.id.workchat_iv_friendhead);
        rlytFriendsign = (RelativeLayout) view.findViewById(R.id.workchat_rlyt_friend_signcard);
        btnDoSomething = (Button) view.findViewById(R.id.btn_jiancha);

        // The robber's name is drawn at 96% of the content text size. When no bitmap exists for
        // lRobCode, the cached default head is shown instead.
        if (lRobCode != 0) {
            float fsize = context.getResources().getDimension(R.dimen.wc_content_text_size);
            String name = binder.getString("robName");
            ExpressionSpanHelper.setExpressionText(textFriendName, name, 0.8f, 0.96f * fsize, true);
            if (imageLoader == null) {
                imageLoader = new BitmapLoader((AppCore) context.getApplicationContext());
            }
            Bitmap headIcon = imageLoader.getBitmap(lRobCode);
            if (headIcon == null) {
                Drawable drawable = imageLoader.getCachedDrawable(R.drawable.ic_head_default);
                workchat_iv_friendhead.setImageDrawable(drawable);
            } else {
                workchat_iv_friendhead.setImageBitmap(headIcon);
            }
            rlytFriendsign.setVisibility(View.VISIBLE);
            frineddosomething.setText(strAnswer);
        } else {
            rlytFriendsign.setVisibility(View.GONE);
        }

        //气泡
        int strRightpadding = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
        // Own messages use yuban_bg with the padding on the right; other messages use yuban_back
        // with the same padding on the left.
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
        // Content is drawn at 0.96 of wc_content_text_size; for example, 25px gives 24px.
        ExpressionSpanHelper.setExpressionText(textContent, strContent, 0.8f, 0.96f * fSize, true);
        String fishType = FaceSaleUtils.fishName(bAction);
        setTextOrSkip(textFishType, fishType);
        loadImageFromAsset(context, workchat_iv_head, FaceSaleUtils.fishImagePath(context, bAction, fishType));

        // All three conditions must hold; for example, a message from another user with version
        // code 2 hides the button.
        if (btnDoSomething != null && status == 1 && senderCode != selfCode) {
            btnDoSomething.setVisibility(View.VISIBLE);
            if (btnDoSomething != null) {
                // Only bAction 16 gets a labelled button. 23 and 41 hide it again, and any other
                // value keeps it visible with the layout's default text and look.
                switch (bAction) {
                    case 23:
                        btnDoSomething.setVisibility(View.GONE);
                        break;
                    case 16:
                        btnDoSomething.setText("抢");
                    	// Answers 2 and 3 show the button gray and disabled, 10 keeps the orange
                    	// background but disables it, and any other answer is orange and enabled.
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
							btnDoSomething.setBackgroundResource(R.drawable.yuban_btn_orange);
							btnDoSomething.setEnabled(false);
							break;
						default:
							btnDoSomething.setBackgroundResource(R.drawable.yuban_btn_orange);
							btnDoSomething.setEnabled(true);
							break;
						}
                        break;
                    case 41:
                        btnDoSomething.setVisibility(View.GONE);
                        break;
                }
            }
            // The listener is set whenever this branch runs, including for buttons just hidden or
            // disabled, which deliver no clicks.
            btnDoSomething.setOnClickListener(new YubanWhileClickListener(this, btnDoSomething,
                    context, binder));
        } else {
            btnDoSomething.setVisibility(View.GONE);
        }
        // The friend head gets its click binding with lRobCode even when the card is hidden.
        bindOpenOnClick(context, workchat_iv_friendhead, lRobCode);
        return view;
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
     * These fields are refilled on each createView call and read later in that same call.
     */
    private int status;
    private long senderCode;
    private long selfCode;
}
