package com.cytanix.app.circle.circlework;

/** Intent keys shared by the work-circle screens. */
public class CircleWorkDefine {

	/** The queried month (0-based, -1 the current one). */
	public static final String KEY_MONTH = "key_month";
}
