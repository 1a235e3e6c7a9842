/*
 * Renders the chat-list card for a finished pool game and builds its options menu. createView
 * parses four integer counts and up to three name/amount pairs from the message map. It scales
 * each count into whole, ten-thousand or hundred-million units with a matching badge drawable.
 * onBindItem works out the failed and image-preference flags, then builds a ChatOptionsDialog. The
 * dialog's delete, dismiss and forward slots are wired to the PoolEnd listeners, which reach back
 * into this layout's chatLayout and callback.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.dialog.ChatOptionsDialog;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.text.DecimalFormat;

/**
 * 战泉池游戏结束
 */
public final class PoolInfieldEndLayout extends ChatListItem {
    private final String layoutTag8 = "PoolInfieldEndChatLayout";

    public PoolInfieldEndLayout(ChatListHost chatLayout, ChatItemHost mContext) {
        super(chatLayout, mContext);

    }

    @Override
    public void onBindItem(final Context context, final int position, final AbstractEasyMap item) {
        // isFailed is true only for an outgoing message (isSend absent or "1") whose state is
        // present and not "0". For example, isSend "1" with state "2" gives true, while isSend "0"
        // always gives false.
        String isOutgoingString = item.getString("isSend");
        String stateString = item.getString("state");
        boolean isFailed = false, imagePref = false;
        if (isOutgoingString == null || isOutgoingString.equals(String.valueOf(1))) {
            if (stateString != null && !stateString.equals(String.valueOf(0))) {
                isFailed = true;
            }
        }
        // imagePref is set when the sender is not the current user and the session is one of the
        // six listed values. senderCode must parse as a long, or NumberFormatException is thrown
        // before any dialog exists.
        final short table = chatLayout.getChatParams().sSession;
        long senderCode = Long.parseLong(item.getString("senderCode"));
        if (senderCode != callback.getAppCore().getUserCode() && (table == 2 || table == 23 || table == 13 || table == 9 || table == 26 || table == 27)) {
            imagePref = true;
        }
        // 这里面有删除功能
        ChatOptionsDialog chatOptionsDialog = new ChatOptionsDialog(context, 3, isFailed, imagePref);
        callback.beforeShowOptions();
        // Slot four deletes, slot one dismisses and slot six forwards. Each listener receives this
        // layout so it can reach chatLayout and callback.
        chatOptionsDialog.setFourthClickListener(new PoolEndDeleteClickListener(this, context, item, chatOptionsDialog, position));
        chatOptionsDialog.setFirstClickListener(new PoolEndDismissClickListener(this, chatOptionsDialog));
        chatOptionsDialog.setSixthClickListener(new PoolEndForwardClickListener(this, context, position, item, chatOptionsDialog));
        chatOptionsDialog.show();
    }

