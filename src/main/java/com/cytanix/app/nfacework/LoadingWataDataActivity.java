/*
 * A loading screen that brings the group's worker book up to date before leaving. onCreate sends
 * an updateType 3 request for the group code extra, or for the ChatParams group when that extra is
 * 0. Success chains to updateType 4, and a successful 4 posts LoadingWataDataRunnable after one
 * second. Code 47 posts LoadingWataDataRetryRunnable with no delay, and any other code posts
 * ToastFinishTask after one second.
 */
package com.cytanix.app.nfacework;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cytanix.app.R;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.detail.FaceworkNChatDetailActivity;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.struct.header.ClockRecord;

public class LoadingWataDataActivity extends CytanixActivity {
	
	/**
	 * True while no request is running. netaOperation clears it for the duration of each
	 * call and answers -1 to anything that arrives meanwhile.
	 */
	private boolean requesting = true;
	/**
	 * 0 means no group code was given and the chat parameters are used instead.
	 */
	long groupCode;
	ChatParams chatParams;
	
	// Opens the group detail when started with a group code, otherwise the chat.
	void openNextPage() {
		// Both branches finish this screen right after starting the next one.
		if (groupCode != 0L) {
			Intent intent = new Intent();
			intent.putExtra("groupCode", groupCode);
			intent.putExtra("isMessage", false);
			intent.setClass(this, FaceworkNChatDetailActivity.class);
			startActivityForResult(intent, 17);
			finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("ChatParams", chatParams);
			intent.setClass(this, FaceNChatsActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	@Override
	protected Object netaOperation(Object params) {
		Object responseObj;
		if (requesting) {
			requesting = false;
			try {
			if (params instanceof ClockRecord) {
				WorkChatSync wataLoader = new WorkChatSync(application);
				ClockRecord loadParam = (ClockRecord) params;
				responseObj = wataLoader.updateWorkerBook(loadParam, loadParam.updateType);
			} else {
				responseObj = super.netaOperation(params);
			}			
			} finally {
				requesting = true;
			}
		} else {
			// Busy reply returned without doing any work.
			responseObj = -1;
		}
		return responseObj;
	}
	
	@Override
	protected void netaOperationRet(int extra, Object params, Object result) {
		// Only a reply that arrives while no request is running and with extra 0 is handled here;
		// anything else goes to the base class.
		if (requesting && extra == 0) {
			if (params instanceof ClockRecord) {
				ClockRecord loadParam = (ClockRecord) params;
				// The int value of an Integer result.
				int resultCode = result.hashCode();
				if (resultCode == 0) {
					if (loadParam.updateType == 3) {
						loadParam.updateType = 4;
						startNetaOperation(1, loadParam);
						
					} else if (loadParam.updateType == 4){
						final Handler handDrop = new Handler();
						handDrop.postDelayed(new LoadingWataDataRunnable(this), 1000);
					}
					
				} else if (resultCode == 47) {
					final Handler handDrop = new Handler();
					handDrop.postDelayed(new LoadingWataDataRetryRunnable(this), 0);
					
				} else {
					final Handler handDrop = new Handler();
					handDrop.postDelayed(new ToastFinishTask(this, result), 1000);
					String tag = "netaOperationRet  loadParam.updateType: " + loadParam.updateType + " ,iRet:" + resultCode;
				}
				
			} else {
				super.netaOperationRet(extra, params, result);
			}
		} else {
			super.netaOperationRet(extra, params, result);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loadingdata_activity);	
		
		groupCode = getIntent().getLongExtra("groupCode", 0);
		chatParams = (ChatParams) getIntent().getSerializableExtra("ChatParams");
		
		ClockRecord wataRecord = new ClockRecord();
		if(groupCode != 0) {
			wataRecord.groupCode = groupCode;
		}else {
			// When there is no group code, the ChatParams extra has to be present.
			wataRecord.groupCode = chatParams.lGroup;			
		}
		wataRecord.updateType = 3;
		startNetaOperation(5, wataRecord);
	}
}
