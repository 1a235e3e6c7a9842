package com.cytanix.util.struct.reserved;

/**
 * 空占位类
 */
public final class Placeholder {
}
