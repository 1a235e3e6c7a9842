/*
 * Group record returned by QuanGroupDao.getGroupInfo; GroupInfoLoader reads exists, state and the
 * inherited kind.
 */
package com.cytanix.util.groupchat;

import com.cytanix.util.struct.car.Record;

public final class GroupInfo extends Record {
	/** 是否存在,0表示不存在 */
	public int exists;
	
	/** 群状态 */
	public int state;
	
	/** 群所属实体与产品编号（lEntityCode、lProductCode） */
	public long entityCode;
	public long productCode;
}
