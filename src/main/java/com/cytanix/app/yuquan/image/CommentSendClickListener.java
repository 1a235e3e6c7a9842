/*
 * Handles a tap on the comment send button. It disables the button, then packs non-blank edit text
 * with the activity's session and codes into an item of kind 7 and passes it to the activity's
 * network operation 1.
 */
package com.cytanix.app.yuquan.image;

import android.view.View;

import com.cytanix.util.cache2.DetailInfo;
import com.cytanix.util.cache2.ItemInfo;

/**
 * 发布评论按钮的点击事件
 */
final class CommentSendClickListener implements View.OnClickListener
{

    final YuquanImageCommentActivity activity;
    
    CommentSendClickListener(YuquanImageCommentActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view)
    {
        // Disabled before the text check so a second tap cannot send again; in this listener only
        // the blank-text path turns it back on.
        activity.okButton.setEnabled(false);
        
        //文字评论
        String text = activity.contentEdit.getText().toString();
        if (text != null && !text.trim().equals(""))
        {
            ItemInfo ii = new ItemInfo();
            ii.detail = new DetailInfo();
            ii.pageSize = activity.session;
            ii.kind = 7;
            ii.recordKey = activity.ownerCode;
            ii.createTime = activity.messageCode;
            ii.detail.text = text;
            
            activity.startNetaOperation(1, ii);
        }
        else
        {
            // Blank or whitespace-only text sends nothing, so the button must be re-enabled here
            // or it would stay dead.
            activity.okButton.setEnabled(true);
        }
    }
    
}
