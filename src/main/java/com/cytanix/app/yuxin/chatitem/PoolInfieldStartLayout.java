/*
 * Renders the chat-list card for a pool-game start message and builds its options menu. createView
 * parses the link, group and action values, shows the HTML content and the expression-rendered
 * strDesc line, and wires the push button to open YutangMainActivtiy through
 * YutangOpenClickListener. onBindItem builds the same three-slot options dialog as the game-end
 * card, using the PoolStart delete, dismiss and forward listeners.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

/**
 * 主题：战泉池游戏开始
 */
public final class PoolInfieldStartLayout extends ChatListItem {
    private final String layoutTag9 = "PoolInfieldStartChatLayout";

    public PoolInfieldStartLayout(ChatListHost chatLayout, ChatItemHost mContext) {
        super(chatLayout, mContext);
    }

    @Override
    public View createView(final Context context, int position, AbstractEasyMap item) {
        // lLink, _group and bAction must all parse, or NumberFormatException is thrown before any
        // view exists. A bAction outside -128..127 also throws.
        final long lLink = Long.parseLong(item.getString("lLink"));
        final long _group = Long.parseLong(item.getString("_group"));
        // strDesc is read with getValue and passed through String.valueOf, so whatever type is
        // stored is shown as text.
        String strAddr = String.valueOf(item.getValue("strDesc")); //from
        String content = String.valueOf(item.getString("content"));
        final byte action = Byte.parseByte(item.getString("bAction"));
        //添加视图
        View view = View.inflate(context, R.layout.pool_infield_start_layout, null);
        TextView contentView = (TextView) view.findViewById(R.id.workchat_tv_content);
        TextView fromView = (TextView) view.findViewById(R.id.tv_from);
        // content is parsed as HTML, so its markup is rendered rather than shown as tags.
        contentView.setText(Html.fromHtml(content));
        ExpressionSpanHelper.setExpressionText(fromView, strAddr, 0.6F, 
                context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size)
                , true);
        int isSendTo = Integer.parseInt(item.getString("isSend"));
        View yuban_bg = view.findViewById(R.id.llyt_yuban_background);
        Button mail = (Button) view.findViewById(R.id.btn_push);
        // Action 13 changes only the button background and, further down, the head image. Every
        // action opens the same screen.
        if(action == 13){
            mail.setBackgroundResource(R.drawable.facepool_push2);
        }
        // The group and link parsed above are captured in the listener and used only when the
        // button is tapped.
        mail.setOnClickListener(new YutangOpenClickListener(this, context, _group, lLink));
        ImageView head = (ImageView) view.findViewById(R.id.iv_head);
        if(action == 13){
            head.setImageResource(R.drawable.pool_addfish);
        }
        return view;
    }

    /**
     * Nothing to refresh, because the card is fully set up in createView.
     */
    @Override
    public void refresh() {

    }

    /**
     * Reports false for every click and does nothing else.
     */
    @Override
    public boolean onItemClick(Context context, View view, int position, AbstractEasyMap item, ViewGroup parent) {
        return false;
    }

    /**
     * 弹出菜单
     */
    @Override
    public void onBindItem(final Context context, final int position, final AbstractEasyMap item) {
        // This uses the same flag rules as the game-end card. isFailed needs an outgoing message
        // whose state is present and not "0", and imagePref needs a sender other than the current
        // user in one of the six listed sessions.
        String isOutgoingString = item.getString("isSend");
        String stateString = item.getString("state");
        boolean isFailed = false, imagePref = false;
        if (isOutgoingString == null || isOutgoingString.equals(String.valueOf(1))) {
            if (stateString != null && !stateString.equals(String.valueOf(0))) {
                isFailed = true;
            }
        }
        final short table = chatLayout.getChatParams().sSession;
        long senderCode = Long.parseLong(item.getString("senderCode"));
        if (senderCode != callback.getAppCore().getUserCode() && (table == 2 || table == 23 || table == 13 || table == 9 || table == 26 || table == 27)) {
            imagePref = true;
        }
        // 这里面有删除功能
        ChatOptionsDialog chatOptionsDialog = new ChatOptionsDialog(context, 3, isFailed, imagePref);
        callback.beforeShowOptions();
        chatOptionsDialog.setFourthClickListener(new PoolStartDeleteClickListener(this, context, item, chatOptionsDialog, position));
        chatOptionsDialog.setFirstClickListener(new PoolStartDismissClickListener(this, chatOptionsDialog));
        chatOptionsDialog.setSixthClickListener(new PoolStartForwardClickListener(this, context, position, item, chatOptionsDialog));
        chatOptionsDialog.show();

    }

}
