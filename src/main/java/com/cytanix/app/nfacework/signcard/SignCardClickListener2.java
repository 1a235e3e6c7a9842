/*
 * Handles taps on a sign card's action button by building a reply message from the row's parameter
 * map. Sign faces and praise faces reply at once: the message is marked in WorkChatDb, the button
 * is greyed and disabled, and a FaceChatMessage with param 9 goes to FaceMessageTask. Face 1 opens
 * a FaceworkDialog whose confirm button is handled by SignCardDialogListener. Every other face
 * opens a three-item MessageDialog handled by SignCardItemClickListener. Both of those listeners
 * read this listener's fields to build their own message.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.cytanix.app.R;
import com.cytanix.app.facework.FaceworkDialog;
import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.common.app.AppStorage;
import com.cytanix.common.app.BitmapUtils;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.MessageDialog;

/**
 * Holds the row state that the two follow-up listeners read directly: owner, button, context,
 * appContext and params.
 */
final class SignCardClickListener2 implements View.OnClickListener {

	final SignCardItem owner;
	Button button;
	Context context;
	AppCore appContext;
	AbstractEasyMap params;
	
	/**
	 * appContext is a cast of the application context, so the application object must be an
	 * AppCore or construction throws ClassCastException.
	 */
	public SignCardClickListener2(SignCardItem owner, Button button, Context context, AbstractEasyMap param) {
		this.owner = owner;
		this.button = button;
		this.context = context;
		this.params = param;
		this.appContext = (AppCore) context.getApplicationContext();
	}
	
	@Override
	public final void onClick(View v) {
		// Every path parses faceid first, so a missing or non-numeric value throws
		// NumberFormatException from the tap itself.
		int faceId = Integer.parseInt(params.getString("faceid"));
		
		if (SignCardItem.isSignFace(faceId)) {
			// Writes 5 for the message code, which is one of the answer values bindButton draws as
			// a disabled button. The button is also greyed and disabled right away, so it cannot
			// be tapped again while the send runs.
			WorkChatDb.setChatAnswerAlt(appContext, Long.parseLong(params.getString("messageCode")), 5, 0L, "");
			SignCardItem.setButtonState(button, R.drawable.yuban_light_gray, "领", false);
			
			FaceChatMessage message2 = new FaceChatMessage();
			message2.lSenderCode = Long.parseLong(params.getString("senderCode"));
			// The card's senderCode fills both the sender field and the single recipient slot.
			message2.lsToCode = new long[] {Long.parseLong(params.getString("senderCode"))};
			message2.lMessageCode = Long.parseLong(params.getString("senderCode"));
			if (SignCardItem.isSignFace(faceId)) {
				message2.linkCode = Long.parseLong(params.getString("senderCode"));
			} else {
				message2.linkCode = Long.parseLong(params.getString("linkcode"));
			}
			message2.param = 9;
			message2.faceId = faceId;
			message2.iPx = Integer.parseInt(params.getString("px"));
			message2.iPy = Integer.parseInt(params.getString("py"));
			message2.lGroup = Long.parseLong(params.getString("_group"));
			message2.locaction = params.getString("location");
			message2.strContent = params.getString("content");
			// This assignment replaces the senderCode value set a few lines up, so the message
			// carries the card's own messageCode.
			message2.lMessageCode = Long.parseLong(params.getString("messageCode"));
			// bCheck stores the face id narrowed to a byte, so ids up to 127 keep their value.
			message2.bCheck = (byte) Integer.parseInt(params.getString("faceid"));
			message2.iTime = Integer.parseInt(params.getString("signtime"));
			message2.bAnswer = 0;
			message2.sSession = (short) Integer.parseInt(params.getString("session"));
			
			new FaceMessageTask(owner, context, button).execute(message2);
			
			return;
		} 
		
		// Praise faces follow the same steps as sign faces, with the 赞 label. Here isSignFace has
		// already returned false, so the branch below takes linkCode from the row's linkcode
		// entry.
		if (FishWorkUtil.isPraiseAction(faceId)) {
			WorkChatDb.setChatAnswerAlt(appContext, Long.parseLong(params.getString("messageCode")), 5, 0L, "");
			SignCardItem.setButtonState(button, R.drawable.yuban_light_gray, "赞", false);
			
			FaceChatMessage message2 = new FaceChatMessage();
			message2.lSenderCode = Long.parseLong(params.getString("senderCode"));
			message2.lsToCode = new long[] {Long.parseLong(params.getString("senderCode"))};
			message2.lMessageCode = Long.parseLong(params.getString("senderCode"));
			if (SignCardItem.isSignFace(faceId)) {
				message2.linkCode = Long.parseLong(params.getString("senderCode"));
			} else {
				message2.linkCode = Long.parseLong(params.getString("linkcode"));
			}
			message2.param = 9;
			message2.faceId = faceId;
			message2.iPx = Integer.parseInt(params.getString("px"));
			message2.iPy = Integer.parseInt(params.getString("py"));
			message2.lGroup = Long.parseLong(params.getString("_group"));
			message2.locaction = params.getString("location");
			message2.strContent = params.getString("content");
			message2.lMessageCode = Long.parseLong(params.getString("messageCode"));
			message2.bCheck = (byte) Integer.parseInt(params.getString("faceid"));
			message2.iTime = Integer.parseInt(params.getString("signtime"));
			message2.bAnswer = 0;
			message2.sSession = (short) Integer.parseInt(params.getString("session"));
			
			new FaceMessageTask(owner, context, button).execute(message2);
			
			return;
		}
		
		// The switch has only case 1; any other face leaves it and opens the MessageDialog below.
		switch (faceId) {
		case 1:
			String imagePath = FishWorkUtil.getFaceImagePath(3);
			FaceworkDialog pvDialog = new FaceworkDialog(context, 17);
			pvDialog.loadHeadAsset(imagePath, false);
			pvDialog.setHintText2("谅解");
			pvDialog.setHintText3("原谅对象：");
			pvDialog.hideSelect(View.GONE);
			
			Bitmap bitmap;
			// Loads the sender's head from the file path AppStorage gives for the sender code.
			// When decoding yields null, the dialog keeps its own head image.
			bitmap = BitmapUtils.decodeFile(AppStorage.getSubPath(appContext, params.getString("senderCode")));
			if (bitmap != null) {
				pvDialog.getFriendHead().setImageBitmap(bitmap);
			}
			
			pvDialog.setTitleText(FishWorkUtil.getFishActionName(3));
			// Nothing is sent and the button is left unchanged until the dialog's confirm fires
			// SignCardDialogListener.
			pvDialog.setConfirmListener(new SignCardDialogListener(this, pvDialog));
			
			return;
		}
		
		// The dialog shows the jiandu_array strings with the correct, error and cancel icons in
		// that order. SignCardItemClickListener relies on this order by index.
		String[] stringArray  = context.getResources().getStringArray(R.array.jiandu_array);
		int[] icons = new int[] {R.drawable.ic_fw_dialog_correct, R.drawable.ic_fw_dialog_error, R.drawable.yuquan_cancel_icon};

		MessageDialog dialog = new MessageDialog(context, stringArray, icons, 2);
		// faceId is passed as the listener's position argument, so that listener's position field
		// holds the face id.
		dialog.setItemClickListener(new SignCardItemClickListener(this, faceId, dialog));
	}
}
