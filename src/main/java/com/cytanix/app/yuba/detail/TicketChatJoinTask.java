/*
 * Asks the server to let the user into the club's ticketed group chat, then opens the chat screen
 * on success. The chat title is copied from the tv_name view already on this screen. The ticket
 * screen then finishes with result 101. Each listed failure status maps to its own toast and
 * leaves the screen open.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.yuba.chat.FishClubChatActivity;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 进入聊天室
 */
final class TicketChatJoinTask implements NetCallback {
    
    final YubaTicketBuyActivity activity;
    
    TicketChatJoinTask(YubaTicketBuyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public Object request() {
        return new ClubSync(activity.application).notifyClubGroup(activity.application.getClubCode(), activity.groupCode);
    }

    @Override
    public void onResult(int hit, Object result) {
        if (hit == 0 && result != null) {
            if (result.hashCode() == 0) {
                // Read before finish(), so the view still holds the displayed group name.
                TextView groupName = (TextView) activity.findViewById(R.id.tv_name);
                ChatParams params = new ChatParams();
                params.lSenderCode = activity.application.getAccountCode();
                params.lGroup = activity.groupCode;
                params.strTile = groupName.getText().toString();
                params.sSession = 28;
                params.isVisitorAndDelGroup = true;
                Intent intent = new Intent();
                intent.putExtra("ChatParams", params);
                // SINGLE_TOP reuses a chat activity already at the top of its task instead of
                // stacking another one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(activity, FishClubChatActivity.class);
                activity.startActivity(intent);
                // 进入聊天室成功!
                activity.setResult(101);
                activity.finish();
            } else if (result.hashCode() == 1810) {
                activity.toast("该鱼吧已关闭");
            } else if (result.hashCode() == 28) {
                activity.toast("该群不存在");
            } else if (result.hashCode() == 2101) {
                activity.toast("您未购买该群门票");
            } else if (result.hashCode() == 76) {
                activity.toast("门票已过期");
            } else if (result.hashCode() == 5) {
                activity.toast("您没有权限进入该群");
            } else if (result.hashCode() == 74) {
                activity.toast("该群人员已满，请稍候再试");
            } else if (result.hashCode() == 37) {
                activity.toast("您没有权限进入该群");
            } else {
                activity.toast("进入聊天室失败");
            }
        }
    }
}
