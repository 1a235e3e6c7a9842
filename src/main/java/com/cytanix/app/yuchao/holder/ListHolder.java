/*
 * Plain holder tying a ListView to an entity code and its current count.
 */
package com.cytanix.app.yuchao.holder;

import android.widget.ListView;

public final class ListHolder {
	//列表
	public ListView listView;
	//鱼池code
	public long entityCode;
	//当前数量
	public int count;
}
