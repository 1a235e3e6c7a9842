/*
 * Result of PoolApi.operatePool: target code, operation value, status and quality byte.
 */
package com.cytanix.app.game.object;

/**
 * 收取奖池返回类
 *
 */
public class PoolOperate{
	public long 	lCode;
	public int		param;
	public int		iRet;
	public int 		quality;
}
