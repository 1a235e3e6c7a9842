package com.cytanix.app.yutang.helper;

/** 选择事件监听器 */
public interface GroupPickListener {

	/**
	 * 当条目被选中时触发
	 * @param code 检索时用的key
	 * @param name 携带的名称数据
	 */
	void onGroupPicked(long code, String name);
	
}
