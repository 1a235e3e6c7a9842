/*
 * Declares an empty interface that adds no methods, serving only as a type tag.
 */
package com.cytanix.util.yuyou;

public interface YuyouMarker {
	
}
