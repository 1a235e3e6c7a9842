/*
 * Lists workers found by a filter built from the WataParam record in the host activity's intent. A
 * tapped worker is handled according to that record's title: open the worker's detail screen,
 * follow the worker, open an income summary, or return the account to the caller. Following goes
 * through startNetaOperation, which hands a FaceworkStatus to netaOperation to call
 * WorkChatSync.updateFocusCodes. The outcome then reaches netaOperationRet, which reports it and
 * finishes the activity. The wataCodes and wataClasses fields carry the codes chosen in
 * netaOperation into that update call.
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

public class SeekBineFragment extends SearchWorkerFragment {
	
	/** 目标员工的account */
	private long selectedAccount;
	/**
	 * Codes and their matching classes are passed together to updateFocusCodes; netaOperation sets
	 * both as one-element arrays from the group record.
	 */
	private short[] wataCodes;
	private short[] wataClasses;
	
	/**
	 * A FaceworkStatus param is handled by looking up the group record for status.begin and
	 * picking focus codes from that record's wataCode and deptCode; any other param goes to the
	 * base class.
	 */
	@Override
	protected final Object netaOperation(Object params) {
		if (params instanceof FaceworkStatus) {
			FaceworkStatus status = (FaceworkStatus) params;
			WorkChatSync workchatSync = new WorkChatSync(activity.application);
			boolean boolActive = status.active;
			long entityCode = BitFields.clearLow(status.begin);
			ClockRecord entity = WorkChatDb.queryWataEntityByGroup(activity.application, entityCode,status.begin);
			// For example, wataCode 1 with deptCode 1 selects code 42, wataCode 1 with any other
			// deptCode selects 87, and a wataCode above 800 selects 12; every case uses class 1.
			if (entity.wataCode == 1 && entity.deptCode == 1) {
				wataCodes = new short[] { 42 };
				wataClasses = new short[] { 1 };
			} else if (entity.wataCode == 1 && entity.deptCode != 1) {
				wataCodes = new short[] { 87 };
				wataClasses = new short[] { 1 };
			} else if (entity.wataCode > 800) {
				wataCodes = new short[] { 12 };
				wataClasses = new short[] { 1 };
			}
			return workchatSync.updateFocusCodes(status.begin, status.end, wataCodes, wataClasses, 1);
		} else {
			return super.netaOperation(params);
		}
	}
	
	@Override
	protected final void netaOperationRet(int caller, Object params, Object result) {
		if (result != null && params instanceof FaceworkStatus) {
			FaceworkStatus status = (FaceworkStatus) params;
			// The outcome is read through result.hashCode(): 0 means success and 5 means a
			// permission refusal. Every non-null outcome for a FaceworkStatus ends by finishing
			// the activity.
			switch (result.hashCode()) {
			case 0:
				toast(status.active ? "关注成功" : "取消关注成功");
				// The focusFinish broadcast is sent through the application context, and only on
				// success.
				Intent intent = new Intent("focusFinish");
				activity.getApplicationContext().sendBroadcast(intent);
				break;
			case 5:
				toast("抱歉权限不足，不能关注");
				break;
			default:
				StatusMessages.getStatusText(activity.application, result.hashCode(), 0);
				break;
			}
			activity.finish();
		}
	}
	
	/**
	 * Builds the worker selection. memberId 1 with groupId 1 filters on the entity alone, memberId
	 * 1 with another groupId adds deptCode, and any other memberId adds both deptCode and
	 * wataCode. For example, groupId 5 with memberId 1 gives "entityCode=X and deptCode=5", where
	 * X is BitFields.clearLow of the record id.
	 */
	@Override
	protected final String getSearchKey() {
		VisitRecord wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParam");
		StringBuffer buffer = new StringBuffer();
		long entityCode = BitFields.clearLow(wataParam.id);
		if (wataParam.memberId == 1L && wataParam.groupId == 1L) {
			buffer.append("entityCode=").append(entityCode);
		} else if (wataParam.memberId == 1L && wataParam.groupId != 1L) {
			buffer.append("entityCode=").append(entityCode).append(" and deptCode").append("=").append(wataParam.groupId);
		} else {
			buffer.append("entityCode=").append(entityCode).append(" and deptCode").append("=").append(wataParam.groupId).append(" and wataCode").append("=").append(wataParam.memberId);
		}
		return buffer.toString();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter's item id is taken as the worker's account, and every branch below uses it.
		selectedAccount = adapter.getItemId(position);
		VisitRecord wataParam = (VisitRecord) activity.getIntent().getSerializableExtra("WataParam");
		if (wataParam.title.equals("visit")) {
			Intent intent = new Intent(activity, WorkerDetailActivity.class);
			intent.putExtra("account", selectedAccount);
			intent.putExtra("type", 2);
			intent.putExtra("lGroup", wataParam.id);
			// A positive friend-record count for the account adds crowCode=false to the detail
			// intent.
			int mineCount = FriendDataHelper.getRecordTempCount(activity.application, selectedAccount);
			if (mineCount > 0) {
				intent.putExtra("crowCode", false);
			}
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else if (wataParam.title.equals("focus")) {
			FaceworkStatus status = new FaceworkStatus();
			status.active = true;
			status.begin = wataParam.id;
			status.end = selectedAccount;
			// Request code 1 passes this status to netaOperation, with active true, begin set to
			// the group id and end set to the chosen account.
			startNetaOperation(1, status);
		} else if (wataParam.title.equals("selectEmployee")) {
			Intent intent = new Intent(activity, SumActivity.class);
			long entityCode = BitFields.clearLow(wataParam.id);
			Summary summary = WorkChatDb.queryWorkerBook(activity.application, entityCode, selectedAccount);
			intent.putExtra("strName", summary.label);
			intent.putExtra("lGroup", wataParam.id);
			intent.putExtra("title", "我的收入");
			intent.putExtra("lCode", selectedAccount);
			intent.putExtra("param", 3);
			startActivity(intent);
		} else if (wataParam.title.equals("seekPeople")) {
			Intent intent = new Intent();
			intent.putExtra("menberCode", String.valueOf(selectedAccount));
			// Result code 101 returns the account to the caller as a decimal string under the
			// menberCode key.
			activity.setResult(101, intent);
			activity.finish();
		}
	}
}
