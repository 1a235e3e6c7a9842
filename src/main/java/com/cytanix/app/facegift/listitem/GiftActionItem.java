/*
 * Renders an action message row in a chat list. createView parses the row's description, action
 * code, link code and sender code, then inflates the layout. For any link code other than -1 it
 * shows a friend card, taking the avatar from a lazily created BitmapLoader. It loads the action's
 * image and name, then labels the action button and wires it through ActionClickListener. The
 * loader is kept across rows and released by refresh, and clicks on the row itself are not
 * consumed.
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
import com.cytanix.app.facesale.FaceSaleUtils;
import com.cytanix.app.facework.signcard.FaceChatItemBase;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.utils.ExpressionSpanHelper;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.BitmapLoader;

public final class GiftActionItem extends FaceChatItemBase {

    @SuppressWarnings("unused")
    private final String tag = "CustomerLayout";
    /**
     * Created on the first row that has a link code, reused for later rows, and released by
     * refresh.
     */
    private BitmapLoader imageLoader;


    public GiftActionItem(ChatListHost host, ChatItemHost itemHost) {
        super(host, itemHost);
    }

    @Override
    public final void refresh() {
        // The null check covers refresh being called before any row with a link code has been
        // built.
        if (imageLoader != null)
            imageLoader.release();
    }

    @Override
    public final boolean onItemClick(Context context, View convertView, int position,
                                        AbstractEasyMap item, ViewGroup parent) {
        return false;
    }

    @Override
    public final View createView(final Context context, int position, AbstractEasyMap item) {

        String strDesc = item.getString("strDesc");
        // parseInt and parseLong throw NumberFormatException when an entry is not a number, so
        // each row must carry numeric bAction, lLink and senderCode values.
        int bAction = Integer.parseInt(item.getString("bAction"));
        long bgCode = Long.parseLong(item.getString("lLink"));
        long senderCode = Long.parseLong(item.getString("senderCode"));
        // Init View
        View convertView = View.inflate(context, R.layout.fs_yuban_blue,
                null);

        TextView tvContent = (TextView) convertView.findViewById(R.id.workchat_tv_content);
        TextView tvFishType = (TextView) convertView.findViewById(R.id.workchat_tv_fishtype);

        TextView tvFriendName = (TextView) convertView.findViewById(R.id.workchat_tv_friendname);
        TextView tvFriedDoSomeThing = (TextView) convertView.findViewById(R.id.workchat_tv_frineddosomething);
        TextView tvSuperName = (TextView) convertView.findViewById(R.id.workchat_tv_supername);
        TextView tvDiv = (TextView) convertView.findViewById(R.id.workchat_tv_div);
        ImageView ivHead = (ImageView) convertView.findViewById(R.id.workchat_iv_head);
        ImageView ivFriendHead = (ImageView) convertView.findViewById(R.id.workchat_iv_friendhead);
        ImageView ivSuperHead = (ImageView) convertView.findViewById(R.id.workchat_iv_superhead);
        RelativeLayout layoutFriendCard = (RelativeLayout) convertView.findViewById(R.id.workchat_rlyt_friend_signcard);
        Button btnJianCha = (Button) convertView.findViewById(R.id.btn_jiancha);


        // The value -1 means no linked user, and the card is hidden. Any other value, including 0,
        // is shown as the name text; for example, 12345 becomes "12345".
        if (bgCode != -1) {
            tvFriendName.setText(bgCode + "");
            if (imageLoader == null) {
                imageLoader = new BitmapLoader((AppCore) context.getApplicationContext());
            }
            Bitmap bitmap = imageLoader.getBitmap(bgCode);
            // A loader miss falls back to the cached default head drawable.
            if (bitmap == null) {
                ivFriendHead.setImageDrawable(imageLoader.getCachedDrawable(R.drawable.ic_head_default));
            } else {
                ivFriendHead.setImageBitmap(bitmap);
            }
            layoutFriendCard.setVisibility(View.VISIBLE);
        } else {
            layoutFriendCard.setVisibility(View.GONE);
        }
        View layoutSuperCard = convertView.findViewById(R.id.workchat_rl_super);

        // Both the image path and the name are looked up by the action code.
        String path = FaceSaleUtils.fishImagePath(context, bAction, FaceSaleUtils.fishName(bAction));
        loadImageFromAsset(context, ivHead, path);
        // 设置表情内容
        float radio = 0.8F;
        // The text size is the content dimension scaled to 96%, and emoji are drawn at scale 0.8.
        float size = context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96F;
        ExpressionSpanHelper.setExpressionText(tvContent, strDesc, radio, size, true);

        setTextOrSkip(tvFishType, FaceSaleUtils.fishName(bAction));


        // The click listener is attached whenever the button exists, whether or not a label was
        // chosen.
        if (btnJianCha != null) {
            btnJianCha.setVisibility(View.VISIBLE);
            //设置按钮 内容文字
            if (btnJianCha != null) {
                String content = null;
                boolean isYd;
                // The first switch decides whether the code gets a label at all; codes outside the
                // listed set skip the second switch.
                switch (bAction) {
                    default:
                        isYd = false;
                        break;
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                    case 40:
                        isYd = true;
                        break;
                }

                if (isYd) {
                    // For example, bAction 20 falls in the 17–23 group and labels the button 纳,
                    // while 40 joins 16 and 32 under 抢.
                    switch (bAction) {
                        case 16:
                        case 32:
                        case 40:
                            content = "抢";
                            break;
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            //都显示纳
                            content = "纳";
                            break;
                        case 34:
                            content = "载";
                            break;
                        case 33:
                            //显示搭
                            content = "搭";
                            break;
                        case 35:
                            //显示接
                            content = "接";
                            break;
                    }
                }
                // When no label was chosen, for example for bAction 5, content stays null and the
                // layout's own button text remains.
                if (content != null) {
                    btnJianCha.setText(content);
                }
            }

            //设置按钮点击事件
            btnJianCha.setOnClickListener(new ActionClickListener(this,btnJianCha, context,item));

        }


        // Called for every row, including rows with link code -1 whose card is hidden.
        bindOpenOnClick(context, ivFriendHead, bgCode);


        return convertView;
    }
}
