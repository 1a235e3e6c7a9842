/*
 * Handles a tap on a sign card's action button, choosing one of three paths by the card's faceid.
 * For a fishing face (50–54) it records answer 5, disables the button and sends a reply built from
 * the row's fields through SendMessageTask. For faceid 1 it opens a FaceworkDialog showing the
 * sender's avatar and confirms through SignCardSendListener. Any other face opens a MessageDialog
 * built from R.array.jiandu_array, and SignItemClickListener handles the chosen item. The listener
 * holds the row's map, button and outer layout so these helpers can reach them.
 */
package com.cytanix.app.facework.signcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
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

/**
 * 打卡消息按钮点击：领鱼、谅解、监督
 */
final class SignCardClickListener3 implements View.OnClickListener {

	Button button;
	Context context;
	AppCore application;
	AbstractEasyMap messageParams;
	final SignCardLayout2 outer;
	
	public SignCardClickListener3(SignCardLayout2 outer, Button button, Context context, AbstractEasyMap message) {
		this.outer = outer;
		this.button = button;
		this.context = context;
		this.messageParams = message;
		// The application context must be an AppCore, or this cast throws ClassCastException when
		// the row is bound.
		application =(AppCore) context.getApplicationContext();
	}
	
	@Override
	public void onClick(View v) {
		
		// A missing or non-numeric faceid throws NumberFormatException here, and the click then
		// does nothing.
		int faceid = Integer.parseInt(messageParams.getString("faceid"));
		if(outer.isFishingFace(faceid)){
			// Storing answer 5 first means a rebound row gets the disabled gray state, because
			// bindButton treats answers 0, 5 and 10 as disabled for fishing faces.
			WorkChatDb.setChatAnswerAlt(application, Long.parseLong(messageParams.getString("messageCode")), 5, 0, "");
			
			// Disabling the button at once blocks a second tap from sending again while the task
			// is running.
			SignCardLayout2.setButtonState(button, R.drawable.yuban_light_gray, "领", false);
			
			FaceChatMessage msg = new FaceChatMessage();
			msg.lSenderCode = Long.parseLong(messageParams.getString("senderCode"));
			// The reply goes back to the card's sender only. lMessageCode is given a placeholder
			// here and is replaced further down.
			msg.lsToCode = new long[] { msg.lSenderCode };
			msg.lMessageCode = msg.lSenderCode;
			msg.linkCode = msg.lSenderCode;
			msg.param = 9;
			msg.faceId = faceid;
			msg.iPx = Integer.parseInt(messageParams.getString("px"));
			msg.iPy = Integer.parseInt(messageParams.getString("py"));
			
			msg.lGroup = Long.parseLong(messageParams.getString("_group"));
			msg.locaction = (messageParams.getString("location"));
			msg.strContent = (messageParams.getString("content"));
			// This replaces the sender-code placeholder with the card's own message code.
			msg.lMessageCode = Long.parseLong(messageParams.getString("messageCode"));
			// faceid is narrowed to a byte. Fishing faces 50–54 fit without change.
			msg.bCheck = (byte) Integer.parseInt(messageParams.getString("faceid"));
			msg.iTime = Integer.parseInt(messageParams.getString("signtime"));
			msg.bAnswer = (byte) 0;
			// The session is narrowed to a short, so values outside −32768..32767 wrap.
			msg.sSession = (short) Integer.parseInt(messageParams.getString("session"));
			
			SendMessageTask task = new SendMessageTask(outer, context, button);
			task.execute(new FaceChatMessage[] { msg });
		}else if(faceid == 1){
			// The dialog head uses the image for face 3, not the image for the tapped card.
			String headPath = FaceWorkParams.getFaceImagePath(3);
			
			FaceworkDialog mFaceworkDialog2 = new FaceworkDialog(context, Gravity.CENTER);
			mFaceworkDialog2.loadHeadAsset(headPath, false);
			mFaceworkDialog2.setHintText2("谅解");
			mFaceworkDialog2.setHintText3("原谅对象："); //原谅对象
			mFaceworkDialog2.hideSelect(View.GONE);
			
			String uri = AppStorage.getSubPath(application, messageParams.getString("senderCode"));
			Bitmap bmp = BitmapUtils.decodeFile(uri);
			// If the sender's stored avatar is missing or can't be decoded, the dialog keeps its
			// default head.
			if(bmp != null){
				mFaceworkDialog2.getFriendHead().setImageBitmap(bmp);
			}
			mFaceworkDialog2.setScaledContentText(FaceWorkParams.getFishName(3));
			mFaceworkDialog2.setConfirmListener(new SignCardSendListener(this, mFaceworkDialog2));
		}else {
			String[] items = context.getResources().getStringArray(R.array.jiandu_array);
			int[] backgroundIds = new int[]{
					R.drawable.ic_fw_dialog_correct,
					R.drawable.ic_fw_dialog_error,
					R.drawable.yuquan_cancel_icon
			};
			MessageDialog paragraph = new MessageDialog(context, items, backgroundIds, 2);
			paragraph.setItemClickListener(new SignItemClickListener(this, faceid, paragraph));
		}
	} 
}
