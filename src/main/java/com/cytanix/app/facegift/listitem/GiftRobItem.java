/*
 * Renders a gift message that can be robbed. createView parses the group, gift, message, sender
 * and robber codes, plus the robber's name and the feed state. It labels the button 抢 and wires it
 * through GiftRobClickListener to the GiftRobListener given at construction. A non-zero robber
 * code fills the friend card with the robber's name and an avatar from a lazily created
 * BitmapLoader; zero hides the card. refresh releases that loader.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facegift.listener.GiftRobListener;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class GiftRobItem extends FaceChatItemBase {

    @SuppressWarnings("unused")
    private final String tag = "CustomerLayout";
    GiftRobListener listener;
    /**
     * Shared by every row this item builds, and created on the first row that has a robber.
     */
    private BitmapLoader imageLoader;


    public GiftRobItem(ChatListHost host, ChatItemHost itemHost, GiftRobListener listener) {
        super(host, itemHost);
        this.listener = listener;
    }


    @Override
    public final View createView(final Context context, int position, AbstractEasyMap item) {

        String strContent = item.getString("content");
        final long groupCode = Long.parseLong(item.getString("_group"));
        final long lGainCode = Long.parseLong(item.getString("lGiftCode"));
        long messageCode = Long.parseLong(item.getString("messageCode"));

        long senderCode = Long.parseLong(item.getString("senderCode"));

        long robCode = Long.parseLong(item.getString("robCode"));
        String robName = item.getString("robName");
        int feedState = Integer.parseInt(item.getString("feedState"));
        // Init View
        View convertView = View.inflate(context, R.layout.yuban_sizai,
                null);

        TextView tvContent = (TextView) convertView.findViewById(R.id.workchat_tv_content);
        TextView tvFishType = (TextView) convertView.findViewById(R.id.workchat_tv_fishtype);

        ImageView ivFriendHead = (ImageView) convertView.findViewById(R.id.workchat_iv_friendhead);
        TextView tvFriendName = (TextView) convertView.findViewById(R.id.workchat_tv_friendname);
        TextView tvFriedDoSomeThing = (TextView) convertView.findViewById(R.id.workchat_tv_frineddosomething);

        RelativeLayout layoutFriendCard = (RelativeLayout) convertView.findViewById(R.id.workchat_rlyt_friend_signcard);
        Button btnJianCha = (Button) convertView.findViewById(R.id.btn_jiancha);


        //设置内容
        btnJianCha.setText("抢");

        // feedState 0 enables a green button and 1 disables it on gray; other values keep the
        // layout's default.
        switch (feedState) {
            case 0:
                btnJianCha.setEnabled(true);
                btnJianCha.setBackgroundResource(R.drawable.yuban_btn_green);
                break;
            case 1:
                btnJianCha.setEnabled(false);
                btnJianCha.setBackgroundResource(R.drawable.yuban_light_gray);
                break;
        }
        // The listener is attached even when feedState 1 disables the button, and a disabled
        // Android button does not deliver clicks.
        btnJianCha.setOnClickListener(new GiftRobClickListener(this,groupCode,
                senderCode,lGainCode,messageCode));

        // 设置表情内容
        //设置正文内容
        float radio = 0.8F;
        float size = context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96F;
        ExpressionSpanHelper.setExpressionText(tvContent, strContent, radio, size, true);

        // Bound before the robCode check, so it also runs when robCode is 0.
        bindOpenOnClick(context, ivFriendHead, robCode);
        if(robCode != 0) {
            // The robber name reuses the content text size with emoji scale 0.6.
            ExpressionSpanHelper.setExpressionText(tvFriendName, robName, 0.6f, size, true);
            tvFriedDoSomeThing.setText("获得叛徒鱼");

            if (imageLoader == null) {
                imageLoader = new BitmapLoader((AppCore) context.getApplicationContext());
            }
            Bitmap bitmap = imageLoader.getBitmap(robCode);
            // A loader miss falls back to the cached default head drawable.
            if (bitmap == null) {
                ivFriendHead.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_head_default));
            } else {
                ivFriendHead.setImageBitmap(bitmap);
            }
        }else{
            layoutFriendCard.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public final void refresh() {
        // The loader is null when no row with a robber has been built.
        if (imageLoader != null)
            imageLoader.release();
    }

    @Override
    public final boolean onItemClick(Context context, View convertView, int position, AbstractEasyMap item, ViewGroup parent) {

        return false;
    }

}
