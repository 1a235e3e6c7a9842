/*
 * Plain record that OrderParser fills, ending with a free-length remark string.
 */
package com.cytanix.util.struct.header;

public final class Statement 
{
	public long time;
	public short stateA;
	public short stateB;
	public short stateC;
	public short stateD;
	public long balance;
	public String remark;
}
