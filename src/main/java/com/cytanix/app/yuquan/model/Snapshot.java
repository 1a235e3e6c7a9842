package com.cytanix.app.yuquan.model;

import java.io.Serializable;

public final class Snapshot implements Serializable {
	/**
	 * A fixed id lets compatible class changes still deserialize older snapshots.
	 */
	private static final long serialVersionUID = -5849117279807414051L;

	public long stamp;
	public int left, top;
	public int width, height;
	public int depth;
	// A type-147 circle post carries these under tags 45, 288, 150, 300 and 289.
	public int index, type;
	public long code, targetCode, sourceCode;
}
