/*
 * Lists the departments of the current group and reacts to a tap according to wataParam.title.
 * buildFilter and getSortOrder feed the base class's VisitListAdapter. A tap drills into
 * WataFragment when the department does not resolve to exactly one end record. Otherwise it opens
 * an existing chat, prepares a confirmation prompt, or hands wataParam on to another screen or
 * back to the caller. Confirming runs operation 11: netaOperation fills chatParams and
 * netaOperationRet opens the chat.
 */
package com.cytanix.app.nfacework.visit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.dropdown.address.WorkerBookActivity;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.PromptDialog;

import java.util.List;

/**
 * 下访- 部门
 */
public class DeptFragment extends WataBaseFragment {

	private String deptName;
	/**
	 * Package-visible so ConfirmVisitListener can dismiss it.
	 */
	PromptDialog dialog;

	/**
	 * Builds session-19 parameters and uses the stored group title instead of strTile when it is a
	 * group chat with a local record. It then calls markGroupDeleted with 1, opens
	 * FaceNChatsActivity and finishes the host activity.
	 */
	private void startChat(long lGroup, String strTile) {
		ChatParams pcp = new ChatParams();
		pcp.sSession = 19;
		pcp.lSenderCode = activity.application.getUserCode();
		pcp.lGroup = lGroup;
		pcp.strTile = strTile;
		pcp.chatType = 0;

		if (ChatParams.isGroupChat(activity.application, pcp.sSession)) {
			if (QuanGroupDao.hasGroupRecord(activity.application, pcp.lGroup)) {
				pcp.strTile = QuanGroupDao.getGroupTitle(activity.application, pcp.lGroup, false);
			}
		}
		QuanGroupDao.markGroupDeleted(activity.application, pcp.lGroup, 1);
		Intent intent = new Intent();
		intent.putExtra("ChatParams", pcp);
		intent.setClass(activity.application, FaceNChatsActivity.class);
		startActivity(intent);

		activity.finish();
	}

	// 供同包的监听器启动后台操作
	static void startOperation(DeptFragment fragment, int type, Object operation) {
		fragment.startNetaOperation(1, operation);
	}
	
	@Override
	protected final String getSortOrder() {
		return "deptCode asc";
	}

	/**
	 * Written by netaOperation during operation 11 and read by netaOperationRet afterwards.
	 */
	private ChatParams chatParams;

	@Override
	protected final String buildFilter(VisitRecord param) {
		String filter = "";
		long group = BitFields.clearLow(param.id);
		// Any case other than memberId and groupId both equal to 1 gets an empty filter.
		if (param.memberId != 1 || param.groupId != 1)
			return filter;

		filter = "wataClass = 1 and entityCode = " + group;
		// With no bits the filter stays at the group restriction, and the visit and focus
		// exclusions are skipped as well.
		if (param.bits != null && param.bits.size() > 0) {
			int size = param.bits.size();
			// For bits [3, 5] this appends " and (deptCode = 3" then " or deptCode = 5)"; a single
			// entry opens and closes the parentheses in one pass.
			for (int i = 0; i < size; i++) {
				filter = filter + (i == 0 ? " and (deptCode = " + param.bits.get(i) : " or deptCode = "
						+ param.bits.get(i));
				filter = filter + (i == size - 1 ? ")" : "");
			}
			// visit drops the departments that getAvailableDepts returns for the user's stateA and
			// stateB and keeps only departments with employees; focus drops those returned for 1
			// and 1.
			if (param.title.equals("visit")) {
				// 排除查询到的部门
				Summary summary = WorkChatDb.queryWorkerBook(activity, group, activity.application.getUserCode());
				List<Integer> depts = WorkChatDao.getAvailableDepts(activity, group, summary.stateA, summary.stateB);
				for (int j = 0, sizeTemp = depts.size(); j < sizeTemp; j++) {
					filter += " and deptCode <> " + depts.get(j);
				}
				filter += " and employeeNum > 0 ";
			} else if (param.title.equals("focus")) {
				List<Integer> depts = WorkChatDao.getAvailableDepts(activity, group, 1, 1);
				for (int j = 0, sizeTemp = depts.size(); j < sizeTemp; j++) {
					filter += " and deptCode <> " + depts.get(j);
				}
			}
		}
		return filter;
	}

