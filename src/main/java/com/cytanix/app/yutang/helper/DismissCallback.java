/*
 * Declares no methods; FishCoupleDialog only tests its field of this type against null on cancel.
 */
package com.cytanix.app.yutang.helper;

public interface DismissCallback {
}
