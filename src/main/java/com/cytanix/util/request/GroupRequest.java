package com.cytanix.util.request;

import com.cytanix.util.broadcast.RoomSyncer;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.yuyou.RecordInfo;

/**
 * 向服务器补取群资料，结果由RoomSyncer写入本地群表；请求在线程池中执行。
 */
public final class GroupRequest {

	private final AppCore app;

	public GroupRequest(AppCore app) {
		this.app = app;
	}

	/** 请求群详情（名称、类型、图标、成员），broadcast为真时图标更新后发广播 */
	public void requestGroupInfo(final long groupCode, final boolean broadcast) {
		app.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				new RoomSyncer(app).fetchRoomDetailFlagged(groupCode, broadcast);
			}
		});
	}

	/** 请求群基本信息（含创建者） */
	public void requestGroupCreator(final long groupCode) {
		app.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				new RoomSyncer(app).fetchRoomWithFlag(groupCode, false);
			}
		});
	}

	/** 请求群基本信息，返回本地群表中现有的群名 */
	public String requestGroupName(long groupCode) {
		requestGroupCreator(groupCode);
		RecordInfo info = new RecordInfo();
		QuanGroupDao.loadGroupObj(app, groupCode, info);
		return info.label;
	}

}
