/*
 * Reacts to a tap on a sign card's action button, choosing by the card's face id. Reply faces and
 * praise actions update WorkChatDb, grey out the button and send a FaceChatMessage through
 * SignCardTask2 at once. Face id 1 opens a ShiftTypeDialog confirmed by ConfirmClickListener, and
 * any other face opens a MessageDialog handled by ChoiceClickListener. Those two listeners read
 * this object's package-private fields to build their own messages.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.ShiftTypeDialog;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignCardClickListener3 implements View.OnClickListener {

    final SignCardHolder signCardHolder;
    Button button;
    Context context;
    AbstractEasyMap params;
    /**
     * Cast from the application context in the constructor; the cast throws ClassCastException
     * when the application object is not an AppCore.
     */
    AppCore appContext;

    public SignCardClickListener3(SignCardHolder signCardLayout2, Button button, Context context, AbstractEasyMap params) {
        super();
        this.signCardHolder = signCardLayout2;
        this.button = button;
        this.context = context;
        this.params = params;
        appContext = (AppCore) context.getApplicationContext();
    }

    @Override
    public void onClick(View v) {
        // Every branch depends on this parse; a missing or non-numeric faceid throws
        // NumberFormatException before any state changes.
        int faceId = Integer.parseInt(params.getString("faceid"));

        // Reply faces are tested first, so an id that is also a praise action takes this branch
        // and gets the 领 label.
        if (SignCardHolder.isReplyFace(faceId)) {

            long messageCode = Long.parseLong(params.getString("messageCode"));
            // 修改数据库
            WorkChatDb.setChatAnswerAlt(appContext, messageCode, 5, 0L, "");
            // 更新按钮状态
            SignCardHolder.setButtonState(button, R.drawable.yuban_light_gray, "领", false);

            FaceChatMessage msg = new FaceChatMessage();
            long sendCode = Long.parseLong(params.getString("senderCode"));
            msg.lSenderCode = sendCode;
            msg.lsToCode = new long[] { sendCode };
            // lMessageCode is set to the sender code here and replaced by messageCode further
            // down; the later value is the one sent.
            msg.lMessageCode = sendCode;
            msg.linkCode = sendCode;
            msg.param = 9;
            msg.faceId = faceId;

            msg.iPx = Integer.parseInt(params.getString("px"));
            msg.iPy = Integer.parseInt(params.getString("py"));
            msg.lGroup = Long.parseLong(params.getString("_group"));
            msg.locaction = params.getString("location");
            msg.strContent = params.getString("content");
            msg.lMessageCode = Long.parseLong(params.getString("messageCode"));
            msg.bCheck = (byte) Integer.parseInt(params.getString("faceid"));
            msg.iTime = Integer.parseInt(params.getString("signtime"));
            msg.bAnswer = (byte) 0;
            msg.sSession = (short) Integer.parseInt(params.getString("session"));

            new SignCardTask2(signCardHolder, context, button).execute(new FaceChatMessage[] { msg });
            return;

        } else if (FishWorkUtil.isPraiseAction(faceId)) {

            long messageCode = Long.parseLong(params.getString("messageCode"));
            // 修改数据库
            WorkChatDb.setChatAnswerAlt(appContext, messageCode, 5, 0L, "");
            // 更新按钮状态
            SignCardHolder.setButtonState(button, R.drawable.yuban_light_gray, "赞", false);

            FaceChatMessage msg = new FaceChatMessage();
            long sendCode = Long.parseLong(params.getString("senderCode"));
            msg.lSenderCode = sendCode;
            msg.lsToCode = new long[] { sendCode };
            msg.lMessageCode = sendCode;
            msg.linkCode = sendCode;
            msg.param = 9;
            msg.faceId = faceId;

            msg.iPx = Integer.parseInt(params.getString("px"));
            msg.iPy = Integer.parseInt(params.getString("py"));
            msg.lGroup = Long.parseLong(params.getString("_group"));
            msg.locaction = params.getString("location");
            msg.strContent = params.getString("content");
            msg.lMessageCode = Long.parseLong(params.getString("messageCode"));
            msg.bCheck = (byte) Integer.parseInt(params.getString("faceid"));
            msg.iTime = Integer.parseInt(params.getString("signtime"));
            msg.bAnswer = (byte) 0;
            msg.sSession = (short) Integer.parseInt(params.getString("session"));

            new SignCardTask2(signCardHolder, context, button).execute(new FaceChatMessage[] { msg });

        } else if (faceId == 1) {

            // Image and title use face id 3 rather than the card's id, matching the faceId that
            // ConfirmClickListener sends.
            String fromAssetPath = FishWorkUtil.getFaceImagePath(3);

            final ShiftTypeDialog dialog = new ShiftTypeDialog(context, 17);
            dialog.setHeadImageFromAsset(fromAssetPath, false);
            dialog.setHintText02("谅解");
            dialog.setHintText03("原谅对象：");
            dialog.hideSelect(8);

            // The sender's portrait is read from app storage by sender code; when decoding yields
            // null the dialog keeps its own head image.
            Bitmap portrait = BitmapUtils.decodeFile(AppStorage.getSubPath(appContext, params.getString("senderCode")));
            if (portrait != null) {
                dialog.getFriendHeadImage().setImageBitmap(portrait);
            }
            dialog.setTitleText(FishWorkUtil.getFishActionName(3));
            dialog.setConfirmListener(new ConfirmClickListener(this, dialog));

        } else {

            // The three icons go with the choice rows; ChoiceClickListener acts only on the first
            // two, whose icons are the ones bindButton shows for answers 0 and 1.
            String[] choice = context.getResources().getStringArray(R.array.jiandu_array);
            int[] image = new int[] { R.drawable.ic_fw_dialog_correct, R.drawable.ic_fw_dialog_error, R.drawable.yuquan_cancel_icon };

            MessageDialog dialog = new MessageDialog(context, choice, image, 2);
            // The card's face id, not a row index, is passed as the listener's position field.
            dialog.setItemClickListener(new ChoiceClickListener(this, faceId, dialog));
        }
    }

}
