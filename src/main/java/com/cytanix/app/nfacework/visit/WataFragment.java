/*
 * Lists the members of one department of the current group and reacts to a tap according to
 * wataParam.title. buildFilter narrows by group, department and an optional member list, then adds
 * per-title exclusions; rows sort by wataCode. A tap stores the item id in wataParam.memberId. For
 * visit it then opens an existing chat or a confirmation prompt; for focus and selectEmployee it
 * opens WorkerBookActivity. selectTeam returns result 102, groupCheck returns 13, and personcheck
 * pushes GroupExactFragment. Operation 11 fetches chat parameters in the background, and
 * netaOperationRet opens the chat from them.
 */
package com.cytanix.app.nfacework.visit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cytanix.app.nfacework.FaceNChatsActivity;
import com.cytanix.app.nfacework.action.WorkChatSync;
import com.cytanix.app.nfacework.dropdown.address.WorkerBookActivity;
import com.cytanix.app.nfacework.select.GroupExactFragment;
import com.cytanix.common.entity.BitFields;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.struct.header.ClockRecord;
import com.cytanix.util.struct.header.Summary;
import com.cytanix.util.utils.StatusMessages;
import com.cytanix.util.widget.utils.PromptDialog;

public class WataFragment extends WataBaseFragment implements AdapterView.OnItemClickListener {

	private ChatParams chatParams;
	String selectedTitle;

	PromptDialog dialog;

	/**
	 * Like DeptFragment's version, but the given title is used as is, with no group-title lookup.
	 */
	private void startChat(long lGroup, String strTile) {
		ChatParams pcp = new ChatParams();
		pcp.sSession = 19;
		pcp.lSenderCode = activity.application.getUserCode();
		pcp.lGroup = lGroup;
		pcp.strTile = strTile;
		pcp.chatType = 0;

		QuanGroupDao.markGroupDeleted(activity.application, pcp.lGroup, 1);
		Intent intent = new Intent();
		intent.putExtra("ChatParams", pcp);
		intent.setClass(activity.application, FaceNChatsActivity.class);
		startActivity(intent);

		activity.finish();
	}

	// 供同包的监听器启动后台操作
	static void startOperation(WataFragment fragment, int type, Object operation) {
		fragment.startNetaOperation(1, operation);
	}
	
	@Override
	protected final String getSortOrder() {
		return "wataCode asc";
	}

	@Override
	protected final String buildFilter(VisitRecord param) {
		long group = BitFields.clearLow(param.id);
		// With group value 500 and groupId 7 this starts as "entityCode = 500 and deptCode = 7 and
		// wataCode < 32768 and wataClass = 2".
		String filter = "entityCode = " + group + " and deptCode = " + param.groupId
				+ " and wataCode < 32768 and wataClass = 2";
		Summary summary = WorkChatDb.queryWorkerBook(activity, group, activity.application.getUserCode());
		// A worker-book state of 1 and 1 skips the member restriction; otherwise bits, when
		// present, narrow it.
		if (summary.stateA == 1 && summary.stateB == 1){
		} else if (param.bits != null) {
			if (param.bits.size() == 0) {
				// An empty list narrows to memberId alone, and only when it is below 32768, the
				// same bound as the base filter.
				if (param.memberId < 32768)
					filter = filter + " and wataCode = " + param.memberId;
			} else {
				int sizeTemp = param.bits.size();
				for (int j = 0; j < sizeTemp; j++) {
					int wata = param.bits.get(j);
					// For bits [4, 9] this appends " and (wataCode = 4 or wataCode = 9)".
					filter = filter + (j == 0 ? " and (wataCode = " + wata : " or wataCode = " + wata);
					filter = filter + (j == sizeTemp - 1 ? ")" : "");
				}
			}
		} 
		
		if (param.title.equals("visit")) {
			// visit excludes the row for the current id. When the user's stateA is this
			// department, it also excludes the user's stateB member.
			filter = filter + " and _group <> " + param.id;
			if (summary.stateA == param.groupId)
				filter = filter + " and wataCode <> " + (int) summary.stateB;

		} else if (param.title.equals("focus")) {
			filter = filter + " and _group <> " + param.id;
			if (summary.stateA == 1 && summary.stateB == 1) {
				// With state 1 and 1, focus also excludes the group code that queryWataGroupCode
				// returns for 1 and 1.
				filter = filter + " and _group <> " + WorkChatDb.queryWataGroupCode(activity.application, group, 1, 1);
			}
		} else if (param.title.equals("selectTeam")) {
			// 选择主群，不加过滤
		} else if (param.title.equals("selectEmployee")) {
			// 选择业务员，不加过滤

		} else if (param.title.equals("personcheck")) {
			// 签到
			filter = filter + " and _group <> " + param.id;

		}
		return filter;
	}

