/*
 * Confirms the text-entry dialog that SignCardClickListener3 opens for face id 1 cards. It marks
 * the card in WorkChatDb, greys and disables the button, and sends the typed text as a
 * FaceChatMessage through SignCardTask2 before closing the dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.ShiftTypeDialog;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;

final class ConfirmClickListener implements View.OnClickListener {

    final SignCardClickListener3 parent;
    final ShiftTypeDialog dialog;

    ConfirmClickListener(SignCardClickListener3 parent, ShiftTypeDialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A null result is sent below as an empty string rather than null.
        String reason = dialog.getInputText();

        // 修改数据库
        WorkChatDb.setChatAnswerAlt(parent.appContext, Long.parseLong(parent.params.getString("messageCode")),
                5, 0L, "");
        // 更新按钮状态
        SignCardHolder.setButtonState(parent.button, R.drawable.yuban_light_gray, "谅", false);

        FaceChatMessage msg = new FaceChatMessage();
        long sendCode = Long.parseLong(parent.params.getString("senderCode"));
        msg.lSenderCode = sendCode;
        msg.lsToCode = new long[] { sendCode };
        msg.lMessageCode = sendCode;
        msg.linkCode = sendCode;
        msg.param = 6;
        // Face id 3 is the id SignCardClickListener3 uses for this dialog's image and title, not
        // the card's own face id.
        msg.faceId = 3;

        msg.iPx = Integer.parseInt(parent.params.getString("px"));
        msg.iPy = Integer.parseInt(parent.params.getString("py"));
        msg.lGroup = Long.parseLong(parent.params.getString("_group"));
        msg.locaction = parent.params.getString("location");
        msg.strContent = parent.params.getString("content");
        msg.lMessageCode = Long.parseLong(parent.params.getString("messageCode"));
        msg.bCheck = (byte) Integer.parseInt(parent.params.getString("faceid"));
        msg.iTime = Integer.parseInt(parent.params.getString("signtime"));
        msg.bAnswer = (byte) 0;
        msg.sSession = (short) Integer.parseInt(parent.params.getString("session"));
        msg.sType = 101;
        // Replaces the card content assigned above, so the message carries only the typed reason.
        msg.strContent = reason != null ? reason : "";

        new SignCardTask2(parent.signCardHolder, parent.context, parent.button).execute(new FaceChatMessage[] { msg });

        dialog.dismiss();
    }
}
