/*
 * A status code with a fixed 13-byte data array.
 */
package com.cytanix.app.game.object;

public class YuzhenPoker {
	public int iRet;
	public byte[] dataArray = new byte[13];
}