	@Override
	protected final Object netaOperation(Object op) {
		int ret = 0;
		// 11：获取会话参数
		if (op instanceof Integer && op.hashCode() == 11) {
			// Reached only for the Integer 11, since Integer.hashCode is the value itself; other
			// inputs return 0 and leave chatParams alone.
			WorkChatSync workChatSync = new WorkChatSync(activity.application);
			chatParams = new ChatParams();
			ret = workChatSync.getChatParams(wataParam.id, (int) wataParam.groupId, (int) wataParam.memberId,
					chatParams);
		}
		return ret;
	}

	@Override
	protected final void netaOperationRet(int op, Object ret, Object neta) {
		if (neta == null) {
			return;
		}
		int err = (Integer) neta;
		// Statuses 0 and 30 count as success; the chat opens only when ret is the Integer 11.
		if (err != 0 && err != 30) {
			StatusMessages.getStatusText(activity.application, neta.hashCode(), 0);
		} else if (ret instanceof Integer && ret.hashCode() == 11) {
			startChat(chatParams.lGroup, chatParams.strTile);
		}
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		switch (resultCode) {
		case 100:
			// 刷新主页面，离开当前activity
			activity.finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
		long groupId = adapter.getItemId(position);

		long entityCode = BitFields.clearLow(wataParam.id);

		ClockRecord wataEntity = new ClockRecord();

		
		// Without exactly one end record, groupId is saved into wataParam and the activity intent.
		// WataFragment reads them in onCreateView to list that department.
		if (WorkChatDb.queryEndWataCount(activity, entityCode, groupId, wataEntity) != 1) {
			Intent intent = activity.getIntent();
			wataParam.groupId = groupId;
			intent.putExtra("WataParam", wataParam);
			host.showFragment(new WataFragment());
			return;
		}
		wataParam.groupId = wataEntity.deptCode;
		wataParam.memberId = wataEntity.wataCode;
		deptName = wataEntity.wataName;
		if (wataParam.title.equals("visit")) {
			long dataId = adapter.getDataId(position);
			int attribType = QuanGroupDao.getGroupAttribType(activity, dataId);
			int deleteFlag = QuanGroupDao.getGroupDeleteFlag(activity, dataId);
			// Attribute type 15 with delete flag 1 and a non-empty title opens the chat directly,
			// skipping the prompt.
			if (attribType == 15 && deleteFlag == 1) {
				String str = QuanGroupDao.getGroupTitle(activity.application, dataId, false);
				if (!TextUtils.isEmpty(str)) {
					startChat(dataId, str);
					return;
				}
			}
			
			if (dialog == null || !dialog.isShowing()) {
				dialog = new PromptDialog(activity, 1);
				dialog.setScaledContentText("确定下访到" + wataEntity.wataName);
				dialog.setConfirmListener(new ConfirmVisitListener(this, wataEntity));
			}
			

		} else if (wataParam.title.equals("focus")) {
			Intent intent = new Intent(activity, WorkerBookActivity.class);
			intent.putExtra("WataParam", wataParam);
			// Result code 100 from that screen finishes this activity in onActivityResult.
			startActivityForResult(intent, 100);
		} else if (wataParam.title.equals("selectTeam")) {
			Intent intent = new Intent();
			intent.putExtra("WataParam", wataParam);
			activity.setResult(102, intent);
			activity.finish();
		} else if (wataParam.title.equals("selectEmployee")) {
			Intent intent = new Intent(activity, WorkerBookActivity.class);
			intent.putExtra("WataParam", wataParam);
			startActivity(intent);
		}

	}
	
	
}
