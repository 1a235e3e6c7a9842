/*
 * Serializable pair of two public byte fields, first and second.
 */
package com.cytanix.util.struct.event;

import java.io.Serializable;

public final class BytePair implements Serializable {

	public byte first;
	public byte second;
}
