package com.cytanix.app.yuyou.fish;

/**
 * Declares no methods, so implementing it adds only the type itself.
 */
public interface Marker2 {

}
