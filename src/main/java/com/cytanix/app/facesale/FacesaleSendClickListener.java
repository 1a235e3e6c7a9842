/*
 * Send button handler that checks the location and the input text, then has the activity send a
 * message of the given type with the chosen face item.
 */
package com.cytanix.app.facesale;

import android.view.View;

import com.cytanix.app.R;
import com.cytanix.util.chat.face.FaceItem;

final class FacesaleSendClickListener implements View.OnClickListener {
    
    final FacesaleActivity activity;
    final int sendType;
    final FaceItem inputModel;
    
    FacesaleSendClickListener(FacesaleActivity activity, int sendType, FaceItem inputModel) {
        this.activity = activity;
        this.sendType = sendType;
        this.inputModel = inputModel;
    }
    
    @Override
    public final void onClick(View v) {
        // Ride-fish types need a location description, and until one exists the user is told to
        // send again later. Other types clear the description so no earlier location goes out with
        // them.
        if (FaceSaleUtils.isRideFish(sendType)) {
            if (activity.locationInfo.isDescriptionEmpty()) {
                activity.toast(activity.getResources().getString(R.string.locationing_and_waiting_send_again));
                return;
            }
        } else {
            activity.locationInfo.description = "";
        }
        
        // Type 42 also needs non-empty text in the dialog's fourth input, or the user is asked for
        // content.
        if(sendType == 42){
        	if (activity.dialog.getInputText4().length() == 0) {
                activity.toast("请输入内容");
            } else {
        		activity.sendFaceSaleMessage(sendType, inputModel);
            }
        }else{
        	activity.sendFaceSaleMessage(sendType, inputModel);
        }
    }
    
}
