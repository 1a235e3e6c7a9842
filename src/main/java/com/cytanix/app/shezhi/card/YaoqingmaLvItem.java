/*
 * Holds one invite-code row's code, duration text and icon resource for YaoqingmaLvAdapter. The
 * values are set in the constructor and only read afterwards. The icon resource is always
 * yushi_test_3.
 */
package com.cytanix.app.shezhi.card;

import com.cytanix.app.R;

/**
 * 邀请码 界面
 *
 */
public final class YaoqingmaLvItem {

	final YaoqingmaLvActivity activity;
	
	private String code = "";
	private String duration = ""; 	// 有效天数
	private int iconRes; // 头像
	
	public YaoqingmaLvItem(YaoqingmaLvActivity activity, String code, String duration, int drawbleId) {
		this.activity = activity;
		this.code = code;
		this.duration = duration;
		this.iconRes = R.drawable.yushi_test_3;
	}

	public final String getCode() {
		return code;
	}

	public final String getDuration() {
		return duration;
	}

	public final int getIconRes() {
		return iconRes;
	}

}
