/*
 * Avatar click handler for a chat row. It reads isSend and code from the row map, then opens the
 * member detail screen or the info screen depending on isSend.
 */
package com.cytanix.app.yuxin;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yutang.YutangDetailActivity;
import com.cytanix.app.yutang.YutangInfoActivity;
import com.cytanix.common.views.MyImageView;
import com.cytanix.common.widget.adapter.AbstractEasyMap;

final class MemberClickListener implements MyImageView.ICallBackClick {

    final YuxinChatAdapter2 fragment;
    final AbstractEasyMap data;
    
    MemberClickListener(YuxinChatAdapter2 fragment, AbstractEasyMap data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void click(View v) {
        // Both values are parsed before branching, so a non-numeric entry throws before any screen
        // opens.
        int isSend = Integer.parseInt(data.getString("isSend"));
        long code = Long.parseLong(data.getString("code"));
        
        Intent intent = null;
        // isSend 0 opens the detail screen with the adapter's session code and the row's code as
        // account; 1 opens the info screen with no extras; any other value does nothing.
        if(isSend==0){
            intent = new Intent(fragment.context, YutangDetailActivity.class);
            intent.putExtra("shellCode", fragment.sessionCode);
            intent.putExtra("account", code);
            fragment.context.startActivity(intent);
        }else if(isSend==1){
            intent = new Intent(fragment.context, YutangInfoActivity.class);
            fragment.context.startActivity(intent);
        }
    }

    @Override
    public void onLongClick(View v) {
        
    }
}
