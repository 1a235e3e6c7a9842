/*
 * Syncs the profile for groupId, which is held apart from the activity's groupCode, and on a 0
 * result redraws the group panel's image.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.struct.entity.EntityRequest;
import com.cytanix.util.broadcast.EntitySync;
import com.cytanix.util.widget.utils.NetCallback;

/**
 * 查询圈详细信息任务
 */
final class GroupInfoLoadTask implements NetCallback {

	final YuqunBaseActivity activity;
	final long groupId;

	GroupInfoLoadTask(YuqunBaseActivity activity, long groupId) {
		super();
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public final Object request() {
		EntityRequest request = new EntityRequest(this.groupId);
		EntitySync sync = new EntitySync(activity.application);
		return sync.syncEntityProfile(request);
	}

	@Override
	public final void onResult(int type, Object result) {
		// Any other type or code, or a null baseGroup, ends silently with no toast.
		if (type == 0) {
			if ((Integer) result == 0) {
				if (activity.baseGroup != null) {
					activity.baseGroup.setEntityImage();
				}
			}
		}
	}

}
