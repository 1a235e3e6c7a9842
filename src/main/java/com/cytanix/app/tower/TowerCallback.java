/*
 * Declares a public interface with no members, so implementing it adds no methods.
 */
package com.cytanix.app.tower;

public interface TowerCallback {

}
