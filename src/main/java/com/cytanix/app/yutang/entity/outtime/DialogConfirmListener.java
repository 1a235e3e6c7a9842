/*
 * Called with no arguments by AddDetailResultDialog's sure button, before the dialog closes.
 */
package com.cytanix.app.yutang.entity.outtime;

public interface DialogConfirmListener {

    void onConfirm();
}
