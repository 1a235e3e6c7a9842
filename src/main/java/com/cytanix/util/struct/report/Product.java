/*
 * Plain record that ProductParser fills; nameA, nameB and size come from tags inside payload.
 */
package com.cytanix.util.struct.report;

import java.io.Serializable;

public final class Product implements Serializable
{	
	public int kindA;
	public int kindB;
	public int kindC;
	
	public byte[] payload;
	
	public String nameA;
	public String nameB;
	public int size;
}
