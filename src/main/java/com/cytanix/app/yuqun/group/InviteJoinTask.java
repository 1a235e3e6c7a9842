/*
 * Submits an invite for the chosen group and reports the outcome. request() builds the entry list
 * and passes it with groupId to RoomSyncer.uploadImages; onResult maps the returned code to a
 * toast and decides whether the activity closes.
 */
package com.cytanix.app.yuqun.group;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.FriendDataHelper;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

import java.util.ArrayList;

final class InviteJoinTask implements NetCallback {

    final YuqunGroupByInviteActivity activity;
    final long groupId;
    
    InviteJoinTask(YuqunGroupByInviteActivity act, long id) {
        this.activity = act;
        this.groupId = id;
    }
    
	@Override
	public Object request() {
        // A non-zero groupCode gives one entry from groupCode and groupName; otherwise one entry
        // per inviteInfos id, named through FriendDataHelper.getFriendName.
        if (activity.groupCode != 0L) {
            ArrayList groupDatas = new ArrayList();
            groupDatas.add(StringHelper.buildKeyBytes(activity.groupCode, activity.groupName));
            return new RoomSyncer(activity.application).uploadImages(groupId, groupDatas);
        } else {
        	ArrayList temps = new ArrayList();
    		for (int i = 0; i < activity.inviteInfos.length; i++) {
    		    String fixedInfoCache = FriendDataHelper.getFriendName(activity.application, activity.inviteInfos[i]);
    			temps.add(StringHelper.buildKeyBytes(activity.inviteInfos[i], fixedInfoCache));
    		}
        	return new RoomSyncer(activity.application).uploadImages(groupId, temps);
		}
	}

    @Override
    public final void onResult(int id, Object obj) {
    	// When id is 0, obj must be a non-null Integer. Code 0 succeeds and closes; 0x21 shows the
    	// member-limit message and stays open; 0x823 and 0x1f show their messages and close;
    	// anything else, or a non-zero id, shows the failure toast.
    	if (id == 0 && (Integer)obj == 0) {
    		activity.toast("添加申请提交成功");
    		activity.finish();
    	} else if (id == 0 && (Integer)obj == 0x21) {
    		activity.toastNow("该群成员人数已超过上限");
    	} else if (id == 0 && (Integer)obj == 0x823) {
    		activity.toastNow("您已不是该群成员");
    		activity.finish();
    	} else if (id == 0 && (Integer)obj == 0x1f) {
    		activity.toastNow("您的邀请权限不足");
    		activity.finish();
    	} else {
    		activity.toastNow("添加申请提交失败");
    	}
    }
    
}
