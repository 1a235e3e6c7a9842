/*
 * Receives the dialog type and the last parsed number once AddNumberDialog's sure checks pass.
 */
package com.cytanix.app.yutang.entity.outtime;

public interface NumberConfirmListener {

    void onConfirm(int type, int number);
}
