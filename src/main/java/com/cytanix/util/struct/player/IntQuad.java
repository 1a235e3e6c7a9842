package com.cytanix.util.struct.player;

import java.io.Serializable;

/** 级别数值 */
public final class IntQuad implements Serializable {

	/** 最小值 */
	public int minValue;
	/** 最大值 */
	public int maxValue;
	/** 当前值 */
	public int curValue;
	/** 扩展预留 */
	public int extraValue;

}
