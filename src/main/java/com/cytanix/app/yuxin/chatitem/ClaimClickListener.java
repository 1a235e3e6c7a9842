/*
 * Click handler for an award's claim button. After the DateUtils.isDoubleClick gate, it greys and
 * disables the button and records answer code 10 with QuanGroupDao.updateChatAnswer. It then
 * builds a PromptDialog whose confirm button goes to ClaimConfirmListener. The fields are
 * package-visible so that ClaimConfirmListener can read them.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.PromptDialog;

final class ClaimClickListener implements View.OnClickListener {
    final AwardItem owner;
    final Button button;
    final Context context;
    final long messageCode;
    final int session;
    final long group;
    final long senderCode;

	ClaimClickListener(AwardItem owner, Button button, Context context, long messageCode, int session, long group, long senderCode) {
        this.owner = owner;
        this.button = button;
        this.context = context;
        this.messageCode = messageCode;
        this.session = session;
        this.group = group;
        this.senderCode = senderCode;
    }

	@Override
    public final void onClick(View view) {
        if (!DateUtils.isDoubleClick()) {
            // The button is disabled before the answer is updated, so further taps on this view
            // cannot repeat the claim.
            button.setBackgroundResource(R.drawable.yuban_btn_gray);
            button.setEnabled(false);
            QuanGroupDao.updateChatAnswer(context, messageCode, (short) session, 10, "");
            PromptDialog dialog = new PromptDialog(context, 1);
            dialog.setContentSpanned(Html.fromHtml("报名领奖支付<font color='red'>3</font>克鱼到群账户"));
            dialog.setConfirmListener(new ClaimConfirmListener(this, dialog));
        }
    }

}
