/*
 * Network callback that cancels one member's role in the activity's group through RoomSyncer and
 * reports the outcome. onResult first clears the activity's requesting flag, then maps the integer
 * result code to a toast and, for some codes, closes the activity.
 */
package com.cytanix.app.yuqun.detail;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.widget.utils.NetCallback;

/*** 取消成员角色*/
final class CancelRoleTask implements NetCallback {
	
	final YuqunStudentActivity activity;
	
	final long code;
	
	CancelRoleTask(YuqunStudentActivity activity, long code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public Object request() {
		RoomSyncer syncer = new RoomSyncer(activity.application);
		return syncer.setMemberRole(activity.groupCode, code, 
				(byte) 1, (byte) 1);
	}

	@Override
	public void onResult(int what, Object result) {
		// This runs before the what check, so the flag is cleared on failure too.
		YuqunStudentActivity.resetRequesting(activity, false);
		if (what != 0) {
			activity.toastNow("取消角色失败");
			return;
		}
		
		String cS = null;
		boolean finish = false;
		boolean leftRoom = false;
		// The result must be an Integer when what is 0. Codes 31 and 2085 set result 812 and
		// finish, while code 5 finishes without setting a result.
		switch ((Integer) result) {
		case 0:
			cS = "取消角色成功";
			break;
		case 36:
			cS = "存储过程执行失败";
			break;
		case 31:
			cS = "你已不是该群人员了";
			leftRoom = true;
			finish = true;
			break;
		case 5:
			cS = "你已没有设置权限了";
			finish = true;
			break;
		case 2085:
			cS = "该群已被解散了";
			leftRoom = true;
			finish = true;
			break;
		default:
			cS = "取消角色失败";
		}
		
		activity.toastNow(cS);
		
		if (leftRoom) {
			activity.setResult(812);
		}
		if (finish) {
			activity.finish();
		}
	}
}
