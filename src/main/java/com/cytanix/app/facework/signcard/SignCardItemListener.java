/*
 * Handles a choice in the list dialog that SignCardClickListener2 opens for ordinary faces. The
 * first two entries send a param 8 message whose answer byte is the chosen index, 0 or 1. Any
 * later entry, such as the third one with the cancel icon, only closes the dialog. Every path ends
 * by dismissing it.
 */
package com.cytanix.app.facework.signcard;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.MessageDialog;

final class SignCardItemListener implements android.widget.AdapterView.OnItemClickListener {
	final SignCardClickListener2 parentListener;
		/**
		 * Holds the card's face id, not a list index, because SignCardClickListener2 passes its
		 * face id here.
		 */
		final int position;
        final MessageDialog dialog;
        
        SignCardItemListener(SignCardClickListener2 parentListener, int position, MessageDialog dialog) {
        	this.parentListener = parentListener;
            this.position = position;
            this.dialog = dialog;
        }

        @Override
		public final void onItemClick(AdapterView<?> parent, View view, int p, long id) {
            // Indexes 0 and 1 match the correct and error icons set up by SignCardClickListener2;
            // for example, tapping the second entry gives bAnswer 1.
            if(p < 2){
            
	    		// Marks the record with answer 5 before the message is built and sent.
	    		WorkChatDb.setChatAnswerAlt(parentListener.appContext, Long.parseLong(parentListener.message.getString("messageCode")), 5, 0L, "");
	           		
	    		FaceChatMessage chatM = new FaceChatMessage();
	    		chatM.lSenderCode = Long.parseLong(parentListener.message.getString("senderCode"));
	    		chatM.lsToCode = new long[] { Long.parseLong(parentListener.message.getString("senderCode")) };
	    		chatM.lMessageCode = Long.parseLong(parentListener.message.getString("senderCode"));
	    		chatM.linkCode = Long.parseLong(parentListener.message.getString("senderCode"));
	    		chatM.param = 8;
	    		chatM.faceId = position;
	    		chatM.iPx = Integer.parseInt(parentListener.message.getString("px"));
	    		chatM.iPy = Integer.parseInt(parentListener.message.getString("py"));
	    		chatM.lGroup = Long.parseLong(parentListener.message.getString("_group"));
	    		chatM.locaction = parentListener.message.getString("location");
	    		chatM.strContent = parentListener.message.getString("content");
	    		chatM.lMessageCode = Long.parseLong(parentListener.message.getString("messageCode"));
	    		chatM.bCheck = (byte)Integer.parseInt(parentListener.message.getString("faceid"));
	    		chatM.iTime = Integer.parseInt(parentListener.message.getString("signtime"));
	    		// p is below 2 here, so the byte cast cannot change it.
	    		chatM.bAnswer = (byte) p;
	    		chatM.sSession = (short) Integer.parseInt(parentListener.message.getString("session"));
    		
	    		String debugText = "signCardLayout onclick msg:" + chatM.lMessageCode;
	    		
	    		SignCardSubmitTask task = new SignCardSubmitTask(parentListener.signCardLayout, parentListener.context, parentListener.button);
	    		task.execute(chatM);
            }
            
    		dialog.dismiss();
        }
    }
