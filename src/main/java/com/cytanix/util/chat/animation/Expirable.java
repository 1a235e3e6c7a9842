/*
 * Lets a cached object report whether it is out of date; ViewImageManager answers with its
 * obsolete flag.
 */
package com.cytanix.util.chat.animation;

/**
 * 缓存过期
 */

public interface Expirable {
    boolean isExpired();
}