    @Override
    public View createView(Context context, int position, AbstractEasyMap item) {
        // The four counts go through Integer.valueOf, so a missing or non-numeric value throws
        // NumberFormatException and no view is built.
        String robNames = String.valueOf(item.getString("robName"));
        String goalAmounts = String.valueOf(item.getString("strGoal"));
        int money = Integer.valueOf(item.getString("iMoney"));
        int rate = Integer.valueOf(item.getString("surplus_fish"));
        int uncollectedCount = Integer.valueOf(item.getString("uncollected_fish"));
        int weight = Integer.valueOf(item.getString("iWeight"));
        //添加视图
        View view = View.inflate(context, R.layout.pool_infield_end_layout, null);
        TextView tv_game_renshu = (TextView) view.findViewById(R.id.tv_game_renshu);
        TextView tv_game_cishu = (TextView) view.findViewById(R.id.tv_game_cishu);
        TextView tv_game_tiaoshu = (TextView) view.findViewById(R.id.tv_game_tiaoshu);
        TextView tv_game_keshu = (TextView) view.findViewById(R.id.tv_game_keshu);
        
        // Shows at most one decimal digit: 12.0 prints as "12" and 12.3456 as "12.3".
        DecimalFormat df = new DecimalFormat("#.#");
        // A value of at least 100000000 is divided by 1e8 and gets the _yi drawable. A value of at
        // least 10000 is divided by 1e4 and gets the _wan drawable. Anything smaller is shown
        // whole. For example, 123456 gives "12.3" with _wan, and 250000000 gives "2.5" with _yi.
        // Negative values fail both tests and print unscaled.
        if(money!=0 ){
            if(money/100000000>0){
                // Casting to float before dividing keeps the fraction that integer division would
                // drop.
                tv_game_renshu.setText(String.valueOf(df.format(((float)money/100000000))));
                tv_game_renshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_yi);
            }else if(money/10000>0){
                tv_game_renshu.setText(String.valueOf(df.format(((float)money/10000))));
                tv_game_renshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_wan);
            }else{
                tv_game_renshu.setText(String.valueOf(money));
                tv_game_renshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle); 
            }
        }else{
            // Zero gets the same text and background that the whole-number branch would give.
            tv_game_renshu.setText("0");
            tv_game_renshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
        }
        // The same three-tier scaling as above, applied to surplus_fish.
        if(rate!=0){
            if(rate/100000000>0){
                tv_game_cishu.setText(String.valueOf(df.format(((float)rate/100000000))));
                tv_game_cishu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_yi);
            }else if(rate/10000>0){
                tv_game_cishu.setText(String.valueOf(df.format(((float)rate/10000))));
                tv_game_cishu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_wan);
            }else{
                tv_game_cishu.setText(String.valueOf(rate));
                tv_game_cishu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
            }
        }else{
            tv_game_cishu.setText("0");
            tv_game_cishu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
        }
        // The same scaling, applied to uncollected_fish.
        if(uncollectedCount!=0){
            if(uncollectedCount/100000000>0){
                tv_game_tiaoshu.setText(String.valueOf(df.format(((float)uncollectedCount/100000000))));
                tv_game_tiaoshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_yi);
            }else if(uncollectedCount/10000>0){
                tv_game_tiaoshu.setText(String.valueOf(df.format(((float)uncollectedCount/10000))));
                tv_game_tiaoshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_wan);
            }else{
                tv_game_tiaoshu.setText(String.valueOf(uncollectedCount));
                tv_game_tiaoshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
            }
        }else{
            tv_game_tiaoshu.setText("0");
            tv_game_tiaoshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
        }
        // The same scaling, applied to iWeight.
        if(weight!=0){
            if(weight/100000000>0){
                tv_game_keshu.setText(String.valueOf(df.format(((float)weight/100000000))));
                tv_game_keshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_yi);
            }else if(weight/10000>0){
                tv_game_keshu.setText(String.valueOf(df.format(((float)weight/10000))));
                tv_game_keshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle_wan);
            }else{
                tv_game_keshu.setText(String.valueOf(weight));
                tv_game_keshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
            }
        }else{
            tv_game_keshu.setText("0");
            tv_game_keshu.setBackgroundResource(R.drawable.yuquan_poolgame_cyle);
        }
        TextView tv_en2 = (TextView) view.findViewById(R.id.tv_en2);
        TextView tv_en3 = (TextView) view.findViewById(R.id.tv_en3);
        TextView tv_en4 = (TextView) view.findViewById(R.id.tv_en4);
        TextView tv_enum2 = (TextView) view.findViewById(R.id.tv_enum2);
        TextView tv_enum3 = (TextView) view.findViewById(R.id.tv_enum3);
        TextView tv_enum4 = (TextView) view.findViewById(R.id.tv_enum4);
            
        // Both arrays end up with exactly three filled entries, so all three name rows and all
        // three amount rows always get text.
        String[] nameStrings = new String[3];
        String[] amountStrings = new String[3];
        // String.split drops trailing empty fields, so "A&B&" yields two names and the third slot
        // is padded. An empty string still yields one empty name.
        String[] nameParts = robNames.split("&");
        String[] amountParts = goalAmounts.split("&");
        int nameCount = nameParts.length;
        // Fields beyond the third are ignored; for example, four names keep only the first three.
        for(int i = 0; i < nameCount; i++){
            if(i < 3){
                nameStrings[i] = nameParts[i];
            }
        }
        // Missing name slots become a single space, which setCountText turns into 空.
        if(nameCount < 3){
            for(int i = nameCount; i < 3; i++){
                nameStrings[i] = " ";
            }
        }
        int amountCount = amountParts.length;
        for(int i = 0; i < amountCount; i++){
            if(i < 3){
                amountStrings[i] = amountParts[i];
            }
        }
        // Missing amount slots show as "0g".
        if(amountCount < 3){
            for(int i = amountCount;i < 3; i++){
                amountStrings[i] = "0g";
            }
        }
        
        // Names pass through setCountText for expression rendering, while amounts are set as plain
        // text.
        setCountText(context, tv_en2, nameStrings[0]);
        setCountText(context, tv_en3, nameStrings[1]);
        setCountText(context, tv_en4, nameStrings[2]);
        tv_enum2.setText(amountStrings[0]);
        tv_enum3.setText(amountStrings[1]);
        tv_enum4.setText(amountStrings[2]);
        return view;
    }
    
    /**
     * A single-space name, whether padded or sent that way, shows as 空. Any other text is rendered
     * by ExpressionSpanHelper at scale 0.6 with the unread-count text size.
     */
    private static void setCountText(Context context, TextView count, String text){
        if(" ".equals(text)){
            count.setText("空");
            return;
        }
        ExpressionSpanHelper.setExpressionText(count, text, 0.6F, 
                context.getResources().getDimension(R.dimen.yuxin_yuxinadapter_item_unreaded_count_text_size)
                , true);
    }
    
    

    /**
     * Nothing to refresh, because all content is set once in createView.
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

}
