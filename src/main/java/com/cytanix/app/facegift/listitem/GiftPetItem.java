/*
 * Renders a pet-feeding message row and hosts the feed flow. createView parses the row's fields
 * and sets the pet head from a drawable id or a stored product image. It fills two progress bars,
 * one for the viewer's feeding and one for friends', both against one target. It shows a
 * friend-feeding row when that data is present. For rows from other senders, a feed button opens
 * FeedInputClickListener, whose confirm step reads this item's activity and listener fields to
 * call GiftSendListener.send. The activity field is set on each createView, so the feed flow
 * relies on a row having been built first.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facegift.listener.GiftSendListener;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.BaseActivity;

public final class GiftPetItem extends ChatListItem {

    @SuppressWarnings("unused")
    private final String tag = "CustomerLayout";


    /**
     * Package-visible so FeedConfirmClickListener can call send through it.
     */
    GiftSendListener listener;
    /**
     * Assigned at the start of createView and read by the feed listeners for toasts and the
     * dialog; it is null until then.
     */
    BaseActivity activity;

    public GiftPetItem(ChatListHost host, ChatItemHost itemHost, GiftSendListener listener) {
        super(host, itemHost);
        this.listener = listener;
    }


    @Override
    public final View createView(final Context context, int position, AbstractEasyMap item) {

        // The cast needs the host activity to be a BaseActivity, whose application also supplies
        // the account code and the storage path below.
        activity = (BaseActivity) callback.getHostActivity();


        String strDesc = item.getString("petName");
        String strContent = item.getString("content");
        String strFriendArray = item.getString("FriendArray");
        String strFisharray = item.getString("giveNumArray");
        int iTarget = Integer.parseInt(item.getString("iTarget"));
        int iFriendGive = Integer.parseInt(item.getString("friendGive"));
        int iSelfGive = Integer.parseInt(item.getString("selfGive"));
        long lGainCode = Long.parseLong(item.getString("lGiftCode"));
        final int head = Integer.parseInt(item.getString("petHeadDrableId"));
        long messageCode = Long.parseLong(item.getString("messageCode"));
        final long groupCode = Long.parseLong(item.getString("_group"));
        final long senderCode = Long.parseLong(item.getString("senderCode"));
        int feedState = Integer.parseInt(item.getString("feedState"));

        // Init View
        View convertView = View.inflate(context, R.layout.fg_yuban_pet,
                null);
        //设置宠物名称
        TextView petName = (TextView) convertView.findViewById(R.id.workchat_tv_petname);
        petName.setText(strDesc);


        ImageView petHead = (ImageView) convertView.findViewById(R.id.workchat_iv_head);

        // A zero drawable id means there is no built-in head. The image is then decoded from the
        // product path for the gift code with the bits of 0x3fff80000L cleared. If decoding gives
        // null, the layout's default image stays.
        if (head != 0){
            petHead.setImageResource(head);
        }else{
            Bitmap headBmp = BitmapUtils.decodeFile(AppStorage.getProductPath(activity.application,
                    ~0x3fff80000L & lGainCode, 2));
            if (headBmp != null){
                petHead.setImageBitmap(headBmp);
            }
        }

        // Both bars and their texts run to iTarget. For example, iTarget 201 and iSelfGive 40 give
        // a bar at about 20% and the text 40/201.
        //设置属于用户自己的宠物信息
        ProgressBar pbBar = (ProgressBar) convertView.findViewById(R.id.pb_scale);
        TextView tvScale = (TextView) convertView.findViewById(R.id.tv_scale);
        pbBar.setMax(iTarget);
        pbBar.setProgress(iSelfGive);
        tvScale.setText(iSelfGive + "/" + iTarget);
        //设置好友投喂信息
        ProgressBar pbBarFriend = (ProgressBar) convertView.findViewById(R.id.pb_scale_friend);
        TextView tvScaleFriend = (TextView) convertView.findViewById(R.id.tv_scale_friend);
        pbBarFriend.setMax(iTarget);
        pbBarFriend.setProgress(iFriendGive);
        tvScaleFriend.setText(iFriendGive + "/" + iTarget);
        //设置内容
        TextView tvContent = (TextView) convertView.findViewById(R.id.workchat_tv_content);
        float radio = 0.8F;
        float size = context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96F;
        ExpressionSpanHelper.setExpressionText(tvContent, strContent, radio, size, true);

        //设置各项
        Button btnFeed = (Button) convertView.findViewById(R.id.btn_jiancha);
        // The viewer's own messages get no feed button and no click listener.
        if(senderCode == activity.application.getAccountCode()){
            btnFeed.setVisibility(View.GONE);
        }else {
            btnFeed.setText("喂");
            // feedState 0 enables a green button and 1 disables it on gray; any other value leaves
            // the inflated state unchanged.
            switch (feedState) {
                case 0:
                    btnFeed.setEnabled(true);
                    btnFeed.setBackgroundResource(R.drawable.yuban_btn_green);
                    break;
                case 1:
                    btnFeed.setEnabled(false);
                    btnFeed.setBackgroundResource(R.drawable.yuban_light_gray);
                    break;
            }
            // Each bind creates a new listener, and with it a new lazily built dialog.
            btnFeed.setOnClickListener(new FeedInputClickListener(
                    this, groupCode, senderCode, lGainCode, messageCode));
        }

        convertView.findViewById(R.id.workchat_tv_fishtype);

        //设置好友喂食信息
        TextView tvFriendArray = (TextView) convertView.findViewById(R.id.workchat_tv_friendname);
        TextView tvFisharray = (TextView) convertView.findViewById(R.id.workchat_tv_fisharray);
        RelativeLayout rlytFriend = (RelativeLayout) convertView.findViewById(R.id.rlyt_friend);
        // Missing data arrives as null or as the literal string "null"; if either array is
        // missing, the whole friend row is hidden. Both texts are still set below, even when the
        // row is hidden.
        if (strFriendArray == null || strFisharray == null || "null".equals(strFriendArray) || "null".equals(strFisharray)) {
            rlytFriend.setVisibility(View.GONE);
        } else {
            rlytFriend.setVisibility(View.VISIBLE);
        }
        float textSize = activity.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size);
        // Friend names are drawn with emoji scale 0.4 at the unread-count text size.
        ExpressionSpanHelper.setExpressionText(tvFriendArray, strFriendArray, 0.4F, textSize, true);
        tvFisharray.setText(strFisharray);

        return convertView;
    }

    @Override
    public final void refresh() {

    }

    @Override
    public final boolean onItemClick(Context context, View convertView, int position,
                                     AbstractEasyMap item, ViewGroup parent) {

        // Item clicks are not consumed; input goes through the feed button instead.
        return false;
    }
}
