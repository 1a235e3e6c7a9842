/*
 * Reacts to a tap on a sign card's action button and picks one of three paths from the card's face
 * id. Ids for which requiresPeople holds submit a reply straight away. Id 1 opens a FaceworkDialog
 * whose confirm goes to ReasonConfirmListener, and every other id opens a three-item MessageDialog
 * whose choice goes to SignOptionClickListener. The context, parameter map, app core and button
 * are kept in package fields so that both follow-up listeners can read them.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceWorkParams;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignCardClickListener implements View.OnClickListener {
	
	final SignCardContent owner;
	
	Context context;
	AbstractEasyMap params;
	AppCore appContext;
	Button button;
	
	public SignCardClickListener(SignCardContent owner, Button button, Context context, AbstractEasyMap params) {
		this.owner = owner;
		this.button = button;
		this.context = context;
		this.params = params;
		// The application context is cast to AppCore, so this only works when the app's
		// Application object is an AppCore.
		this.appContext = (AppCore) context.getApplicationContext();
	}

	@Override
	public final void onClick(View v) {
		
		int faceId = Integer.parseInt(params.getString("faceid"));
		if (SignCardContent.requiresPeople(faceId)) {
			// The record is marked with answer 5 and the button is disabled before the task
			// starts, so a second tap cannot submit the same card again while the send runs.
			WorkChatDb.setChatAnswerAlt(appContext, Long.parseLong(params.getString("messageCode")), 5, 0, "");
			SignCardContent.styleButton(button, R.drawable.yuban_light_gray, "领", false);
			FaceChatMessage message = new FaceChatMessage();
			message.lSenderCode = Long.parseLong(params.getString("senderCode"));
			message.lsToCode = new long[]{Long.parseLong(params.getString("senderCode"))};
			message.lMessageCode = Long.parseLong(params.getString("senderCode"));
			message.linkCode = Long.parseLong(params.getString("senderCode"));
			message.param = 9;

			
			message.faceId = faceId;
			message.iPx = Integer.parseInt(params.getString("px"));
			message.iPy = Integer.parseInt(params.getString("py"));
			message.lGroup = Long.parseLong(params.getString("_group"));
			message.locaction = params.getString("location");
			message.strContent = params.getString("content");
			message.lMessageCode = Long.parseLong(params.getString("messageCode"));
			message.bCheck = (byte) Integer.parseInt(params.getString("faceid"));// 签收类型
			message.iTime = Integer.parseInt(params.getString("signtime"));
			message.bAnswer = (byte) 0;
			message.sSession = (short) Integer.parseInt(params.getString("session"));
			
			new SubmitFaceTask(owner, context, button).execute(new FaceChatMessage[]{message});
		} else if (faceId == 1) {

			String signcard_back_dt = FaceWorkParams.getFaceImagePath(3);
			FaceworkDialog dialog = new FaceworkDialog(context, 17);
			dialog.loadHeadAsset(signcard_back_dt, false);
			dialog.setHintText2("谅解");
			dialog.setHintText3("原谅对象：");
			dialog.hideSelect(View.GONE);
			
			// The sender's head image is read from the app storage path keyed by the sender code;
			// if decoding gives null, the dialog's head view is left unchanged.
			Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getSubPath(appContext, params.getString("senderCode")));
			
			if (bitmap != null)
				dialog.getFriendHead().setImageBitmap(bitmap);
			
			String fishType = FaceWorkParams.getFishName(3);
			dialog.setTitleText(fishType);
			dialog.setConfirmListener(new ReasonConfirmListener(this, dialog));
		} else {
			String[] array = context.getResources().getStringArray(R.array.jiandu_array);
			int[] pic = new int[] { R.drawable.ic_fw_dialog_correct,
					R.drawable.ic_fw_dialog_error, R.drawable.yuquan_cancel_icon };
			// Three labels and three icons are passed. SignOptionClickListener submits only for
			// the first two positions, so the third one just closes the dialog.
			MessageDialog messageDialog = new MessageDialog(context, array, pic, 2);
			messageDialog.setItemClickListener(new SignOptionClickListener(this, faceId, messageDialog));
		}

	}
}
