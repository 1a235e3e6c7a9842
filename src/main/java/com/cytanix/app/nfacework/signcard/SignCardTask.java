/*
 * Background task that sends either a praise reply or a sign action for a chat message, then
 * updates the button and the stored message state on the main thread. The constructor resolves the
 * group and looks up the ClockRecord to choose the sign type and flag arrays. doInBackground
 * stores the message and sends the request, and onPostExecute branches on the result code.
 * host.callback must be a BaseActivity, because every toast goes through that cast.
 */
package com.cytanix.app.nfacework.signcard;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Button;

import com.cytanix.app.nfacework.FishWorkUtil;
import com.cytanix.app.nfacework.action.FaceChatActions;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.common.entity.BitFields;
import com.cytanix.common.widget.adapter.AbstractEasyMap;
import com.cytanix.util.chat.params.FaceChatMessage;
import com.cytanix.util.data.WorkChatDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.BaseActivity;

final class SignCardTask extends AsyncTask<FaceChatMessage, Void, Integer> {
	
	final SignCardItem2 host;
	
	private AppCore app;
	private Button button;
	private long messageCode;
	private long groupCode;
	private long senderCode;
	private FaceChatMessage message;
	private short[] signTypes;
	private short[] signFlags;
	private AbstractEasyMap messageParams;
	
	public SignCardTask(SignCardItem2 host, Context context, Button button, AbstractEasyMap params) {
		this.host = host;
		
		this.app = (AppCore) context.getApplicationContext();
		this.button = button;
		this.messageParams = params;
		
		long grouw = Long.parseLong(params.getString("_group"));
		
		messageCode = Long.parseLong(params.getString("messageCode"));
		senderCode = Long.parseLong(params.getString("senderCode"));
		// The cleared group code is used for the lookup and the request, while the raw _group
		// value is passed as the second lookup argument.
		groupCode = BitFields.clearLow(grouw);
		
		ClockRecord clockRecord = WorkChatDb.queryWataEntityByGroup(app, groupCode, grouw);
		
		// The type comes from the record: wataCode 1 with deptCode 1 gives 42, wataCode 1 with any
		// other deptCode gives 87, and wataCode above 800 gives 12. The flag is 0 in each case.
		if(clockRecord.wataCode == 1 && clockRecord.deptCode == 1){
			signTypes = new short[]{42};
			signFlags = new short[]{0};
		}else if(clockRecord.wataCode == 1 && clockRecord.deptCode != 1){
			signTypes = new short[]{87};
			signFlags = new short[]{0};
		}else if(clockRecord.wataCode > 800){
			signTypes = new short[]{12};
			signFlags = new short[]{0};
		}
		
	}
	
	@Override
	protected final Integer doInBackground(FaceChatMessage... params) {
		// Kept so onPostExecute can read the faceId, the message code and any error text.
		message = params[0];
		if(FishWorkUtil.isPraiseAction(params[0].faceId)) {
			FaceChatActions action = new FaceChatActions(app);
			
			long selfGroupCode = params[0].lGroup;
			long linkCode = params[0].linkCode;
			return action.sendFaceReply(linkCode, selfGroupCode, params[0]);
		}
		
		try {
			
			WorkChatSync action = new WorkChatSync(app);
			return action.updateFocusCodes(groupCode, senderCode, signTypes, signFlags, 1);
		} catch (Exception e) {
			
			// Any exception becomes result 3, which onPostExecute treats as a failure.
			return 3;
		}
		
	
	}
	
	@Override
	protected final void onPostExecute(Integer result) {
		
		if(result == 0) {
			
			if(FishWorkUtil.isPraiseAction(message.faceId)) {
				((BaseActivity)host.callback).toast("点赞成功");
				
				// A successful praise raises the stored rank by one, so a rank of 4 becomes 5.
				int rank = WorkChatDao.getRank(app, message.lMessageCode);
				WorkChatDao.setRank(app, message.lMessageCode, ++rank);
			} else 
				WorkChatDb.setChatAnswerAlt(app, messageCode, 2, 0, "撤");
			
			button.setEnabled(false);
		} else  {
			
			if(message.strError != null && !message.strError.trim().equals("")) {
				
				((BaseActivity)host.callback).toast(message.strError);

				// When the error text matches none of the three known cases, the message is marked
				// -1 so it is not claimed again.
				if (!message.strError.contains("已被纠察过") && !message.strError.contains("信息过期") && !message.strError.contains("重复领取"))
					//原因知道，并且不是以上三种情况，该条信息就别再领取。
					WorkChatDb.setChatAnswerAlt(app, message.lMessageCode, -1, 0, "");

			} else {

				// With no error text, a generic failure message is shown, the button is re-enabled
				// and the message is marked state 1 so it can be retried.
				message.strContent = "监督提交失败，请稍后再试";
				((BaseActivity)host.callback).toast(message.strContent);
				
				button.setEnabled(true);
				WorkChatDb.setChatAnswerAlt(app, messageCode, 1, 0, "撤");
			}
		}
	}
	
}
