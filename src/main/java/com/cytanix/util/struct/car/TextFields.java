/*
 * Plain data holder for four string fields, with no behavior.
 */
package com.cytanix.util.struct.car;

public final class TextFields {
	
	public String first;
	public String second;
	public String third;
	public String fourth;
	
}
