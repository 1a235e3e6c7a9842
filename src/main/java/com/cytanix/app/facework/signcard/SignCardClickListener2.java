/*
 * Handles a tap on a sign card's action button and takes one of three paths by face id. Special
 * faces (50 to 54) are answered at once. Face 1 opens a forgiveness dialog whose confirm goes to
 * SignCardConfirmListener. Any other face opens a choice list handled by SignCardItemListener. The
 * context, map, button and AppCore sit in package-visible fields because those two listeners read
 * them back through this object when they build their own messages.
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

final class SignCardClickListener2 implements android.view.View.OnClickListener {
	final SignCardLayout signCardLayout;

   		Context context;
        AbstractEasyMap message;
        Button button;
        AppCore appContext;
        
        public SignCardClickListener2(SignCardLayout signCardLayout,Button button, Context context,
             AbstractEasyMap msg) {
        	this.signCardLayout = signCardLayout;
        	this.button = button;
			this.context = context;
        	this.message = msg;
            // Requires the application object to be an AppCore; any other Application type throws
            // ClassCastException here.
            appContext = (AppCore) context.getApplicationContext();
        }

        @Override
        public final void onClick(View v) {
            // Each numeric field read from the map in this method is parsed, so a missing or
            // non-numeric value throws NumberFormatException inside the click.
            int fishId = Integer.parseInt(message.getString("faceid"));
            if (SignCardLayout.isSpecialFace(fishId)) {
        		// The record is marked with answer 5, and the button is grayed and disabled before
        		// the submit task starts, so a second tap cannot send the message again.
        		WorkChatDb.setChatAnswerAlt(appContext, Long.parseLong(message.getString("messageCode")), 5, 0L, "");
        		SignCardLayout.applyButtonStyle(button, R.drawable.yuban_light_gray, "领", false);
	    	   	FaceChatMessage chatM = new FaceChatMessage();
				chatM.lSenderCode = Long.parseLong(message.getString("senderCode"));
				chatM.lsToCode = new long[] { Long.parseLong(message.getString("senderCode")) };
				chatM.lMessageCode = Long.parseLong(message.getString("senderCode"));
				chatM.linkCode = Long.parseLong(message.getString("senderCode"));
				chatM.param = 9;
				chatM.faceId = fishId;
				chatM.iPx = Integer.parseInt(message.getString("px"));
				chatM.iPy = Integer.parseInt(message.getString("py"));
				chatM.lGroup = Long.parseLong(message.getString("_group"));
				chatM.locaction = message.getString("location");
				chatM.strContent = message.getString("content");
				chatM.lMessageCode = Long.parseLong(message.getString("messageCode"));
				// The face id is narrowed to a byte; values up to 127, such as 50, pass unchanged.
				chatM.bCheck = (byte)Integer.parseInt(message.getString("faceid"));	// 注意这里不是ANSWER
				chatM.iTime = Integer.parseInt(message.getString("signtime"));
				chatM.bAnswer = 0;
				chatM.sSession = (short) Integer.parseInt(message.getString("session"));
    		
				SignCardSubmitTask task = new SignCardSubmitTask(signCardLayout, context, button);
	    		task.execute(chatM);
	    		
            }else if(fishId == 1){
            	String hint = FaceWorkParams.getFaceImagePath(3);
            	FaceworkDialog jiandu = new FaceworkDialog(context, Gravity.CENTER);
            	jiandu.loadHeadAsset(hint, false);
            	jiandu.setHintText2("谅解");
            	jiandu.setHintText3("原谅对象：");
            	jiandu.hideSelect(View.GONE);
            	
            	// If the sender's stored avatar cannot be decoded, the dialog keeps its default
            	// friend head.
            	Bitmap bitmap = BitmapUtils.decodeFile(AppStorage.getSubPath(appContext, message.getString("senderCode")));
                if (bitmap != null) jiandu.getFriendHead().setImageBitmap(bitmap);
                
                jiandu.setContentText(FaceWorkParams.getFishName(3));
                
                jiandu.setConfirmListener(new SignCardConfirmListener(SignCardClickListener2.this, jiandu));
            }else{
            	String[] strings = context.getResources().getStringArray(R.array.jiandu_array);
            	int[] icons = new int[]{R.drawable.ic_fw_dialog_correct, R.drawable.ic_fw_dialog_error, R.drawable.yuquan_cancel_icon};
            	MessageDialog md = new MessageDialog(context, strings, icons, 2);
            	// The face id goes into the listener's position slot and becomes the faceId of the
            	// message it sends.
            	md.setItemClickListener(new SignCardItemListener(SignCardClickListener2.this, fishId, md));
            }
        }
    }
