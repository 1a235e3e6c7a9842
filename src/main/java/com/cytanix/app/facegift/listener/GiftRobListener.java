/*
 * Callback for a rob tap, given group, sender, gift and message codes.
 */
package com.cytanix.app.facegift.listener;

public interface GiftRobListener {

    void rob(long groupCode, long senderCode, long giftCode, long messageCode);
}
