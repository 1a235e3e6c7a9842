package com.cytanix.util.yuyou;

/**
 * Per-conversation draft holder that AppCore caches by code (getOrCreateDraftInfo).
 */
public class DraftInfo {
}
