/*
 * Opens the image detail screen for a tapped message row, passing its message and owner codes as
 * extras and, in one case, an extra custom code.
 */
package com.cytanix.app.yuquan;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuquan.image.YuquanImageDetailActivity;

final class ImageDetailClickListener implements View.OnClickListener {

	final MessageListAdapter adapter;
	
    final long messageCode;
   
    final long ownerCode;
   
    final long userCode;
 
    final int contentType;
    
    final long customCode;

    /**
     * getView passes mainMessageCode, ownerCode, the row's lCustomCode, otherType and senderCode
     * in that order, so userCode holds lCustomCode and customCode holds the sender code.
     */
    ImageDetailClickListener(MessageListAdapter adapter, long messageCode, long ownerCode, long userCode, int type, long customCode) {
        this.adapter = adapter;
        this.messageCode = messageCode;
        this.ownerCode = ownerCode;
        this.userCode = userCode;
        this.contentType = type;
        this.customCode = customCode;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("messageCode", messageCode);
        intent.putExtra("ownerCode", ownerCode);
        // The "customCode" extra is added only when the row's lCustomCode equals the signed-in
        // user's code and otherType is 5; in every other case the extra is absent.
        if (userCode == adapter.application.getUserCode() && contentType == 5) {
            intent.putExtra("customCode", customCode);
        }
        intent.setClass(adapter.context, YuquanImageDetailActivity.class);
        adapter.context.startActivity(intent);
    }

}
