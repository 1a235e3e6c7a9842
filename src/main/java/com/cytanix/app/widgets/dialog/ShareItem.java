package com.cytanix.app.widgets.dialog;

/**
 * One share target of a ShareListDialog: its label, icon and the type handed back when chosen.
 */
public class ShareItem {

	public final String name;
	public final int iconRes;
	public final int type;

	public ShareItem(String name, int iconRes, int type) {
		this.name = name;
		this.iconRes = iconRes;
		this.type = type;
	}
}
