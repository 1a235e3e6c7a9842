package com.cytanix.app.game.object;

/**
 * A plain holder with no logic. Every field starts at 0 until the caller sets it.
 */
public class PinyuStartRet {
	//游戏对战返回 结构体 back to view
	public int iRet;
	public int iCount;
	public int iTime;
}
