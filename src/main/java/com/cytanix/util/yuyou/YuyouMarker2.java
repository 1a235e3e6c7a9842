/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.cytanix.util.yuyou;

public interface YuyouMarker2 {
}
