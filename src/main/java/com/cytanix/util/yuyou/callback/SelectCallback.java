package com.cytanix.util.yuyou.callback;

/**选择回调*/
public interface SelectCallback {
	/**选择回调*/
	void select(long ItemId);
	/**取消选择*/
	void cancel2(long ItemData);
	/**快捷回调*/
	void selectAll(long[] ItemDatas);
}
