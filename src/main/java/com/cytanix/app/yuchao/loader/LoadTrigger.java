package com.cytanix.app.yuchao.loader;

/**
 * Marker interface with no methods; YuchaoMessageLoader holds one in callback2.
 */
public interface LoadTrigger {
}
