/*
 * Handles a tap on a row of the choice dialog that SignCardClickListener3 opens for faces outside
 * its other branches. Rows 0 and 1 write the card's answer to WorkChatDb and send a
 * FaceChatMessage through SignCardTask2, built from the parent's params with the row index as the
 * answer; any other row only closes the dialog.
 */
package com.cytanix.app.nfacework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class ChoiceClickListener implements AdapterView.OnItemClickListener {

    final SignCardClickListener3 parent;
    /**
     * Holds the card's face id as passed by SignCardClickListener3, not a list position; the
     * onItemClick parameter of the same name shadows it, so the message's faceId must read this
     * field.
     */
    final int position;
    final MessageDialog dialog;

    ChoiceClickListener(SignCardClickListener3 parent, int position, MessageDialog dialog) {
        super();
        this.parent = parent;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long positionId) {
        // Row index, not the field: row 0 sends answer 0 and row 1 answer 1, the same values
        // bindButton maps to the correct and error icons.
        final int order = position;
        // 只有前两项（对、错）发送结果，其余只关闭对话框
        if (order < 2) {
            // 修改数据库
            WorkChatDb.setChatAnswerAlt(this.parent.appContext, Long.parseLong(this.parent.params.getString("messageCode")),
                    5, 0L, "");

            FaceChatMessage msg = new FaceChatMessage();
            long sendCode = Long.parseLong(this.parent.params.getString("senderCode"));
            msg.lSenderCode = sendCode;
            msg.lsToCode = new long[] { sendCode };
            msg.lMessageCode = sendCode;
            msg.linkCode = sendCode;
            msg.param = 8;
            msg.faceId = this.position;

            msg.iPx = Integer.parseInt(this.parent.params.getString("px"));
            msg.iPy = Integer.parseInt(this.parent.params.getString("py"));
            msg.lGroup = Long.parseLong(this.parent.params.getString("_group"));
            msg.locaction = this.parent.params.getString("location");
            msg.strContent = this.parent.params.getString("content");
            msg.lMessageCode = Long.parseLong(this.parent.params.getString("messageCode"));
            msg.bCheck = (byte) Integer.parseInt(this.parent.params.getString("faceid"));
            msg.iTime = Integer.parseInt(this.parent.params.getString("signtime"));
            msg.bAnswer = (byte) order;
            msg.sSession = (short) Integer.parseInt(this.parent.params.getString("session"));

            String logMsg = "signCardLayout onclick msg:" + msg.lMessageCode;

            new SignCardTask2(this.parent.signCardHolder, this.parent.context, this.parent.button).execute(new FaceChatMessage[] { msg });
        }
        // Runs for every row, so the dialog closes whether or not a message was sent; a parse
        // failure above throws before reaching it and leaves the dialog open.
        dialog.dismiss();
    }
}
