package com.cytanix.app.yutang.helper;

/**
 * Type of FaceNestAdapter's pending helper, which setItems clears; nothing in the tree creates
 * one, so the class has no members.
 */
public final class NestHelper {
}
