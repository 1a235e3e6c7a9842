/*
 * Send handler for FishGiftDialog's OK button. It takes the ticked friend ids and works out the
 * per-friend gram cost from the dialog's actionType. It checks the total cost against the user's
 * stored fish balance, then passes everything to the dialog's YuquanCallback. The picked fish in
 * dialog.message decides which callback method is used.
 */
package com.cytanix.app.yuquan.helper;

import android.view.View;
import android.widget.Toast;

import com.cytanix.util.data.CycleDatabase;
import com.cytanix.util.data.FriendDataHelper;

import java.util.ArrayList;

final class SendClickListener implements View.OnClickListener{

	final FishGiftDialog dialog;
	
	SendClickListener(FishGiftDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		
		//获得当前选择的friendIds
		ArrayList<Long> selectedIds = dialog.adapter.getSelectedIds();
		int selectedSize = selectedIds.size();
		
		//获得好友留存
        long friendBank = FriendDataHelper.getLeaveBank(dialog.context);
        
		// Only action 17 sets a sub type, from the post's postType narrowed to a byte; all others
		// send 0.
		byte fishSubType = 0;
		
		int fishCount = 0;
		
		// Each listed action copies the dialog's fishCount; an actionType of 0 matches no case, so
		// the cost stays 0 and the balance check passes.
		switch (dialog.actionType) {
			case 9:
				fishCount = dialog.fishCount;
				break;
				
			case 16:
				fishCount = dialog.fishCount;
				break;
				
			case 17:
				fishCount = dialog.fishCount;
				fishSubType = (byte) CycleDatabase.getCycle(dialog.context, dialog.fishId).postType;
				break;
				
			case 18:
				fishCount = dialog.fishCount;
				break;
		}
		
		if (selectedSize <= 0) {
			Toast.makeText(dialog.context, "请选择好友", Toast.LENGTH_LONG).show();
		} else {
			// Total cost is per-friend grams times friends, so 10 g for 3 friends needs a balance
			// of at least 30.
			if (friendBank < fishCount*selectedSize) {
				Toast.makeText(dialog.context, "鱼数不够", Toast.LENGTH_LONG).show();
			} else {
				
				// The boxed ids are copied into a primitive array for the callback.
				long[] friendIds=new long[selectedSize];
				
				for (int i=0; i < selectedSize; i++) {
					friendIds[i] = selectedIds.get(i);
				}
				
				//回调好友ids作为参数
				if(dialog.message != null){
					// A type 68/20 pick also sends the item's resourceName and extra through the
					// text variant.
					if(dialog.message.flashType == 68 && dialog.message.flashSub == 20){
						dialog.listener.sendTargetedOperationWithText(dialog.fishId, friendIds, dialog.actionType, fishSubType, 
								dialog.message.flashType, dialog.message.flashSub, dialog.message.resourceName, 
								dialog.message.extra, dialog.bonus);
					}else{
						dialog.listener.sendTargetedOperation(dialog.fishId, friendIds, dialog.actionType, fishSubType, 
								dialog.message.flashType, dialog.message.flashSub, dialog.bonus);
					}
				}else{
					dialog.listener.sendTargetedOperation(dialog.fishId, friendIds, dialog.actionType, fishSubType, 0, 0, dialog.bonus);
				}
			}
			
			// Runs after a send or after the shortage toast; with nothing selected the dialog
			// stays open so the user can pick friends.
			dialog.dismiss();
		}
	}
	
}
