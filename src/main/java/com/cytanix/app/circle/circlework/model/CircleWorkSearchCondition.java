package com.cytanix.app.circle.circlework.model;

import java.io.Serializable;

/**
 * A sign-in query (passed under "key_search"): organisation, time span in seconds, signed or not
 * (signStatus 0 / 1), the sign type, the query type and the date text it was made from.
 */
public class CircleWorkSearchCondition implements Serializable {

	private static final long serialVersionUID = 1L;

	public long entityCode;

	public long startTime;

	public long endTime;

	public int signStatus;

	public byte signType;

	public int queryType;

	public String date;
}
