package com.cytanix.app.yuyou.data;

/**
 * Names of the four talisman categories, 75 (鱼缘) to 78 (鱼亲), as the talisman list tabs show
 * them.
 */
public final class SymbolNames {

	private static final String[] NAMES = { "鱼缘", "鱼邻", "鱼伴", "鱼亲" };

	private SymbolNames() {
	}

	/** The category's name, or "" for a code outside 75..78. */
	public static String getCategoryName(int category) {
		return category >= 75 && category <= 78 ? NAMES[category - 75] : "";
	}
}
