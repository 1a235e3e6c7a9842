/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package com.cytanix.app.yuquan;

public interface MarkerInterface {
}
