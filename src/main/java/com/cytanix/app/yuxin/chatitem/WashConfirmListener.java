/*
 * Click handler for the detail line of someone else's uncommitted car bubble. It builds a
 * PromptDialog describing the wash and sets WashExecuteListener as its confirm action. It passes
 * itself so that the owner, context and item can be reached from there.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.widget.utils.PromptDialog;

final class WashConfirmListener implements View.OnClickListener {
    final BubbleYucheItem owner;
    final Context context;
    final AbstractEasyMap item;

	WashConfirmListener(BubbleYucheItem owner, Context context, AbstractEasyMap item) {
        this.owner = owner;
        this.context = context;
        this.item = item;
    }

	@Override
    public final void onClick(View view) {
        PromptDialog dialog = new PromptDialog(context, 1);
        dialog.setContentSpanned(Html.fromHtml("洗车需消耗<font color='#1fa4ff'>1L水</font>，可得到<font color='#1fa4ff'>10g洗车鱼</font>"));
        dialog.setConfirmListener(new WashExecuteListener(this, dialog));
    }

}