	@Override
	protected final Object netaOperation(Object op) {
		int ret = 0;
		// 11：获取会话参数
		if (op instanceof Integer && op.hashCode() == 11) {
			// Reached only for the Integer 11, since Integer.hashCode is the value; anything else
			// returns 0.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (wataParam.title.equals("visit")) {
			wataParam.memberId = adapter.getItemId(position);
			// The trailing 2 is the same class value the list filter uses; the record supplies the
			// name shown in the prompt.
			ClockRecord wataInfo = WorkChatDb.queryWataEntity(activity, wataParam.id, (int) wataParam.groupId,
			        (int) wataParam.memberId, (byte) 2);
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

			// A hidden existing prompt is refilled and shown. With no prompt, or one already
			// showing, a new one replaces it.
			if (dialog != null && !dialog.isShowing()) {
				dialog.setScaledContentText("确定下访到" + wataInfo.wataName);
				dialog.setConfirmListener(new VisitItemClickListener(this, position));
				dialog.show();
			} else {
				dialog = new PromptDialog(activity, 1);
				dialog.setScaledContentText("确定下访到" + wataInfo.wataName);
				dialog.setConfirmListener(new VisitItemClickListener(this, position));
			}
		} else if (wataParam.title.equals("focus")) {
			wataParam.memberId = adapter.getItemId(position);
			Intent intent = new Intent(activity, WorkerBookActivity.class);
			intent.putExtra("WataParam", wataParam);
			startActivityForResult(intent, 100);
		} else if (wataParam.title.equals("selectTeam")) {
			wataParam.memberId = adapter.getItemId(position);
			Intent intent = new Intent();
			intent.putExtra("WataParam", wataParam);
			activity.setResult(102, intent);
			activity.finish();
		} else if (wataParam.title.equals("selectEmployee")) {
			wataParam.memberId = adapter.getItemId(position);
			Intent intent = new Intent(activity, WorkerBookActivity.class);
			intent.putExtra("WataParam", wataParam);
			startActivity(intent);

		} else if (wataParam.title.equals("personcheck")) {
			wataParam.memberId = adapter.getItemId(position);
			// The updated wataParam is written back into the activity intent before
			// GroupExactFragment is pushed onto the back stack.
			activity.getIntent().putExtra("WataParam", wataParam);
			host.showFragment(new GroupExactFragment());

		} else if (wataParam.title.equals("groupCheck")) {
			wataParam.memberId = adapter.getItemId(position);
			ClockRecord wataInfo = WorkChatDb.queryWataEntity(activity, wataParam.id, (int) wataParam.groupId,
			        (int) wataParam.memberId, (byte) 2);
			Intent intent = new Intent(getActivity(), FaceNChatsActivity.class);
			// The member's groupCode goes back to the caller under "lMemberCode" with result code
			// 13.
			intent.putExtra("lMemberCode", wataInfo.groupCode);
			getActivity().setResult(13, intent);
			getActivity().finish();
		}
	}

}
