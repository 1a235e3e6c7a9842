/*
 * Serializable query key for SumAdapter: type matches dateType, group matches senderCode, and code
 * matches _group.
 */
package com.cytanix.app.nfacework.dropdown.sum;

import com.cytanix.util.chat.params.FaceViewParams;

import java.io.Serializable;

public final class SumParams extends FaceViewParams implements Serializable {
	
	private static final long serialVersionUID = 4050L;
	
	/** 日期类型 */
	public int type;
	public long group;
	public long code;
	
	/**
	 * @param type 类型
	 */
	public SumParams(int type, long group, long code) {
		this.type = type;
		this.group = group;
		this.code = code;
	}
}
