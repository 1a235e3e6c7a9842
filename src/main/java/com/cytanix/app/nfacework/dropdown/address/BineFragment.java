/*
 * Shows workers filtered to one entity, department and role, and acts on the tapped worker
 * according to the WataParam title. "visit" opens the detail screen, "focus" sends a follow, and
 * "selectEmployee" opens an income screen. A follow goes through netaOperation, which picks codes
 * from the caller's role record for the group. netaOperationRet then reports the outcome and
 * finishes the activity with result 100.
 */
package com.cytanix.app.nfacework.dropdown.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.data.FaceworkStatus;
import com.cytanix.app.nfacework.dropdown.sum.SumActivity;
import com.cytanix.app.nfacework.visit.VisitRecord;
import com.cytanix.app.yuyou.data.SearchWorkerFragment;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.StatusMessages;

public class BineFragment extends SearchWorkerFragment {
   
    private long selectedAccount;
    /**
     * Single-element code arrays filled on each follow call and passed to updateFocusCodes.
     */
    private short[] operationCodes;
    private short[] paramCodes;
    
    /**
     * 处理关注动作，其它参数交给父类
     * */
    @Override
    protected final Object netaOperation(Object param) {
    	if (param instanceof FaceworkStatus) {
    		FaceworkStatus pacel = (FaceworkStatus) param;
    		WorkChatSync workChat = new WorkChatSync(activity.application);  
    		
    		// The entity code and group id locate the caller's role record, which must exist for
    		// the checks below.
    		long entityCode = BitFields.clearLow(pacel.begin);
    		ClockRecord cRecord = WorkChatDb.queryWataEntityByGroup(activity.application, entityCode, pacel.begin);
    		// The caller's role in the group picks the operation code. Role 1 at level 1 gives 42,
    		// role 1 at any other level gives 87, and a role above 800 gives 12. The param code is
    		// always 1. Any other role has no code, so nothing is sent and the follow is refused as
    		// 5, no permission.
    		if (cRecord.wataCode == 1 && cRecord.deptCode == 1) {
        		operationCodes = new short[] { 42 };
    			paramCodes = new short[] { 1 };
    		} else if (cRecord.wataCode == 1 && cRecord.deptCode != 1) {
        		operationCodes = new short[] { 87 };
    			paramCodes = new short[] { 1 };
    		} else if (cRecord.wataCode > 800) {
        		operationCodes = new short[] { 12 };
    			paramCodes = new short[] { 1 };
    		} else {
    			return 5;
    		}
    		// Sends the follow from the group (begin) to the target worker (end) and returns the
    		// sync result code.
    		return workChat.updateFocusCodes(pacel.begin, pacel.end, operationCodes, paramCodes, 1);
		} else {
    		return super.netaOperation(param);
		}
    }
    
    @Override
	protected final void netaOperationRet(int what, Object params, Object ret) {
    	// Only FaceworkStatus results are handled here, and the base class is not called. Every
    	// handled result, success or not, ends the activity with result code 100 and an empty
    	// intent. The toast text depends on active, which onItemClick always sets to true.
    	if (ret != null && params instanceof FaceworkStatus) {
    		FaceworkStatus pacel = (FaceworkStatus) params;
			switch (ret.hashCode()) {
			case 0:
				toast(pacel.active ? "关注成功" : "取消关注成功");
				break;
			case 5:
				toast("抱歉权限不足，不能关注");
				break;
			default:
				StatusMessages.getStatusText(activity.application, ret.hashCode(), 0);
				break;
			}
			Intent intent = new Intent();
			activity.setResult(100, intent);
			activity.finish();
		}
    }
    
    @Override
    protected final String getSearchKey() {
    	VisitRecord wataParam = (VisitRecord)activity.getIntent().getSerializableExtra("WataParam");
    	StringBuffer buffer = new StringBuffer();
		long entityCode = BitFields.clearLow(wataParam.id);
    	// Example: with groupId 3 and memberId 2 the key is "entityCode=<code> and deptCode=3 and
    	// wataCode=2".
    	buffer.append("entityCode=").append(entityCode).append(" and deptCode")
    	.append("=").append(wataParam.groupId).append(" and wataCode")
		.append("=").append(wataParam.memberId);
    	// In focus mode each id in ids is excluded. Example: ids {7, 9} append " and menberCode <>
    	// 7 and menberCode <> 9". An empty array adds nothing, and ids must not be null here.
    	if (wataParam.title.equals("focus")) {
    		int count = wataParam.ids.length;
    		for (int i = 0; i < count; i++) {
    			buffer.append(" and ").append("menberCode <> ").append(wataParam.ids[i]);
    		}
		}
        return buffer.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item id is used as the worker account for every action.
        selectedAccount = adapter.getItemId(position);
		VisitRecord wataParam = (VisitRecord)activity.getIntent().getSerializableExtra("WataParam");
		if (wataParam.title.equals("visit")) {
			Intent intent = new Intent(activity, WorkerDetailActivity.class);
			intent.putExtra("account", selectedAccount);
			intent.putExtra("type", 2);
			intent.putExtra("lGroup", wataParam.id);
			if (FriendDataHelper.getRecordTempCount(activity.application, selectedAccount) > 0) {
				intent.putExtra("crowCode", false);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);

		} else if (wataParam.title.equals("focus")) {
			FaceworkStatus param = new FaceworkStatus();
			param.active = true;
			param.begin = wataParam.id;
			param.end = selectedAccount;
			startNetaOperation(1, param);
		} else if (wataParam.title.equals("selectEmployee")) {
			// 跳到ta收入
			Intent intent = new Intent(activity, SumActivity.class);
			long entityCode = BitFields.clearLow(wataParam.id);
			// The worker-book entry gives the name used in the extras and the title.
			Summary summary = WorkChatDb.queryWorkerBook(activity.application, entityCode, selectedAccount);
			intent.putExtra("strName", summary.label);
			intent.putExtra("lGroup", wataParam.id);
			// The title is "我的收入" when the tapped worker is the signed-in account, and otherwise
			// the worker's name followed by "的收入".
			if (activity.application.getAccountCode() != selectedAccount) {
				intent.putExtra("title", summary.label + "的收入");
			} else {
				intent.putExtra("title", "我的收入");
			}
			intent.putExtra("lCode", selectedAccount);
			intent.putExtra("param", 3);
			startActivity(intent);

		}
    }
}
