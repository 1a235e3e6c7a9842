/*
 * Declares no methods; FishCoupleInfoDialog only tests its field of this type against null.
 */
package com.cytanix.app.yutang.helper;

public interface InfoDismissListener {

}
