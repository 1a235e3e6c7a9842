/*
 * Exposes one public constant array holding four display strings.
 */
package com.cytanix.util.yuyou;

public interface FlowerNames {

	public static final String[] flowerNames = { "", "玫瑰花", "百合花", "康乃馨",
	};

}
