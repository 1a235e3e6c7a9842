/*
 * Maps a special-hand code to the display name shown on CardDealer's special-hand button.
 */
package com.cytanix.app.yuxin.game;

/**
 * 特殊牌型标识
 */
public final class SpecialFlagText {

	/**
	 * 将牌型数字转换为文字描述
	 * 
	 * @param patternFlag 牌型编码
	 * @return 文字描述
	 */
	public static final String typeName(int patternFlag) {
		// Codes outside 1 to 13, including 0, fall through to this empty string. A nonzero unknown
		// code would therefore give the button empty text.
		String patternName = "";
		switch (patternFlag) {
		case 1:
			patternName = "三同花";
			break;
		case 2:
			patternName = "三顺子";
			break;
		case 3:
			patternName = "六对半";
			break;
		case 4:
			patternName = "五对三条";
			break;
		case 5:
			patternName = "四套三条";
			break;
		case 6:
			patternName = "凑一色";
			break;
		case 7:
			patternName = "全小";
			break;
		case 8:
			patternName = "全大";
			break;
		case 9:
			patternName = "三分天下";
			break;
		case 10:
			patternName = "三同花顺";
			break;
		case 11:
			patternName = "十二皇族";
			break;
		case 12:
			patternName = "一条龙";
			break;
		case 13:
			patternName = "至尊清龙";
			break;
		}
		return patternName;
	}
}
