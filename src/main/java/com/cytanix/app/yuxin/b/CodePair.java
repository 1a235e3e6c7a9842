/*
 * Pairs a code with a group code in two public mutable longs.
 */
package com.cytanix.app.yuxin.b;

public final class CodePair {
	
	public long code;
	public long group;
	
}
