package com.cytanix.app.yutang.helper;

/**
 * Receives a grid position in animNames order. It is called only on confirm with a selection.
 */
public interface AnimSelectListener {
	/**
	 * 选择回调函数
	 * @param index 选择的序号
	 */
	public void onAnimSelected(int index);
}
