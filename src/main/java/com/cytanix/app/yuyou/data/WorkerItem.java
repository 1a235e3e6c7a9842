/*
 * Holds one address book worker together with its list display state: background, index letter and
 * group start flag. Equality and hash use only menberCode, so the loader's HashSet keeps one item
 * per member code.
 */
package com.cytanix.app.yuyou.data;

import com.cytanix.util.yuyou.ProductInfo;

public final class WorkerItem extends ProductInfo {
	
	/** 用户码 */
	public long menberCode;
	/** 用户的电话 */
	public long phone;
	/** 实体码 */
	public long entityCode;
	/** 工牌码 */
	public long wataCode;
	/** 工牌类型*/
	public byte wataType;
	/** 部门 */
	public long deptCode;
	/** 背景 */
	public int background;
	/** 是否显示索引 */
	public boolean showIndex;
	/** 分组 */
	public String indexLetter;
	/** 是否关注 */
	public int focus;

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof WorkerItem))
			return false;
		WorkerItem other = (WorkerItem)obj;
		if (menberCode != other.menberCode)
			return false;
		return true;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds the 64-bit code into an int by XOR of its two halves, the same way Long.hashCode
		// does.
		result = prime * result + (int)(menberCode ^ (menberCode >>> 32));
		return result;
	}
	
}
