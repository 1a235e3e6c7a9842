/*
 * Reports a clock record for a chat message in the background. Building the task already sets the
 * button to state 2 and marks the message state 2 with "报", before execute runs. doInBackground
 * sends setFocusFlag with the transpond fields. onPostExecute either shows a success toast or, on
 * any non-zero code, rolls back to button state 1 and message state 1.
 */
package com.cytanix.app.nfacework.signcard;

import android.os.AsyncTask;
import android.widget.Button;
import android.widget.Toast;

import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.widget.utils.AppCore;

/**
 * 上报考勤记录
 */
final class TranspondRecordTask extends AsyncTask<Void, Void, Integer> {
	
	final WorkLookItem host;
	private AppCore app;
	private Button button;
	
	private long groupCode;
	private long transpondMessageCode;
	private int transpondIndex;
	private byte transpondClass;
	private long messageCode;

	public TranspondRecordTask(WorkLookItem host, AppCore app, Button button, AbstractEasyMap params) {
		this.host = host;
		
		this.app = app;
		this.button = button;
		this.groupCode = Long.parseLong(params.getString("_group"));
		this.transpondMessageCode = Long.parseLong(params.getString("transpondMessageCode"));
		this.transpondIndex = Integer.parseInt(params.getString("transpondIndex"));
		// transpondClass must fit in a byte, from -128 to 127, or Byte.parseByte throws.
		this.transpondClass = Byte.parseByte(params.getString("transpondClass"));
		this.messageCode = Long.parseLong(params.getString("messageCode"));
		host.setButtonState(button, 2);
		
		WorkChatDb.setChatAnswerAlt(app, messageCode, 2, 0, "报");
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
				

		WorkChatSync workDao = new WorkChatSync(app);
		return workDao.setFocusFlag(groupCode, transpondMessageCode, transpondIndex, transpondClass);
		
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == 0) {
			Toast.makeText(app, "上报打卡记录成功", Toast.LENGTH_SHORT).show();
		} else {
			// The failure toast ends with the code, so a result of 5 reads "workTransfer error:5".
			Toast.makeText(app, "上报打卡记录失败  workTransfer error:" + Integer.toString(result), Toast.LENGTH_SHORT).show();
			host.setButtonState(button, 1);
			
			WorkChatDb.setChatAnswerAlt(app, messageCode, 1, 0, "报");
		}
		
		super.onPostExecute(result);
	}
}
