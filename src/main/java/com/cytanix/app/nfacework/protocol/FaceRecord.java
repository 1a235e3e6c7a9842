package com.cytanix.app.nfacework.protocol;

/**
 * TODO
 */
public final class FaceRecord {
}
