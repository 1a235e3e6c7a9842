/*
 * Receives the clamped ticket count from AddTicketDialog when the entered text is not empty.
 */
package com.cytanix.app.yutang.entity.outtime;

public interface TicketCountListener {

    void onConfirm(int number);
}
