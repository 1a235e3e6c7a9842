/*
 * Builds the chat row for an action message. It parses the row map, chooses the bubble side from
 * the isSend flag, shows the message text with expression spans, and labels the row with the fish
 * name and icon for its action number. For actions 1 to 31 the action button appears only when the
 * app's version code is 1, enabled or grayed by the answer value, and a click opens
 * AddTeacherDialog through ActionDialogListener.
 */
package com.cytanix.app.facegift.listitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.facestudent.FaceStudentResource;
import com.cytanix.common.image.ResourceUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.listitem.ChatItemHost;
import com.cytanix.util.chat.listitem.ChatListHost;
import com.cytanix.util.chat.listitem.ChatListItem;
import com.cytanix.util.utils.ExpressionSpanHelper;

import java.io.IOException;

public final class RedPacketItem extends ChatListItem {
    
    private final String tag = "CustomerLayout_red";
    
    /**
     * Applies background, label and enabled flag together so the red and gray button looks stay
     * consistent.
     */
    private static void setButtonState(Button btnJianCha, int resId, String desc, boolean enabled) {
        btnJianCha.setBackgroundResource(resId);
        btnJianCha.setText(desc);
        btnJianCha.setEnabled(enabled);
    }
    
    public RedPacketItem(ChatListHost adapter, ChatItemHost callback) {
        super(adapter, callback);
    }

	@Override
    public View createView(Context context, int position, AbstractEasyMap map) {
        //  数据
        String info = map.getString("dataArray");
        long messageCode = Long.parseLong(map.getString("messageCode"));
        long group = Long.parseLong(map.getString("_group"));
        // messageCode, group, isSend, answer and bAction must all be numeric, or
        // NumberFormatException is thrown.
        int isSend = Integer.parseInt(map.getString("isSend"));
        int answer = Integer.parseInt(map.getString("answer"));
        int bAction = Integer.parseInt(map.getString("bAction"));
        
        View view = View.inflate(context, R.layout.fg_yuban_red, null);
        TextView content = (TextView) view.findViewById(R.id.workchat_tv_content);
        TextView fishType = (TextView) view.findViewById(R.id.workchat_tv_fishtype);
        ImageView fishIcon = (ImageView) view.findViewById(R.id.workchat_iv_head);
        RelativeLayout friendSignCard = (RelativeLayout) view.findViewById(R.id.workchat_rlyt_friend_signcard);
        Button btnJianCha = (Button) view.findViewById(R.id.btn_jiancha);
        
        // This row type always hides the sign card area.
        friendSignCard.setVisibility(View.GONE);
        btnJianCha.setText("\u905b");
        LinearLayout llytBg = (LinearLayout) view.findViewById(R.id.llyt_yuban_background);
        int contentPaddingleft = context.getResources().getDimensionPixelOffset(R.dimen.yuban_content_paddingleft);
        if (llytBg != null) {
            // 自己发送的用右边气泡，否则用左边气泡
            if (isSend == 1) {
                btnJianCha.setVisibility(View.GONE);
                llytBg.setBackgroundResource(R.drawable.chatto_bg);
                llytBg.setPadding(0, 0, contentPaddingleft, 0);
            } else {
                llytBg.setBackgroundResource(R.drawable.yuban_back);
                llytBg.setPadding(contentPaddingleft, 0, 0, 0);
            }
        }
        // 设置红按钮的内容，仅动作 1~31 有按钮
        boolean hasAction;
        // Only actions 1 to 31 get a button; 0, negatives and 32 or more hide it.
        switch (bAction) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
            hasAction = true;
            break;
        default:
            hasAction = false;
            break;
        }
        if (hasAction) {
            // The button is offered only when the app's version code is 1; any other version hides
            // it even for a valid action.
            if (callback.getAppCore().getVersionCode() != 1) {
                btnJianCha.setVisibility(View.GONE);
            } else {
                // Answers 0, 5 and 10 leave the button gray and disabled, and a disabled button
                // does not deliver clicks; every other answer gives the red, enabled button.
                // Example: answer 3 with action 12 shows an enabled red button.
                switch (answer) {
                case 0:
                case 5:
                case 10:
                    setButtonState(btnJianCha, R.drawable.yuban_light_gray, "\u905b", false);
                    break;
                default:
                    setButtonState(btnJianCha, R.drawable.yuban_btn_red, "\u905b", true);
                    break;
                }
                btnJianCha.setVisibility(View.VISIBLE);
                // The listener is attached in both states and captures this row's message code,
                // action, text and group for the dialog.
                btnJianCha.setOnClickListener(new ActionDialogListener(this, btnJianCha, messageCode, bAction, info, group));
            }
        } else {
            btnJianCha.setVisibility(View.GONE);
        }
        
        // The text size passed is 0.96 times the content text size dimension.
        ExpressionSpanHelper.setExpressionText(content, info, 0.8f, context.getResources().getDimension(R.dimen.wc_content_text_size) * 0.96f, true);
        // 鱼的类型
        String fishName = FaceStudentResource.getFishName(bAction);
        if (fishType != null) {
            fishType.setText(fishName);
        }
        // 鱼的图标
        if (fishIcon != null) {
            // A null or blank path leaves the icon as laid out; an IOException from opening the
            // asset is caught, so a missing image does not stop the row from being built.
            try {
                String picPath = FaceStudentResource.getFishImagePath(context, bAction, FaceStudentResource.getFishName(bAction));
                if (picPath != null && !picPath.trim().equals("")) {
                    fishIcon.setImageDrawable(ResourceUtils.loadDrawable(context, context.getAssets().open(picPath)));
                }
            } catch (IOException e) {
                String error = "Exception:" + e;
            }
        }
        
        return view;
    }

	@Override
    public boolean onItemClick(Context context, View v, int position, AbstractEasyMap map, ViewGroup parent) {
        return false;
    }

	@Override
    public void refresh() {
    }
}
