/*
 * One comparison row: each player's raw value and formatted text, plus the title, lead or behind
 * status and difference text.
 */
package com.cytanix.app.yuyou.detail;

final class RankItem {
	
	String title;
	
	String status;
	long myValue;
	long friendValue;
	String myText;
	String friendText;
	
	String diffText;
	
}
