/*
 * Declares no methods; FishAdResultDialog holds one as its confirm listener field.
 */
package com.cytanix.app.yutang.entity.outtime;

public interface AdConfirmListener {
}
